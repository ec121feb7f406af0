/*
 * Failure step for a write started by GoogleSignInListener: closes the progress dialog on that
 * listener's activity and shows a failure toast.
 */
package app.rewards;

import android.widget.Toast;
import com.google.android.gms.tasks.OnFailureListener;

public class RegisterFailureHandler implements OnFailureListener {
    public final GoogleSignInListener holder;

    public RegisterFailureHandler(GoogleSignInListener holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception e) {
        holder.activity.progressDialog.dismiss();
        Toast.makeText(holder.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }
}
