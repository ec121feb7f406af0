/*
 * Pollfish callback for a received survey. It ignores the SurveyInfo and only dismisses the
 * cancelable dialog on BottomNavListener's activity.
 */
package app.rewards;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;

public class SurveyReceivedListener implements PollfishReceivedSurveyListener {

    public final BottomNavListener activity;

    public SurveyReceivedListener(BottomNavListener activity) {
        this.activity = activity;
    }

    @Override
    public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
        activity.activity.cancelableDialog.dismiss();
    }

}
