package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import c.b.a.a.g.c_2;

import com.ralnorex.growfy.MainActivity;

public class OnboardingFinishListener implements c_2 {

    public final OnboardingSaveCallback holder;

    public OnboardingFinishListener(OnboardingSaveCallback callback) {
        this.holder = callback;
    }

    @Override
    public void a(Object o) {
        holder.fragment.pager.onboarding.activity.loadingDialog.dismiss();
        SharedPreferences preferences = holder.fragment.pager.onboarding.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("it", false);
        editor.apply();
        Intent i = new Intent(holder.fragment.pager.onboarding.activity, MainActivity.class);
        holder.fragment.pager.onboarding.activity.startActivity(i);
        holder.fragment.pager.onboarding.activity.finish();
    }
}
