/*
 * Pollfish callback for a user found not eligible for a survey: closes the cancelable dialog on
 * the BottomNavListener's activity and shows a toast.
 */
package app.rewards;

import android.widget.Toast;

import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class SurveyNotEligibleListener implements PollfishUserNotEligibleListener {
    public final BottomNavListener holder;

    public SurveyNotEligibleListener(BottomNavListener holder) {
        this.holder = holder;
    }

    @Override
    public void onUserNotEligible() {
        holder.activity.cancelableDialog.dismiss();
        Toast.makeText(holder.activity, "Not Eligible", Toast.LENGTH_SHORT).show();
    }
}
