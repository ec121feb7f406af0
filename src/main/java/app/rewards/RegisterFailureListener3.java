/*
 * Failure handler for a registration write. It closes the progress dialog on RegisterActivity2 and
 * shows a short Failure toast, leaving the user on that screen.
 */
package app.rewards;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.ralnorex.growfy.RegisterActivity2;

public class RegisterFailureListener3 implements OnFailureListener {

    public final RegisterActivity2 parent;

    public RegisterFailureListener3(RegisterActivity2 parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {

        parent.progressDialog.dismiss();

        Toast.makeText(
                parent,
                "Failure: ",
                Toast.LENGTH_SHORT
        ).show();

    }

}
