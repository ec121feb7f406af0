/*
 * Claims reward card 15 of a RewardFragment when running15 is false. A non-cancelable dialog
 * covers a 2250 ms wait, after which the code shows a video ad, saves the running flag, starts a
 * random cooldown, swaps the card's background and icon, and credits randomNum15. The local
 * "UserInfo" balance and the points text change at once. For a user with a userId, Firebase
 * transactions then run one after another from completion callbacks: the user's coins, the user's
 * lifeTimeEarning, and, for a referred user, the referrer's coins and lifeTimeEarning at a tenth
 * of the reward.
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

public class RewardCard15ClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public RewardCard15ClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while running15 is true; nothing in this method sets or clears that
        // flag.
        if (!fragment.running15) {

            ProgressDialog loadingDialog = new ProgressDialog(fragment.getContext());

            loadingDialog.setMessage(fragment.getString(R.string.adloading));
            // Not cancelable by back or an outside tap, so the dialog remains until the delayed
            // runnable dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may detach during the 2250 ms delay; getContext() then returns
                    // null and the runnable stops before any ad, timer or credit.
                    if (fragment.getContext() == null) return;
                    loadingDialog.dismiss();

                    RewardFragment.showVideoAd(fragment);
                    SharedPreferences timePrefs = fragment.getContext().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE);
                    timePrefs.edit().putBoolean("isTimeRunning15", true).apply();

                    // The draw 0 to 19799999 plus 1800000 gives 1800000 to 21599999 ms, from 30
                    // minutes to just under 6 hours; a draw of 0 gives exactly 30 minutes.
                    // startTimer15() is called only after this is set.
                    fragment.millisLeft15 = 1800000 + fragment.random.nextInt(19800000);
                    fragment.startTimer15();

                    fragment.rewardCard15.setBackgroundResource(R.drawable.na_rewards);

                    fragment.numberText15.setVisibility(View.GONE);
                    fragment.pointsLabel15.setVisibility(View.GONE);
                    fragment.iconView15.setVisibility(View.VISIBLE);

                    SharedPreferences myPrefs = fragment.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int coins = myPrefs.getInt("coin", 0);
                    int lifeTimeCoins = myPrefs.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor prefsEditor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                    // Absent keys count as 0; coin 300 with randomNum15 40 makes coins 340, which
                    // is saved together with the old lifetime total and the reward.
                    coins += fragment.randomNum15;
                    PrefsHelper.saveCoins(lifeTimeCoins, fragment.randomNum15, prefsEditor, "coin", coins, "lifeTimeCoins");
                    // First of two coin sounds; the second plays after the server lifetime update
                    // completes.
                    fragment.coinSound.start();

                    // Displays the local total just computed, not a value read back from Firebase.
                    fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, coins, new StringBuilder(), " pts"));

                    if (fragment.userId != null) {
                        // Fixed here, so all four transactions in the chain add amounts based on
                        // the same reward even if randomNum15 later changes.
                        final int reward = fragment.randomNum15;
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // Firebase may rerun doTransaction with newer data, so it uses
                                // only mutableData and reward; a null value is committed as is, so
                                // a missing coins node stays missing.
                                if (mutableData.getValue(Integer.class) == null) return Transaction.success(mutableData);
                                int userCoins = mutableData.getValue(Integer.class);
                                mutableData.setValue(userCoins + reward);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                // If the user's coins update did not commit, the lifetime and
                                // referrer steps are never started.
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
                                        // Called whether the lifetime transaction committed or
                                        // not, so the referrer step depends only on the coins
                                        // update.
                                        fragment.coinSound.start();
                                        if (fragment.referred) {
                                            // The referrer earns a tenth of the reward
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(Integer.class) == null) return Transaction.success(mutableData);
                                                    int referrerCoins = mutableData.getValue(Integer.class);
                                                    // Integer division: a reward of 45 gives the
                                                    // referrer 4, and a reward under 10 gives nothing.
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
