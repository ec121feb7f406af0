package app.rewards2;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import app.browser.CustomTabsHelper;
import app.core.rewards.browser.BrowserFallback;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;

/**
 * Opens the quiz in a custom tab and marks it started in MainActivity: its onPause then stores the
 * time, and its onResume grants coins by the time spent and clears the mark (the same page as
 * NotificationFallback opens). The fragment's own twin flag, quizResumed, is not set: MainActivity
 * resumes before its fragments and consumes the stored time first, so that flag would never be
 * cleared and every later return after 90 s would grant coins again.
 */
public class QuizClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public QuizClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity())._isQuizStarted = true;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.addDefaultShareMenuItem();
        builder.setToolbarColor(fragment.getResources().getColor(R.color.colorPrimaryDark));
        builder.setShowTitle(true);
        CustomTabsHelper.launchCustomTab(fragment.getActivity(), builder.build(), Uri.parse("https://327.win.qureka.com"), new BrowserFallback());
    }
}
