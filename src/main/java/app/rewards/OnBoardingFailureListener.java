package app.rewards;

import com.ralnorex.growfy.OnBoardingScreenActivity;

public class OnBoardingFailureListener implements c.b.a.a.g.b_2 {
    public OnBoardingFailureListener(OnBoardingScreenActivity activity) {
    }

    @Override
    public void a(Exception e) {

    }
}
