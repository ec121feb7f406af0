package app.rewards2;

import android.view.View;

/**
 * Click listener of the home screen's game card (R.id.game). RewardFragment installs it, but no
 * code in the project says what the card opens (no inline twin, no game screen, no link), so it
 * does nothing.
 */
public class GameClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public GameClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
