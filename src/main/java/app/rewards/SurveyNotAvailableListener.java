/*
 * Pollfish callback for when no survey is available. It dismisses the waiting dialog on
 * BottomNavListener's activity and shows a short "Not Available" toast, granting nothing.
 */
package app.rewards;

import android.widget.Toast;

import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

public class SurveyNotAvailableListener implements PollfishSurveyNotAvailableListener {
    public final BottomNavListener activity;

    public SurveyNotAvailableListener(BottomNavListener activity) {
        this.activity = activity;
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        activity.activity.cancelableDialog.dismiss();
        Toast.makeText(activity.activity, "Not Available", Toast.LENGTH_SHORT).show();
    }
}
