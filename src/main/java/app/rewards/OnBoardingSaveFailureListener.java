/*
 * Failure handler for the onboarding ReferralEarnings write. It closes the activity's progress
 * dialog and shows a fixed "Failure: " toast that does not include the exception text.
 */
package app.rewards;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.ralnorex.growfy.OnBoardingScreenActivity;

public class OnBoardingSaveFailureListener implements OnFailureListener {
    public final OnBoardingScreenActivity parent;

    public OnBoardingSaveFailureListener(OnBoardingScreenActivity activity) {
        this.parent = activity;
    }
    @Override
    public void onFailure(Exception e) {
        parent.progressDialog.dismiss();
        Toast.makeText(parent,
                "Failure: ",
                Toast.LENGTH_SHORT).show();
    }
}
