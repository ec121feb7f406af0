/*
 * Ends the first-sign-in flow on MainActivity when the referral earnings write fails: closes the
 * rewardLinkDialog reached through holder.callback.listener and shows the exception message in a
 * toast.
 */
package app.rewards;

import android.widget.Toast;

import app.rewards.MainSignInListener.MainUserCheckListener.MainFlowHolder;
import com.google.android.gms.tasks.OnFailureListener;

public class MainSignUpFailureListener implements OnFailureListener {
    public final MainFlowHolder holder;

    public MainSignUpFailureListener(MainFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception e) {
        holder.callback.listener.activity.rewardLinkDialog.dismiss();
        Toast.makeText(holder.callback.listener.activity, "Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
