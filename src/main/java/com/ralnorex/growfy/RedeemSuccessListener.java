/*
 * Runs after the Bank record is stored: it closes the dialog, charges the redemption to the user's
 * coins, then leaves the form for r_s_i. When uid is non-null, a Realtime Database transaction
 * runs on the User/<uid>/coins node. When uid is null, the coin totals kept in local preferences
 * are adjusted instead.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import app.rewards.ReferralBonusTransaction;

import com.earnify.earnmoney.growfy.R;

public class RedeemSuccessListener implements OnSuccessListener<Void>{

    public final Dialog dialog;
    public final RedeemClickListener clickListener;

    public RedeemSuccessListener(RedeemClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void unused) {
        dialog.dismiss();
        if (clickListener.activity.uid != null) {
            FirebaseDatabase.getInstance().getReference("User")
                    .child(clickListener.activity.uid)
                    .child("coins").runTransaction(new ReferralBonusTransaction(this));
        }else {
            SharedPreferences sharedPreferences = clickListener.activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            int coins = sharedPreferences.getInt("coin", 0);

            SharedPreferences maxChecker = clickListener.activity.getSharedPreferences("max_Checker", Context.MODE_PRIVATE);
            int max = maxChecker.getInt("max_value",0);


            SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
            // The net change is minus 290000, so a balance of 320000 becomes 30000. Lifetime coins
            // rise by 10000 and max_value drops by the full 300000.
            sharedPreferencesEdit.putInt("coin", (coins - 300000)+10000);
            sharedPreferencesEdit.putInt("lifeTimeCoins", (sharedPreferences.getInt("lifeTimeCoins", 0)+10000));
            sharedPreferencesEdit.apply();
            maxChecker.edit().putInt("max_value",max-300000).apply();
        }
        Toast.makeText(clickListener.activity, "Submitted", Toast.LENGTH_SHORT).show();
        // Calling finish() after starting the next screen removes the form from the back stack.
        // overridePendingTransition is called right after so the slide animations apply to this
        // switch.
        clickListener.activity.startActivity(new Intent(clickListener.activity,r_s_i.class));
        clickListener.activity.overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        clickListener.activity.finish();
    }
}
