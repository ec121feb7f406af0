/*
 * Failure callback for onboarding tasks. It ignores the activity passed in and does nothing on
 * failure.
 */
package app.rewards.signin;

import com.google.android.gms.tasks.OnFailureListener;

import com.ralnorex.growfy.OnBoardingScreenActivity2;

public class OnBoarding2FailureListener implements OnFailureListener {

    public OnBoarding2FailureListener(OnBoardingScreenActivity2 activity) {

    }

    @Override
    public void onFailure(Exception e) {


    }

}
