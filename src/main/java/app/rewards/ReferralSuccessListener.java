package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.rewards.LoginSignInListener.LoginSignInCompleteListener.LoginUserCheckListener.LoginFlowHolder;

import c.b.a.a.g.c_2;

import com.ralnorex.growfy.MainActivity;

import java.util.HashMap;

public class ReferralSuccessListener implements c_2 {
    public final LoginFlowHolder holder;

    public ReferralSuccessListener(LoginFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object o) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();

        if (holder.outer.callback.listener.activity.openedFromReferral) {

            HashMap<String, Object> commissionSystem = new HashMap<>();
            commissionSystem.put("uid", holder.outer.user.o());
            c.b.b.o.j.a().b("Commissions").g(holder.outer.callback.listener.activity.referrerId).g("Friends").g(holder.outer.user.o()).k(commissionSystem)
                    .d(new CoinsReadListener(ReferralSuccessListener.this));
        }

        SharedPreferences preferences = holder.outer.callback.listener.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("it", false);
        editor.apply();
        Intent intent = new Intent(holder.outer.callback.listener.activity, MainActivity.class);
        holder.outer.callback.listener.activity.startActivity(intent);
        holder.outer.callback.listener.activity.finish();


    }
}
