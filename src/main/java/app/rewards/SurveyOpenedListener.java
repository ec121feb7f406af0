/*
 * Pollfish callback run when a survey opens. It only dismisses the waiting dialog held by the
 * activity behind BottomNavListener.
 */
package app.rewards;

import com.pollfish.interfaces.PollfishOpenedListener;

public class SurveyOpenedListener implements PollfishOpenedListener {

    public final BottomNavListener activity;

    public SurveyOpenedListener(BottomNavListener activity) {
        this.activity = activity;
    }

    @Override
    public void onPollfishOpened() {
        activity.activity.cancelableDialog.dismiss();
    }

}
