package app.rewards;

import android.view.View;

import c.b.a.b.i.c_2;

import com.ralnorex.growfy.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final c_2 dialog;

    public DismissDialogListener(MainActivity mainActivity, c_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
