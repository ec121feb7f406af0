/*
 * Click listener that closes a bottom-sheet dialog when tapped. Only the dialog is kept; the
 * activity passed in is not stored.
 */
package app.rewards;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ralnorex.growfy.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissDialogListener(MainActivity mainActivity, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
