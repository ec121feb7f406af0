/*
 * Finishes onboarding once its task succeeds. It closes the holder activity's progress dialog,
 * saves false under "it" in the "OnBoarding" preferences, opens MainActivity and finishes the
 * onboarding activity.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.google.android.gms.tasks.OnSuccessListener;
import com.ralnorex.growfy.MainActivity;

public class OnboardingFinishListener implements OnSuccessListener {

    public final OnBoardingGoogleSignInListener holder;

    public OnboardingFinishListener(OnBoardingGoogleSignInListener callback) {
        this.holder = callback;
    }

    @Override
    public void onSuccess(Object o) {
        holder.activity.progressDialog.dismiss();
        SharedPreferences preferences = holder.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("it", false);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        Intent i = new Intent(holder.activity, MainActivity.class);
        holder.activity.startActivity(i);
        holder.activity.finish();
    }
}
