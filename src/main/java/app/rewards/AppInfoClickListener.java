/*
 * Handles the app-info row of the more sheet: it dismisses the sheet it was built with, starts the
 * AppInfo activity from MainActivity and applies the slide_in/slide_out animation, which must
 * directly follow startActivity to affect that transition.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.AppInfo;
import com.ralnorex.growfy.MainActivity;

public class AppInfoClickListener implements View.OnClickListener{

    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public AppInfoClickListener(MainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent(activity, AppInfo.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
