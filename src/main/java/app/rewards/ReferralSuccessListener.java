/*
 * Ends the login sign-up flow after the referral earnings entry is written. It closes the progress
 * dialog, and when LoginActivity was opened from a referral it writes
 * Commissions/<referrerId>/Friends/<uid>; once that write succeeds it hands off to
 * CoinsReadListener, which credits the referrer. It then sets the OnBoarding 'it' flag to false
 * and replaces the login screen with MainActivity.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.rewards.LoginSignInListener.LoginSignInCompleteListener.LoginUserCheckListener.LoginFlowHolder;


import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.ralnorex.growfy.MainActivity;

import java.util.HashMap;

public class ReferralSuccessListener implements OnSuccessListener {
    public final LoginFlowHolder holder;

    public ReferralSuccessListener(LoginFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object o) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();

        if (holder.outer.callback.listener.activity.openedFromReferral) {

            HashMap<String, Object> commissionSystem = new HashMap<>();
            commissionSystem.put("uid", holder.outer.user.getUid());
            // Navigation below does not wait for this write; its success listener is not tied to
            // the activity, so the referrer credit can still run after the screen finishes.
            FirebaseDatabase.getInstance().getReference("Commissions").child(holder.outer.callback.listener.activity.referrerId).child("Friends").child(holder.outer.user.getUid()).setValue(commissionSystem)
                    .addOnSuccessListener(new CoinsReadListener(ReferralSuccessListener.this));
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
