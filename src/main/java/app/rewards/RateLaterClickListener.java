package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import c.b.a.b.i.c_2;

public final class RateLaterClickListener implements View.OnClickListener {

    public final Context appContext;
    public final c_2 rateDialog;

    public RateLaterClickListener(Context context, c_2 dialog) {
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
