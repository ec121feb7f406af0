/*
 * Handles a tap on the third daily reward card. When that card's timer is not running, the tap
 * opens a dialog offering +300, and the dialog's collect button pays it out. Collecting starts a
 * rewarded video ad through the fragment, dismisses the dialog, then credits the coins online or
 * offline. With a userId, Firebase transactions run one after another on the user's coins and
 * lifeTimeEarning, then reset the card, restart its countdown and pass a tenth to any referrer.
 * Without a userId, the card is reset at once and the coins go to the UserInfo shared preferences.
 */
package app.rewards2;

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

public class Reward300ClickListener implements View.OnClickListener {
    public final RewardFragment fragment;

    public Reward300ClickListener(final RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When runningDay3 is true the tap does nothing at all: no dialog is built or shown.
        if (!fragment.runningDay3) {
            Dialog dialog = new Dialog(fragment.getActivity());
            // The background is made transparent only when PrefsHelper.setDialogContent returns
            // non-null; the views below are looked up either way.
            if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView pointsText = dialog.findViewById(R.id.points);
            Button collectButton = dialog.findViewById(R.id.collect);
            pointsText.setText("+ 300");
            collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The credit below starts right after this call returns, not from an ad
                    // callback.
                    RewardFragment.showRewardedVideoAd(fragment);
                    dialog.dismiss();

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
                                currentData.setValue(coins + 300);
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
                                        currentData.setValue(coins + 300);
                                        return Transaction.success(currentData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                        // The sound, card reset and timer run without checking
                                        // committed, so they follow the lifetime write whether it
                                        // succeeded or not.
                                        fragment.coinSound.start();
                                        // The dialog was already dismissed when collect was
                                        // tapped, so this second call has no visible effect.
                                        dialog.dismiss();
                                        fragment.dayCard3.setBackgroundResource(R.drawable.na_rewards);
                                        // The offline branch stores this same constant, so both
                                        // paths start the same countdown, and it is set before
                                        // startDay3Timer is called.
                                        fragment.millisLeftDay3 = 259200000;
                                        fragment.startDay3Timer();

                                        // the referrer earns a tenth of the reward
                                        if (fragment.referred) {
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData currentData) {
                                                    if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                                    int coins = currentData.getValue(int.class);
                                                    currentData.setValue(coins + 30);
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
                                                            currentData.setValue(coins + 30);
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
                        fragment.dayCard3.setBackgroundResource(R.drawable.na_rewards);
                        fragment.millisLeftDay3 = 259200000;
                        fragment.startDay3Timer();

                        // On the offline path both counters read as 0 when their keys are missing,
                        // so a first collection computes a coin total of 300.
                        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        int coins = sharedPreferences.getInt("coin", 0);
                        int lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
                        // The values are read from the activity's preferences directly, but the
                        // editor comes from PrefsHelper with the same UserInfo name and private
                        // mode.
                        SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                        coins = coins + 300;
                        // The new coin total and the 300 increment are passed with the old
                        // lifetime total and both key names. For stored values coin 50 and
                        // lifeTimeCoins 400, coins here is 350.
                        PrefsHelper.saveCoins(lifeTimeCoins, 300, editor, "coin", coins, "lifeTimeCoins");
                        fragment.coinSound.start();
                        // The label is rebuilt from the local total just computed (350 in that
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
