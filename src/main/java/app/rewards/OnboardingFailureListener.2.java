package app.rewards;

import com.google.android.gms.tasks.OnFailureListener;

import com.ralnorex.growfy.OnBoardingScreenActivity2;

public class OnboardingFailureListener implements OnFailureListener {

    public OnboardingFailureListener(OnBoardingScreenActivity2 activity) {

    }

    @Override
    public void onFailure(Exception e) {


    }

}
