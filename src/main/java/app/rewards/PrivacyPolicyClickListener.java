package app.rewards;

import android.content.Intent;
import android.view.View;

import c.b.a.b.i.c_2;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.PrivacyPolicy;

public class PrivacyPolicyClickListener implements View.OnClickListener{

    public final MainActivity activity;
    public final c_2 dialog;

    public PrivacyPolicyClickListener(MainActivity activity, c_2 dialog) {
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
