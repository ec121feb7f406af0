/*
 * Ends the login sign-up flow when writing the referral earnings entry fails: it walks the holder
 * chain back to LoginActivity, closes its progress dialog and shows a failure toast.
 */
package app.rewards;

import android.widget.Toast;

import app.rewards.LoginSignInListener.LoginSignInCompleteListener.LoginUserCheckListener.LoginFlowHolder;
import com.google.android.gms.tasks.OnFailureListener;

public class LoginSignUpFailureListener implements OnFailureListener {
    public final LoginFlowHolder holder;

    public LoginSignUpFailureListener(LoginFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception e) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();
        Toast.makeText(holder.outer.callback.listener.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }
}
