/*
 * Turns a tap on reward card 1 of a RewardFragment into a claimed reward when running1 is false.
 * After a 2250 ms loading dialog it shows a video ad, marks the timer as running in "TimePrefs",
 * sets a random cooldown and switches the card's views. It then adds randomNum1 to the local
 * "UserInfo" totals and the points text. For a signed-in user it raises the Firebase coins and
 * lifeTimeEarning through transactions chained in completion callbacks, followed by the referrer's
 * pair when the user was referred.
 */
package app.rewards2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.util.PrefsHelper;
import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class RewardCard1ClickListener implements View.OnClickListener {
    public final RewardFragment fragment;

    public RewardCard1ClickListener(final RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // While running1 is true the tap has no effect; the flag is not changed anywhere in this
        // method.
        if (!fragment.running1) {
            // The dialog is built on the activity and made non-cancelable, so it stays up until
            // the runnable dismisses it.
            final ProgressDialog progress = new ProgressDialog(fragment.getActivity());
            progress.setMessage("Ad Loading");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A detached fragment has no activity, so the whole delayed step is skipped
                    // and this tap earns nothing.
                    if (fragment.getActivity() == null) return;
                    progress.dismiss();
                    RewardFragment.showVideoAd(fragment);
                    SharedPreferences timePrefs = fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE);
                    timePrefs.edit().putBoolean("isTimeRunning1", true).apply();
                    // next ad reward unlocks after 30 minutes up to 6 hours
                    fragment.millisLeft1 = fragment.random.nextInt((19800000)) + 1800000;
                    fragment.startTimer1();
                    fragment.rewardCard1.setBackgroundResource(R.drawable.na_rewards);
                    fragment.numberText1.setVisibility(View.GONE);
                    fragment.pointsLabel1.setVisibility(View.GONE);
                    fragment.iconView1.setVisibility(View.VISIBLE);
                    SharedPreferences userInfo = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int coins = userInfo.getInt("coin", 0);
                    int lifeTimeCoins = userInfo.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                    // Missing keys read as 0; coin 80 plus randomNum1 20 gives 100, which
                    // saveCoins stores with the old lifetime total and the reward.
                    coins = coins + fragment.randomNum1;
                    PrefsHelper.saveCoins(lifeTimeCoins, fragment.randomNum1, editor, "coin", coins, "lifeTimeCoins");
                    // Plays for the local credit; it sounds again when the server lifetime step
                    // completes.
                    fragment.coinSound.start();
                    // Shows the locally saved total, formatted with the fragment's decimal format
                    // and a " pts" suffix.
                    fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, coins, new StringBuilder(), " pts"));
                    if (fragment.userId != null) {
                        // Held in a final local, so each later callback credits the same amount
                        // even if randomNum1 is reassigned before the transactions run.
                        final int rewardPoints = fragment.randomNum1;
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData currentData) {
                                // doTransaction may run several times as Firebase retries with
                                // fresh data, so it depends only on currentData and rewardPoints;
                                // a null value commits unchanged and creates no node.
                                if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                int coins = currentData.getValue(int.class);
                                currentData.setValue(coins + rewardPoints);
                                return Transaction.success(currentData);
                            }

                            @Override
                            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                // If the coins update was not committed, the chain stops and
                                // lifeTimeEarning is left as it was.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData currentData) {
                                        if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                        int coins = currentData.getValue(int.class);
                                        currentData.setValue(coins + rewardPoints);
                                        return Transaction.success(currentData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                        // Runs even if the lifetime transaction failed, so only
                                        // the coins commit gates the referrer credit.
                                        fragment.coinSound.start();

                                        // the referrer earns a tenth of the reward
                                        if (fragment.referred) {
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData currentData) {
                                                    if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                                    int coins = currentData.getValue(int.class);
                                                    // Integer division happens before the addition:
                                                    // rewardPoints 37 adds 3, and values below 10 add 0.
                                                    currentData.setValue(coins + rewardPoints / 10);
                                                    return Transaction.success(currentData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData currentData) {
                                                            if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                                            int coins = currentData.getValue(int.class);
                                                            currentData.setValue(coins + rewardPoints / 10);
                                                            return Transaction.success(currentData);
                                                        }

                                                        @Override
                                                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {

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
