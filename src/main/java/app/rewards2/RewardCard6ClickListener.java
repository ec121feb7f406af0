/*
 * Serves card 6 of a RewardFragment: a tap while running6 is false shows a loading dialog, and
 * after 2250 ms the code shows a video ad, records the running flag, draws a cooldown, swaps the
 * card's views and credits randomNum6. The reward lands in the local "UserInfo" preferences and
 * the points text first. Then, for a user with a userId, Firebase transactions run in sequence
 * through completion callbacks: the user's coins, the user's lifeTimeEarning, and, when referred,
 * the referrer's coins and lifeTimeEarning at a tenth of the reward.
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

public class RewardCard6ClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public RewardCard6ClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // A tap has no effect while running6 is true; this method never sets or clears it.
        if (!fragment.running6)
        {
            // The dialog is non-cancelable, so it stays up for the whole delay and only the
            // runnable below dismisses it.
            final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
            dialog.setMessage(fragment.getString(R.string.adloading));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // A null activity means the fragment detached during the wait; the runnable
                    // then returns before any ad, timer or credit.
                    if (fragment.getActivity() == null) return;

                    dialog.dismiss();
                    RewardFragment.showVideoAd(fragment);
                    fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE).edit().putBoolean("isTimeRunning6", true).apply();

                    // 1800000 plus 0 to 19799999 gives 30 minutes up to just under 6 hours; a draw
                    // of 1800000 yields 3600000 ms, one hour. It is assigned before startTimer6()
                    // runs.
                    fragment.millisLeft6 = 1800000 + fragment.random.nextInt(19800000);
                    fragment.startTimer6();
                    fragment.rewardCard6.setBackgroundResource(R.drawable.na_rewards);
                    fragment.numberText6.setVisibility(View.GONE);
                    fragment.pointsLabel6.setVisibility(View.GONE);
                    fragment.iconView6.setVisibility(View.VISIBLE);
                    SharedPreferences prefsData = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int initialCoins = prefsData.getInt("coin", 0);
                    int initialLifetime = prefsData.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                    int reward=fragment.randomNum6;
                    // Absent keys read as 0; initialCoins 500 and reward 30 give finalCoins 530,
                    // stored with the old lifetime total and the reward.
                    int finalCoins = initialCoins + reward;
                    PrefsHelper.saveCoins(initialLifetime, reward, editor, "coin", finalCoins, "lifeTimeCoins");

                    // Marks the local credit; the sound repeats when the server lifetime step
                    // completes.
                    fragment.coinSound.start();
                    // Shows the local finalCoins with the fragment's decimal format and a " pts"
                    // suffix, not a value read from Firebase.
                    fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, finalCoins, new StringBuilder(), " pts"));

                    if (fragment.userId != null) {
                        // Copied once, so every callback in the chain credits the same amount even
                        // if randomNum6 is reassigned before they run.
                        final int points = fragment.randomNum6;
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // Firebase may call doTransaction again with fresh data, so it
                                // depends only on mutableData and points; a null value commits
                                // unchanged and no coins node is created.
                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                int coins = mutableData.getValue(int.class);
                                coins = coins + points;
                                mutableData.setValue(coins);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                // The chain stops if the user's coins update did not commit,
                                // leaving lifeTimeEarning and the referrer untouched.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        int lifetime = mutableData.getValue(int.class);
                                        lifetime = lifetime + points;
                                        mutableData.setValue(lifetime);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                        // Runs whether or not the lifetime transaction committed,
                                        // so the referrer credit is gated only by the coins
                                        // commit.
                                        fragment.coinSound.start();
                                        // the referrer gets a tenth of the reward
                                        if (fragment.referred) {
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    int coins = mutableData.getValue(int.class);
                                                    // Integer division truncates: points 99 adds 9, and
                                                    // points below 10 add nothing.
                                                    coins = coins + (points / 10);
                                                    mutableData.setValue(coins);
                                                    return Transaction.success(mutableData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                            int lifetime = mutableData.getValue(int.class);
                                                            lifetime = lifetime + (points / 10);
                                                            mutableData.setValue(lifetime);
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
