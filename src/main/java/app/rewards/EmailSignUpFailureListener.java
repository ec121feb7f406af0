/*
 * Ends the new-user registration flow when writing the referral earnings entry fails: it walks the
 * holder chain back to RegisterActivity2, closes its progress dialog and shows a failure toast.
 */
package app.rewards;

import android.widget.Toast;

import app.rewards.EmailSignInListener.EmailSignInCompleteListener.EmailUserCheckListener.EmailFlowHolder;
import com.google.android.gms.tasks.OnFailureListener;

public class EmailSignUpFailureListener implements OnFailureListener {
    public final EmailFlowHolder holder;

    public EmailSignUpFailureListener(EmailFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception e) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();
        Toast.makeText(holder.outer.callback.listener.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }
}
