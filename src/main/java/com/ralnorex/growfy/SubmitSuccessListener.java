/*
 * Reacts to a successful submission task. It closes the dialog, adjusts the coin balance, then
 * shows a "Submitted" toast, opens r_s_i with a slide animation and finishes the current activity.
 * When the activity has a userId, the user's "coins" node is updated through a
 * CoinTransactionHandler. Otherwise the balance kept in the "UserInfo" and "max_Checker"
 * SharedPreferences files is rewritten directly.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import app.rewards.CoinTransactionHandler;

import com.earnify.earnmoney.growfy.R;

public class SubmitSuccessListener implements OnSuccessListener<Void> {

    public final GooglePaySubmitClickListener listener;
    public final Dialog dialog;

    public SubmitSuccessListener(GooglePaySubmitClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void unused) {

        dialog.dismiss();

        // userId is only set by g_p_r when a Firebase user is signed in, so null routes the update
        // to local storage instead of the database.
        if (listener.activity.userId != null){
            FirebaseDatabase.getInstance().getReference("User").child(listener.activity.userId).child("coins").runTransaction(new CoinTransactionHandler(this));
        }else {

            SharedPreferences userInfo = listener.activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            int coins = userInfo.getInt("coin", 0);
            int lifeTimeCoins = userInfo.getInt("lifeTimeCoins", 0);

            SharedPreferences checker = listener.activity.getSharedPreferences("max_Checker", Context.MODE_PRIVATE);
            int maxValue = checker.getInt("max_value", 0);
            SharedPreferences.Editor checkerEditor = checker.edit();
            // Evaluates to 300000. The same amount is taken from both the "coin" value and
            // "max_value".
            int redeemedCoins = 3000 * 100;

            int bonusCoins = 10000;
            SharedPreferences.Editor editor = userInfo.edit();
            // Example: 400000 stored coins become 400000 - 300000 + 10000 = 110000. A missing key
            // reads as 0 and becomes -290000.
            editor.putInt("coin", coins - redeemedCoins + bonusCoins);
            // The lifetime total only grows by the bonus; the redeemed amount is not subtracted
            // from it.
            lifeTimeCoins = lifeTimeCoins + bonusCoins;
            editor.putInt("lifeTimeCoins", lifeTimeCoins);
            editor.apply();

            checkerEditor.putInt("max_value", maxValue - redeemedCoins);
            checkerEditor.apply();
        }


        Toast.makeText(listener.activity, "Submitted", Toast.LENGTH_SHORT).show();
        // This runs after either branch. runTransaction is asynchronous, so the screen switch and
        // finish do not wait for the database update to complete.
        listener.activity.startActivity(new Intent(listener.activity, r_s_i.class));
        listener.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        listener.activity.finish();
    }


}
