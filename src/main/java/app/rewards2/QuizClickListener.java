package app.rewards2;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import app.browser.CustomTabsHelper;
import app.core.rewards.browser.BrowserFallback;

import com.earnify.earnmoney.growfy.R;

/**
 * Opens the quiz in a custom tab and marks it started: RewardFragment's onPause then stores the
 * time, and onResume grants coins by the time spent (the same page as NotificationFallback opens).
 */
public class QuizClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public QuizClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.quizResumed = true;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.addDefaultShareMenuItem();
        builder.setToolbarColor(fragment.getResources().getColor(R.color.colorPrimaryDark));
        builder.setShowTitle(true);
        CustomTabsHelper.launchCustomTab(fragment.getActivity(), builder.build(), Uri.parse("https://327.win.qureka.com"), new BrowserFallback());
    }
}
