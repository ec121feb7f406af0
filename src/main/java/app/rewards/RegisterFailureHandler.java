package app.rewards;

import android.widget.Toast;

public class RegisterFailureHandler implements c.b.a.a.g.b_2 {
    public final RegisterFlowHolder holder;

    public RegisterFailureHandler(RegisterFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();
        Toast.makeText(holder.outer.callback.listener.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }
}
