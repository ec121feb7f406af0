/*
 * Click handler that opens the Reedem activity from the fragment's activity.
 */
package app.rewards2;

import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Reedem;

/** Opens the redeem screen. */
public class RedeemOpenClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public RedeemOpenClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), Reedem.class));
        // Called right after startActivity so that the slide_in and slide_out animations replace
        // the default transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
