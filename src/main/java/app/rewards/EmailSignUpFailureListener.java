package app.rewards;

import android.widget.Toast;

import app.rewards.EmailSignInListener.EmailSignInCompleteListener.EmailUserCheckListener.EmailFlowHolder;

public class EmailSignUpFailureListener implements c.b.a.a.g.b_2 {
    public final EmailFlowHolder holder;

    public EmailSignUpFailureListener(EmailFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();
        Toast.makeText(holder.outer.callback.listener.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }
}
