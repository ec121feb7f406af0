package app.rewards;

import android.content.Intent;
import android.view.View;

import c.b.a.b.i.c_2;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Reedem;

public class RedeemClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;
    public final c_2 dialog;

    public RedeemClickListener(MainActivity activity, c_2 bottomSheet) {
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
