/*
 * Handles a tap on reward card 14 of a RewardFragment. While running14 is false, it shows a
 * loading dialog and 2250 ms later shows a video ad, starts a random cooldown for the card,
 * changes the card's look and credits randomNum14. The credit goes first to the local "UserInfo"
 * preferences and the points text. For a signed-in user it then goes to the Firebase "User" tree
 * as a chain of transactions: the user's coins, then their lifeTimeEarning, then, if the user was
 * referred, a tenth to the referrer's coins and lifeTimeEarning. Each transaction is started from
 * the previous one's completion callback, which fixes this order.
 */
package app.rewards2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import app.util.PrefsHelper;

public class RewardCard14ClickListener implements View.OnClickListener {
    public final RewardFragment fragment;

    public RewardCard14ClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap while running14 is true does nothing, so the card cannot be claimed again during
        // its cooldown; this method never changes the flag itself.
        if (!fragment.running14) {

            // Neither back nor an outside tap can dismiss the dialog, so it stays up for the whole
            // delay and is closed only by the runnable below.
            ProgressDialog loadingDialog = new ProgressDialog(fragment.getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(fragment.getString(R.string.adloading));
            loadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the fragment was detached during the 2250 ms wait, getContext() is null
                    // and nothing below runs: no ad, cooldown or credit for this tap.
                    if (fragment.getContext() == null) return;
                    loadingDialog.dismiss();

                    RewardFragment.showVideoAd(fragment);
                    SharedPreferences timePrefs = fragment.getContext().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE);
                    timePrefs.edit().putBoolean("isTimeRunning14", true).apply();

                    // nextInt(19800000) returns 0 to 19799999, so the cooldown is 1800000 to
                    // 21599999 ms, 30 minutes to just under 6 hours; a draw of 5400000 gives
                    // 7200000 ms, two hours. It is set before startTimer14() is called.
                    fragment.millisLeft14 = 1800000 + fragment.random.nextInt(19800000);
                    fragment.startTimer14();

                    fragment.rewardCard14.setBackgroundResource(R.drawable.na_rewards);

                    fragment.numberText14.setVisibility(View.GONE);
                    fragment.pointsLabel14.setVisibility(View.GONE);
                    fragment.iconView14.setVisibility(View.VISIBLE);

                    SharedPreferences myPrefs = fragment.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int coins = myPrefs.getInt("coin", 0);
                    int lifeTimeCoins = myPrefs.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor prefsEditor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                    // Missing keys read as 0; with coin 120 and randomNum14 25, coins becomes 145,
                    // and that total, the old lifetime total and the reward go to saveCoins with
                    // their keys.
                    coins += fragment.randomNum14;
                    PrefsHelper.saveCoins(lifeTimeCoins, fragment.randomNum14, prefsEditor, "coin", coins, "lifeTimeCoins");
                    // Plays at once for the local credit; the same sound plays again after the
                    // server lifetime update finishes.
                    fragment.coinSound.start();

                    // Shows the total just saved locally, not the server balance, with the
                    // fragment's decimal format and a " pts" suffix.
                    fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, coins, new StringBuilder(), " pts"));

                    if (fragment.userId != null) {
                        // Captured once, so each later callback in the chain adds the same amount
                        // even if randomNum14 is reassigned before the transactions run.
                        final int reward = fragment.randomNum14;
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // doTransaction can run more than once with fresh data on each
                                // retry, so it computes only from mutableData and reward; a null
                                // value commits the data unchanged, so a missing node gets no
                                // coins field.
                                if (mutableData.getValue(Integer.class) == null) return Transaction.success(mutableData);
                                int userCoins = mutableData.getValue(Integer.class);
                                mutableData.setValue(userCoins + reward);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                // An uncommitted coins update ends the chain here: neither
                                // lifeTimeEarning nor the referrer is credited.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(Integer.class) == null) return Transaction.success(mutableData);
                                        int userLifeTimeCoins = mutableData.getValue(Integer.class);
                                        mutableData.setValue(userLifeTimeCoins + reward);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                        // Runs whether or not the lifetime update committed, so
                                        // the sound and the referrer credit depend only on the
                                        // coins update.
                                        fragment.coinSound.start();
                                        if (fragment.referred) {
                                            // The referrer earns a tenth of the reward
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(Integer.class) == null) return Transaction.success(mutableData);
                                                    int referrerCoins = mutableData.getValue(Integer.class);
                                                    // Integer division drops the remainder: a reward of
                                                    // 57 gives the referrer 5, and any reward below 10
                                                    // gives 0, though the transaction still commits.
                                                    mutableData.setValue(referrerCoins + (reward / 10));
                                                    return Transaction.success(mutableData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                            if (mutableData.getValue(Integer.class) == null) return Transaction.success(mutableData);
                                                            int referrerLifeTimeCoins = mutableData.getValue(Integer.class);
                                                            mutableData.setValue(referrerLifeTimeCoins + (reward / 10));
                                                            return Transaction.success(mutableData);
                                                        }

                                                        @Override
                                                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {

                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }, 2250);

        }
    }
}
