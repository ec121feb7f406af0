/*
 * Handles a tap on the fourth daily reward card by offering a fixed 400 points in a dialog, but
 * only while the card's countdown is not running. The dialog's collect button starts a rewarded
 * video ad and then credits the points. With a userId, the credit is a chain of Realtime Database
 * transactions: the user's coins, then lifeTimeEarning, then, for a referred user, 40 each to the
 * referrer's coins and lifeTimeEarning. Each transaction is started from the previous one's
 * onComplete. Without a userId, the 400 goes into the local UserInfo preferences instead. Both
 * paths reset the card's background and start a four-day countdown on the fragment.
 */
package app.rewards2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import app.util.PrefsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * Keeps only the fragment; every flag, view, timer and account field used here is read from it at
 * click time, so changes made after construction are seen.
 */
public class CollectPointsClickListener implements View.OnClickListener {

    private final RewardFragment fragment;

    public CollectPointsClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // runningDay4 gates the offer: while the day-four countdown runs, a tap does nothing and
        // no dialog is built.
        if (!fragment.runningDay4) {
            final Dialog dialog = new Dialog(fragment.getActivity());
            // The transparent window background is applied only when PrefsHelper.setDialogContent
            // returns a non-null value.
            if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView points = dialog.findViewById(R.id.points);
            Button collect = dialog.findViewById(R.id.collect);
            // The shown amount is fixed text that matches the literal 400 added on both credit
            // paths, so changing the reward means changing all of them together.
            points.setText("+ 400");
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The credit below starts as soon as this call returns; nothing here waits for
                    // or checks the ad's outcome.
                    RewardFragment.showRewardedVideoAd(fragment);

                    dialog.dismiss();
                    // A userId selects the database path; without one the points are kept only in
                    // local preferences.
                    if (fragment.userId != null) {
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // If the coins node is absent, getValue returns null and the
                                // transaction commits the data unchanged, so no coins node is
                                // created.
                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                int value = mutableData.getValue(int.class);
                                value = value + 400;
                                mutableData.setValue(value);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                                // The lifetime total is raised only after the coins transaction
                                // commits, so an aborted or failed coins update leaves both
                                // counters untouched.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        int value = mutableData.getValue(int.class);
                                        value = value + 400;
                                        mutableData.setValue(value);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                                        // This runs once the lifetime transaction completes,
                                        // whether or not it committed, so the sound, card reset
                                        // and timer follow any committed coins credit.
                                        fragment.coinSound.start();

                                        fragment.dayCard4.setBackgroundResource(R.drawable.na_rewards);
                                        // 345,600,000 ms = 4 × 24 × 3,600 × 1,000.
                                        fragment.millisLeftDay4 = 345600000L; //4 days timer
                                        fragment.startDay4Timer();
                                        dialog.dismiss();
                                        // The referral bonus is a flat 40, a tenth of 400, and it
                                        // goes to the node named by referredBy in the same
                                        // coins-then-lifetime order.
                                        if (fragment.referred) {
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    int value = mutableData.getValue(int.class);
                                                    value = value + 40;
                                                    mutableData.setValue(value);
                                                    return Transaction.success(mutableData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                                                    // As for the user, the referrer's lifetime total
                                                    // moves only after their coins credit has committed.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData lifeTimeEarning) {
                                                            if (lifeTimeEarning.getValue(int.class) == null) return Transaction.success(lifeTimeEarning);
                                                            int value = lifeTimeEarning.getValue(int.class);
                                                            value = value + 40;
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
                    } else {
                        // On the local path, the card and the four-day timer are reset at once,
                        // with no remote write to wait for.
                        dialog.dismiss();
                        fragment.dayCard4.setBackgroundResource(R.drawable.na_rewards);
                        fragment.millisLeftDay4 = 345600000L; //4 days timer
                        fragment.startDay4Timer();

                        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        // Missing keys read as 0, so a first credit gives a balance of 400; for
                        // example, a stored coin of 1,000 becomes 1,400.
                        int coins = prefs.getInt("coin", 0);
                        int lifeTimeEarning = prefs.getInt("lifeTimeCoins", 0);
                        SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                        int newBal = coins + 400;
                        // newBal is summed here, while the old lifetime value and the 400
                        // increment are passed separately to saveCoins.
                        PrefsHelper.saveCoins(lifeTimeEarning, 400, editor, "coin", newBal, "lifeTimeCoins");
                        fragment.coinSound.start();
                        // The label shows the new local balance, formatted with the fragment's
                        // decimalFormat and followed by " pts".
                        fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, newBal, new StringBuilder(), " pts"));
                    }
                }
            });
            // The dialog is shown only after the collect listener is attached, so the button is
            // wired before the user can tap it.
            dialog.show();
        }
    }
}
