/*
 * Click handler that shows a video ad, persists a running flag, restarts the countdown and starts
 * an Intent for tri_l with a slide transition.
 */
package app.rewards2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.tri_l;

/** Starts the tri-L timer and opens the tri-L screen. */
public class TriLTimerClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public TriLTimerClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks while runningTRI_L is true do nothing, so an active countdown is never reset
        // here.
        if (!fragment.runningTRI_L) {
            RewardFragment.showVideoAd(fragment);

            // Writing isTimeRunningTRI_L to TimePrefs records the running state outside the
            // fragment's own fields.
            fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("isTimeRunningTRI_L", true)
                    .apply();
            // 3600000 ms is 1 × 3600 × 1000, one hour, and it is assigned before startTriLTimer is
            // called.
            fragment.millisLeftTRI_L = 3600000L;
            fragment.startTriLTimer();

            Intent intent = new Intent(fragment.getActivity(), tri_l.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
