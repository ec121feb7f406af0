package app.rewards;

import android.view.View;

import c.b.a.b.i.c_2;

import com.ralnorex.growfy.MainActivity;

public class DismissClickListener implements View.OnClickListener {

    public final c_2 dialog;

    public DismissClickListener(MainActivity activity, c_2 bottomSheet) {
        dialog = bottomSheet;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
