/*
 * Ends a failed registration step: dismisses the RegisterActivity progress dialog and shows a
 * short toast with the exception message, leaving the user on the registration screen.
 */
package app.rewards;

import android.widget.Toast;


import com.google.android.gms.tasks.OnFailureListener;
import com.ralnorex.growfy.RegisterActivity;

public class RegisterFailureListener implements OnFailureListener {

    public final RegisterActivity registerFlow;

    public RegisterFailureListener(RegisterActivity step) {
        registerFlow = step;
    }

    @Override
    public void onFailure(Exception e) {
        registerFlow.progressDialog.dismiss();
        Toast.makeText(registerFlow, "Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
