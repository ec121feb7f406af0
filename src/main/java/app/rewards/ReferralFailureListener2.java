/*
 * Failure listener for the ReferralEarnings write in GoogleSignInListener2's new-account path. It
 * ends the wait by dismissing the login activity's progress dialog and showing a short failure
 * toast.
 */
package app.rewards;

import android.widget.Toast;
import com.google.android.gms.tasks.OnFailureListener;

public class ReferralFailureListener2 implements OnFailureListener {

    public final GoogleSignInListener2 parent;

    public ReferralFailureListener2(GoogleSignInListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
        parent.activity.progressDialog.dismiss();
        Toast.makeText(parent.activity, "Failure: ", Toast.LENGTH_SHORT).show();
    }

}
