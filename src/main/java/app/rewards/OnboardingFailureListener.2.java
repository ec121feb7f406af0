package app.rewards;

import c.b.a.a.g.OnFailureListener;

import com.ralnorex.growfy.OnBoardingScreenActivity2;

public class OnboardingFailureListener implements OnFailureListener {

    public OnboardingFailureListener(OnBoardingScreenActivity2 activity) {

    }

    @Override
    public void onFailure(Exception e) {


    }

}
