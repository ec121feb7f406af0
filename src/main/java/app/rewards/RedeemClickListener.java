/*
 * Closes the bottom sheet and opens the Reedem activity; overridePendingTransition is called after
 * startActivity so the slide animations apply to that transition.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Reedem;

public class RedeemClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;
    public final BottomSheetDialog dialog;

    public RedeemClickListener(MainActivity activity, BottomSheetDialog bottomSheet) {
        mainActivity = activity;
        dialog = bottomSheet;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        mainActivity.startActivity(new Intent(mainActivity, Reedem.class));
        mainActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
