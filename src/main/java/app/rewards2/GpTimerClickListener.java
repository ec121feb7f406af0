/*
 * Click handler that shows a video ad, persists a running flag, restarts the countdown and starts
 * an Intent for gp with a slide transition.
 */
package app.rewards2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.gp;

/** Starts the GP timer and opens the GP screen. */
public class GpTimerClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public GpTimerClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks while runningGP is true do nothing, so an active countdown is never reset here.
        if (!fragment.runningGP) {
            RewardFragment.showVideoAd(fragment);

            // Writing isTimeRunningGP to TimePrefs records the running state outside the
            // fragment's own fields.
            fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("isTimeRunningGP", true)
                    .apply();
            // 21600000 ms is 6 × 3600 × 1000, six hours, and it is assigned before startGpTimer is
            // called.
            fragment.millisLeftGP = 21600000L;
            fragment.startGpTimer();

            Intent intent = new Intent(fragment.getActivity(), gp.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
