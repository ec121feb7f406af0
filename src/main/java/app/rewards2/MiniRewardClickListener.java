package app.rewards2;

import android.view.View;

/**
 * Click listener of the first mini card (R.id.m_l_1, beside the LP/GP/TRI_L/SP cards).
 * RewardFragment installs it, but unlike the other four the card has no timer and no screen in
 * the project, and no code says what it opens, so it does nothing.
 */
public class MiniRewardClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public MiniRewardClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
