package app.rewards;

import android.widget.Toast;

import app.rewards.MainSignInListener.MainUserCheckListener.MainFlowHolder;

public class MainSignUpFailureListener implements c.b.a.a.g.b_2 {
    public final MainFlowHolder holder;

    public MainSignUpFailureListener(MainFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        holder.callback.listener.activity.rewardLinkDialog.dismiss();
        Toast.makeText(holder.callback.listener.activity, "Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
