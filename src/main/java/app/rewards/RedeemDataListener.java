/*
 * Value listener for the user's Earn record. It copies coins, lifetime earning and the referral
 * flag onto the Reedem screen, then reads the current target from the max_Checker prefs to fill
 * the labels and progress bar. The target tiers live on the device, not in the record; each
 * delivery with lifetime earning above the target raises them one step and saves them back. The
 * listener also sets bonusUnlocked, which the payment option listeners check.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Reedem;

import app.util.PrefsHelper;

import java.text.DecimalFormat;

/**
 * Shows the user's earnings and the stored redeem limit on the redeem screen,
 * raising the limit and the money amounts once the lifetime earning passes it.
 */
public class RedeemDataListener implements ValueEventListener {

    public final Reedem redeemScreen;

    public RedeemDataListener(Reedem redeemScreen) {
        this.redeemScreen = redeemScreen;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Earn currentEarn = dataSnapshot.getValue(Earn.class);
        // A null record, such as a missing node, leaves the screen untouched.
        if (currentEarn != null) {
            redeemScreen.pending = currentEarn.isReferred();
            redeemScreen.total_coins = currentEarn.getCoins();
            redeemScreen.pending_coins = currentEarn.getLifeTimeEarning();
            // Java's DecimalFormat applies only the last grouping size, so this pattern prints
            // 1234567 as 1,234,567.
            DecimalFormat decimalFormat = new DecimalFormat("#,##,###");

            SharedPreferences maxChecker = redeemScreen.getSharedPreferences("max_Checker", Context.MODE_PRIVATE);
            // Missing keys read as 0, so on first use max_p is 0 and any positive lifetime earning
            // passes the check below.
            redeemScreen.max_p = maxChecker.getInt("max_value", 0);
            redeemScreen.max_m = maxChecker.getInt("money", 0);
            redeemScreen.min_p = maxChecker.getInt("in_money", 0);

            redeemScreen.moneyT.setText(PrefsHelper.newBuilder("$ ").append(redeemScreen.max_m).toString());
            redeemScreen.maxT.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.max_p, PrefsHelper.newBuilder(""), " pts"));
            redeemScreen.mProgressBar.setMax(redeemScreen.max_p);
            redeemScreen.pointT.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.total_coins, new StringBuilder(), " pts"));
            redeemScreen.minT.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.pending_coins, new StringBuilder(), " pts"));

            // Moves one step per delivery. For example, max_p 300000 with money 5 and lifetime
            // 700000 becomes max_p 600000 with money 25, and a later delivery steps again while
            // lifetime stays above the target. From the zero defaults, both money values stay 0.
            if (redeemScreen.pending_coins > redeemScreen.max_p) {
                redeemScreen.max_m *= 5;
                redeemScreen.min_p *= 5;
                redeemScreen.max_p +=3*100000;

                SharedPreferences.Editor sp = redeemScreen.getSharedPreferences("max_Checker", Context.MODE_PRIVATE).edit();
                sp.putInt("max_value",redeemScreen.max_p);
                sp.putInt("money",redeemScreen.max_m);
                sp.putInt("in_money",redeemScreen.min_p);
                sp.apply();

                redeemScreen.maxT.setText(PrefsHelper.formatPoints(decimalFormat, redeemScreen.max_p, PrefsHelper.newBuilder(""), " pts"));
                redeemScreen.moneyT.setText(PrefsHelper.newBuilder("$ ").append(redeemScreen.max_m).toString());
                redeemScreen.mProgressBar.setMax(redeemScreen.max_p);
            }
            // The unlock compares spendable coins, not lifetime earning, with 300000. This
            // listener only ever sets the flag to true.
            if (redeemScreen.total_coins > (3*100000)) {
                redeemScreen.bonusUnlocked = true;
            }
            // Progress is set after any step, so the bar is measured against the possibly raised
            // maximum.
            redeemScreen.mProgressBar.setProgress(redeemScreen.pending_coins);

            if (redeemScreen.pending) {
                String referrerId = currentEarn.getReferredBy();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }

}
