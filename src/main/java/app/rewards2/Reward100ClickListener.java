/*
 * Handles a tap on the first daily reward card. When that card's timer is not running, the tap
 * opens a dialog offering +100, and the dialog's collect button pays it out. Collecting starts a
 * rewarded video ad through the fragment, then credits the coins online or offline. With a userId,
 * Firebase transactions run one after another on the user's coins and lifeTimeEarning, then reset
 * the card, start its one-day countdown and pass a tenth to any referrer. Without a userId, the
 * card is reset at once and the coins go to the UserInfo shared preferences.
 */
package app.rewards2;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.PrefsHelper;
import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class Reward100ClickListener implements View.OnClickListener {
    public final RewardFragment fragment;

    public Reward100ClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When runningDay1 is true the tap does nothing at all: no dialog is built or shown.
        if (!fragment.runningDay1) {
            Dialog dialog = new Dialog(fragment.getActivity());
            // The background is made transparent only when PrefsHelper.setDialogContent returns
            // non-null; the views below are looked up either way.
            if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView pointsText = dialog.findViewById(R.id.points);
            Button collectButton = dialog.findViewById(R.id.collect);
            pointsText.setText("+ 100");
            collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The credit below starts right after this call returns, not from an ad
                    // callback.
                    RewardFragment.showRewardedVideoAd(fragment);
                    // userId picks the storage: non-null writes under User/<userId> in the
                    // Realtime Database, and null falls back to local shared preferences.
                    if (fragment.userId != null) {
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData currentData) {
                                // An absent coins node commits unchanged, so the user gets no
                                // coins, yet the chain still goes on to lifeTimeEarning.
                                if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                int coins = currentData.getValue(int.class);
                                currentData.setValue(coins + 100);
                                return Transaction.success(currentData);
                            }

                            @Override
                            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                // If the coins write is not committed, nothing further happens: no
                                // lifetime credit, no card reset, no timer and no referrer credit.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData currentData) {
                                        if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                        int coins = currentData.getValue(int.class);
                                        currentData.setValue(coins + 100);
                                        return Transaction.success(currentData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                        // The card reset, timer and sound run without checking
                                        // committed, so they follow the lifetime write whether it
                                        // succeeded or not.
                                        fragment.dayCard1.setBackgroundResource(R.drawable.na_rewards);
                                        // AlarmManager.INTERVAL_DAY is 86,400,000 ms, one day, and
                                        // it is stored before startDay1Timer is called.
                                        fragment.millisLeftDay1 = AlarmManager.INTERVAL_DAY;
                                        fragment.startDay1Timer();

                                        fragment.coinSound.start();
                                        // The dialog was already dismissed when collect was
                                        // tapped, so this second call has no visible effect.
                                        dialog.dismiss();

                                        // the referrer earns a tenth of the reward
                                        if (fragment.referred) {
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData currentData) {
                                                    if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                                    int coins = currentData.getValue(int.class);
                                                    currentData.setValue(coins + 10);
                                                    return Transaction.success(currentData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                                    // The referrer's lifetime total is raised only after
                                                    // their coin credit commits.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData currentData) {
                                                            if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                                            int coins = currentData.getValue(int.class);
                                                            currentData.setValue(coins + 10);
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
                    } else {
                        dialog.dismiss();
                        fragment.dayCard1.setBackgroundResource(R.drawable.na_rewards);
                        fragment.millisLeftDay1 = AlarmManager.INTERVAL_DAY;
                        fragment.startDay1Timer();

                        // On the offline path both counters read as 0 when their keys are missing,
                        // so a first collection computes a coin total of 100.
                        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        int coins = sharedPreferences.getInt("coin", 0);
                        int lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
                        // The values are read from the activity's preferences directly, but the
                        // editor comes from PrefsHelper with the same UserInfo name and private
                        // mode.
                        SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                        coins = coins + 100;
                        // The new coin total and the 100 increment are passed with the old
                        // lifetime total and both key names. For stored values coin 50 and
                        // lifeTimeCoins 400, coins here is 150.
                        PrefsHelper.saveCoins(lifeTimeCoins, 100, editor, "coin", coins, "lifeTimeCoins");
                        fragment.coinSound.start();
                        // The label is rebuilt from the local total just computed (150 in that
                        // example) plus the " pts" suffix. The online branch above never sets this
                        // label.
                        fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, coins, new StringBuilder(), " pts"));

                    }

                }
            });
            // The dialog is shown only after the collect handler is attached, so the button is
            // already wired when it appears.
            dialog.show();
        }
    }
}
