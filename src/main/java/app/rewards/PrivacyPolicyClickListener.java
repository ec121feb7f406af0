/*
 * Handles the privacy row of the more sheet: the sheet passed in is dismissed first, then
 * MainActivity starts PrivacyPolicy and overrides the transition with slide_in/slide_out, a call
 * that takes effect only right after startActivity.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.PrivacyPolicy;

public class PrivacyPolicyClickListener implements View.OnClickListener{

    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public PrivacyPolicyClickListener(MainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent(activity, PrivacyPolicy.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
