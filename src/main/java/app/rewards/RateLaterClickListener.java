/*
 * Postpones the rating prompt: a tap sets launch_count in the apprater preferences to 0 and closes
 * the rating dialog, so any launch count kept there starts again from zero.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The context is held only to open preferences, and the dialog only to dismiss it.
 */
public final class RateLaterClickListener implements View.OnClickListener {

    public final Context appContext;
    public final BottomSheetDialog rateDialog;

    public RateLaterClickListener(Context context, BottomSheetDialog dialog) {
        appContext = context;
        rateDialog = dialog;
    }

    @Override
    public void onClick(View view) {

        SharedPreferences sharedPreferences = appContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("launch_count", 0);
        editor.apply();
        rateDialog.dismiss();
    }
}
