/*
 * Runs after a PayPal record is stored. It dismisses the progress dialog, adjusts the user's
 * coins, shows "Submitted", opens r_s_u and finishes the form activity. For a signed-in user it
 * runs a transaction on User/<uid>/coins with a CoinRewardCallback. Without a user id it changes
 * the balances kept in local preferences instead.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.rewards.CoinRewardCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

import com.earnify.earnmoney.growfy.R;

public class PayPalSuccessListener implements OnSuccessListener<Void> {

    public final PayPalSubmitClickListener listener;
    public final Dialog dialog;

    public PayPalSuccessListener(PayPalSubmitClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void aVoid) {
        dialog.dismiss();
        // userId is set only if FirebaseAuth had a current user when the form's onCreate ran.
        if (listener.activity.userId !=null) {
            CoinRewardCallback coinRewardCallback = new CoinRewardCallback(this);
            FirebaseDatabase.getInstance().getReference("User").child(listener.activity.userId).child("coins").runTransaction(coinRewardCallback);
        }
        else {
            SharedPreferences userInfo = listener.activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            int coins = userInfo.getInt("coin", 0);

            SharedPreferences maxChecker = listener.activity.getSharedPreferences("max_Checker", Context.MODE_PRIVATE);
            int maxValue = maxChecker.getInt("max_value", 0);

            SharedPreferences.Editor editor = userInfo.edit();
            // Removes 300000 and adds back 10000, a net drop of 290000: a stored coin of 350000
            // becomes 60000.
            editor.putInt("coin", coins - (100 * 3000) + (10 * 1000));
            // lifeTimeCoins grows by the same 10000 that was added back to coin; an absent key
            // counts as 0.
            editor.putInt("lifeTimeCoins", userInfo.getInt("lifeTimeCoins",0) + (10*1000));
            editor.apply();
            // max_value drops by the full 300000, without the 10000 that coin gets back.
            maxChecker.edit().putInt("max_value", maxValue - (100 * 3000)).apply();
        }

        Toast.makeText(listener.activity, "Submitted", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(listener.activity, r_s_u.class);
        listener.activity.startActivity(intent);
        listener.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Ending the form means it is not left beneath the result screen.
        listener.activity.finish();
    }

}
