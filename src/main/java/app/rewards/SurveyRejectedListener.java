/*
 * Pollfish callback for a user who rejected a survey: closes the cancelable dialog on the
 * BottomNavListener's activity and shows a toast.
 */
package app.rewards;

import android.widget.Toast;

import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

public class SurveyRejectedListener implements PollfishUserRejectedSurveyListener {
    public final BottomNavListener holder;

    public SurveyRejectedListener(BottomNavListener holder) {
        this.holder = holder;
    }

    @Override
    public void onUserRejectedSurvey() {
        holder.activity.cancelableDialog.dismiss();
        Toast.makeText(holder.activity, "Survey Rejected", Toast.LENGTH_SHORT).show();
    }
}
