/*
 * Click handler that shows a video ad, persists a running flag, restarts the countdown and starts
 * an Intent for lp with a slide transition.
 */
package app.rewards2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.lp;

/** Starts the LP timer and opens the LP screen. */
public class LpTimerClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public LpTimerClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks while runningLP is true do nothing, so an active countdown is never reset here.
        if (!fragment.runningLP) {
            RewardFragment.showVideoAd(fragment);

            // Writing isTimeRunningLP to TimePrefs records the running state outside the
            // fragment's own fields.
            fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("isTimeRunningLP", true)
                    .apply();
            // 43200000 ms is 12 × 3600 × 1000, twelve hours, and it is assigned before
            // startLpTimer is called.
            fragment.millisLeftLP = 43200000L;
            fragment.startLpTimer();

            Intent intent = new Intent(fragment.getActivity(), lp.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
