package app.rewards;

import android.widget.Toast;

import app.rewards.LoginSignInListener.LoginSignInCompleteListener.LoginUserCheckListener.LoginFlowHolder;

public class LoginSignUpFailureListener implements c.b.a.a.g.b_2 {
    public final LoginFlowHolder holder;

    public LoginSignUpFailureListener(LoginFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();
        Toast.makeText(holder.outer.callback.listener.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }
}
