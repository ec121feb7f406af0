package app.rewards;

import android.widget.Toast;

public class ReferralFailureListener2 implements c.b.a.a.g.b_2 {

    public final GoogleSignInListener2 parent;

    public ReferralFailureListener2(GoogleSignInListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void a(Exception e) {
        parent.activity.progressDialog.dismiss();
        Toast.makeText(parent.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }

}
