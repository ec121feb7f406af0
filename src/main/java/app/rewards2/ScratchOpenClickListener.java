/*
 * Click handler that opens ScratchListActivity from the fragment's activity.
 */
package app.rewards2;

import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Scratch.ScratchListActivity;

/** Opens the scratch screen. */
public class ScratchOpenClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public ScratchOpenClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ScratchListActivity.class));
        // Called right after startActivity so that the slide_in and slide_out animations replace
        // the default transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
