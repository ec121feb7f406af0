/*
 * Click listener that launches OnBoardingScreenActivity2 from the given MainActivity. MainActivity
 * is not finished, so it stays on the back stack beneath the new screen.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.OnBoardingScreenActivity2;

public class OnboardingOpener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public OnboardingOpener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.startActivity(new Intent(mainActivity, OnBoardingScreenActivity2.class));
    }
}
