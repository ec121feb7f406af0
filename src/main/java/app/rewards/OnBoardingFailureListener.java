/*
 * Failure listener for an onboarding task. Its callback has an empty body, so a failure produces
 * no visible effect.
 */
package app.rewards;

import com.google.android.gms.tasks.OnFailureListener;
import com.ralnorex.growfy.OnBoardingScreenActivity;

public class OnBoardingFailureListener implements OnFailureListener {
    public OnBoardingFailureListener(OnBoardingScreenActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {

    }
}
