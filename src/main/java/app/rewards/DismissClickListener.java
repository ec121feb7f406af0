/*
 * Closes the given bottom sheet when its view is tapped; the activity argument is accepted but not
 * kept.
 */
package app.rewards;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ralnorex.growfy.MainActivity;

public class DismissClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;

    public DismissClickListener(MainActivity activity, BottomSheetDialog bottomSheet) {
        dialog = bottomSheet;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
