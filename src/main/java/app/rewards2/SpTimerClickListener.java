/*
 * Click handler that shows a video ad, persists a running flag, restarts the countdown and starts
 * an Intent for sp with a slide transition.
 */
package app.rewards2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.sp;

/** Starts the SP timer and opens the SP screen. */
public class SpTimerClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public SpTimerClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks while runningSP is true do nothing, so an active countdown is never reset here.
        if (!fragment.runningSP) {
            RewardFragment.showVideoAd(fragment);

            // Writing isTimeRunningSP to TimePrefs records the running state outside the
            // fragment's own fields.
            fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("isTimeRunningSP", true)
                    .apply();
            // 7200000 ms is 2 × 3600 × 1000, two hours, and it is assigned before startSpTimer is
            // called.
            fragment.millisLeftSP = 7200000L;
            fragment.startSpTimer();

            Intent intent = new Intent(fragment.getActivity(), sp.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
