/*
 * Handles a tap on the third timed reward card when its countdown is not running. It shows a
 * non-cancellable "Ad Loading" dialog for 2,250 ms, then shows a video ad, records the running
 * state in TimePrefs, starts a random countdown and shows the card's icon in place of its amount.
 * The reward, randomNum3, is always added to the local UserInfo balance and displayed. When a
 * userId exists, it is also sent to the Realtime Database as chained transactions: the user's
 * coins, then lifeTimeEarning, then a tenth of it to the referrer's coins and lifeTimeEarning.
 */
package app.rewards2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import app.util.PrefsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class WatchAdAltClickListener implements View.OnClickListener {

    private final RewardFragment fragment;

    public WatchAdAltClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // running3 is the fragment's flag for this card's countdown; while it is set, a tap does
        // nothing.
        if (!fragment.running3) {
            final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
            progressDialog.setMessage("Ad Loading");
            // Neither back nor an outside touch can close the dialog, so it stays until the
            // delayed runnable dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // A Handler built with no argument uses the looper of the calling thread, here the UI
            // thread running onClick, so the runnable may touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the 2,250 ms wait; getActivity()
                    // is then null, and the whole reward, local and remote, is skipped.
                    if (fragment.getActivity() == null) return;
                    progressDialog.dismiss();
                    RewardFragment.showVideoAd(fragment);
                    fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE).edit().putBoolean("isTimeRunning3", true).apply();
                    // nextInt(19800000) yields 0 to 19,799,999, so the countdown is 1,800,000 to
                    // 21,599,999 ms, that is 30 minutes to just under 6 hours.
                    fragment.millisLeft3 = fragment.random.nextInt(19800000) + 1800000;
                    fragment.startTimer3();
                    fragment.rewardCard3.setBackgroundResource(R.drawable.na_rewards);
                    fragment.numberText3.setVisibility(View.GONE);
                    fragment.pointsLabel3.setVisibility(View.GONE);
                    fragment.iconView3.setVisibility(View.VISIBLE);

                    SharedPreferences prefs = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    // Missing keys read as 0.
                    int coins = prefs.getInt("coin", 0);
                    int lifeTimeEarning = prefs.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                    // randomNum3 is read now, at credit time; for example, a balance of 1,200 and
                    // randomNum3 of 75 give a newBal of 1,275.
                    int newBal = coins + fragment.randomNum3;
                    // The local save runs for every credit, signed in or not; the database update
                    // below is an extra step taken only when userId is set.
                    PrefsHelper.saveCoins(lifeTimeEarning, fragment.randomNum3, editor, "coin", newBal, "lifeTimeCoins");
                    fragment.coinSound.start();
                    fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, newBal,
                            new StringBuilder(), " pts"));

                    if (fragment.userId != null) {
                        // The amount is copied into a final local so that every chained
                        // transaction adds the same value that was credited locally, even if
                        // randomNum3 changes before they run.
                        final int rewardCoins = fragment.randomNum3;
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // If the coins node is absent, getValue returns null and the
                                // transaction commits the data unchanged, so no node is created.
                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                int value = mutableData.getValue(int.class);
                                value = value + rewardCoins;
                                mutableData.setValue(value);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                                // The lifetime credit and everything after it happen only if the
                                // coins transaction committed.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        int value = mutableData.getValue(int.class);
                                        value = value + rewardCoins;
                                        mutableData.setValue(value);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                                        // This runs after the lifetime transaction completes,
                                        // committed or not; a signed-in user hears the sound
                                        // twice, once after the local save and once here.
                                        fragment.coinSound.start();
                                        // the referrer earns a tenth of the reward
                                        if (fragment.referred) {
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    int value = mutableData.getValue(int.class);
                                                    // Integer division truncates: a reward of 75 gives
                                                    // the referrer 7, and any reward below 10 gives 0.
                                                    value = value + (rewardCoins / 10);
                                                    mutableData.setValue(value);
                                                    return Transaction.success(mutableData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                                                    // The referrer's lifetime total is raised only after
                                                    // their coins credit commits, keeping the same order
                                                    // as for the user.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData lifeTimeEarning) {
                                                            if (lifeTimeEarning.getValue(int.class) == null) return Transaction.success(lifeTimeEarning);
                                                            int value = lifeTimeEarning.getValue(int.class);
                                                            value = value + (rewardCoins / 10);
                                                            lifeTimeEarning.setValue(value);
                                                            return Transaction.success(lifeTimeEarning);
                                                        }

                                                        @Override
                                                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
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
            }, 2250L);
        }
    }
}
