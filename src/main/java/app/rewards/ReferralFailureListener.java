/*
 * Failure handler for the registration screen's ReferralEarnings write. It dismisses the progress
 * dialog and shows a toast of "Failure: " followed by the exception message, built through
 * PrefsHelper.newBuilder.
 */
package app.rewards;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.ralnorex.growfy.RegisterActivity;

public class ReferralFailureListener implements OnFailureListener {
    public final RegisterActivity parent;

    public ReferralFailureListener(RegisterActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onFailure(Exception e) {
        parent.progressDialog.dismiss();
        Toast.makeText(parent,
                app.util.PrefsHelper.newBuilder("Failure: ").append(e.getMessage()).toString(),
                Toast.LENGTH_SHORT).show();
    }
}
