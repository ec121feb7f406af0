package app.rewards;

import android.widget.Toast;

import com.ralnorex.growfy.RegisterActivity;

public class ReferralFailureListener implements c.b.a.a.g.b_2 {
    public final RegisterActivity parent;

    public ReferralFailureListener(RegisterActivity activity) {
        this.parent = activity;
    }

    @Override
    public void a(Exception e) {
        parent.progressDialog.dismiss();
        Toast.makeText(parent,
                app.util.PrefsHelper.newBuilder("Failure: ").append(e.getMessage()).toString(),
                Toast.LENGTH_SHORT).show();
    }
}
