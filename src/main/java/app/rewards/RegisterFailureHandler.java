package app.rewards;

import android.widget.Toast;

public class RegisterFailureHandler implements c.b.a.a.g.b_2 {
    public final GoogleSignInListener holder;

    public RegisterFailureHandler(GoogleSignInListener holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        holder.activity.progressDialog.dismiss();
        Toast.makeText(holder.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }
}
