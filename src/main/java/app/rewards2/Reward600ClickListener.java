/*
 * Handles a tap on the day-6 reward card. While its countdown is not running, a tap shows the dd
 * dialog offering 600 points, and collect closes it, plays a rewarded video ad and credits the
 * points. For a signed-in user the credit is a chain of Firebase Realtime Database transactions on
 * User/<userId>: coins first, then lifeTimeEarning only if coins committed. After that come the
 * sound, the card background and a six-day restart of the day-6 timer, then 60 for a referring
 * user along the same coins-then-lifetime chain. Without a user id, the 600 goes to the UserInfo
 * shared preferences and the visible total refreshes at once. Each handler declares doTransaction
 * after onComplete, so the chain reads from the bottom up.
 */
package app.rewards2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.PrefsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.earnify.earnmoney.growfy.R;

/** Shows the 600-point reward dialog and credits the points when collected. */
public class Reward600ClickListener implements View.OnClickListener {

    /**
     * The owning fragment. It holds runningDay6, userId, referred, referredBy, dayCard6,
     * millisLeftDay6, coinSound, pointsView and decimalFormat, which the handlers read and change.
     */
    public final RewardFragment fragment;

    public Reward600ClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while runningDay6 is true, so no dialog opens and no points move while
        // the flag is set.
        if (!fragment.runningDay6) {
            final Dialog dialog = new Dialog(fragment.getActivity());
            // The background is made transparent only when setDialogContent returns a window.
            // Otherwise the dialog keeps its default frame.
            if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // Both views come from the dd layout set just above. Looking them up earlier would
            // find nothing.
            TextView points = dialog.findViewById(R.id.points);
            Button collect = dialog.findViewById(R.id.collect);
            // The label is fixed text. The amounts actually credited are the literal 600 and 60 in
            // the handlers below.
            points.setText("+ 600");

            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the ad call, unlike the 500 and 700 cards, which
                    // call the ad first. Either way the credit runs in this same click.
                    dialog.dismiss();
                    RewardFragment.showRewardedVideoAd(fragment);

                    // A non-null userId selects the database path. A null userId credits the
                    // device-local totals in the else branch.
                    if (fragment.userId != null) {
                        // The first transaction is on User/<userId>/coins. Its doTransaction is
                        // further down, and this onComplete starts the lifetime step.
                        FirebaseDatabase.getInstance()
                                .getReference("User")
                                .child(fragment.userId)
                                .child("coins")
                                .runTransaction(new Transaction.Handler() {
                                    @Override
                                    public void onComplete(DatabaseError error,
                                                  boolean committed,
                                                  DataSnapshot snapshot) {
                                        // Stopping here when coins did not commit keeps
                                        // lifeTimeEarning, the card and the timer unchanged for
                                        // that attempt.
                                        if (!committed) return;
                                        // The second transaction, on
                                        // User/<userId>/lifeTimeEarning, adds the same 600 to the
                                        // running lifetime total.
                                        FirebaseDatabase.getInstance()
                                                .getReference("User")
                                                .child(fragment.userId)
                                                .child("lifeTimeEarning")
                                                .runTransaction(new Transaction.Handler() {
                                                    @Override
                                                    public void onComplete(DatabaseError error,
                                                                  boolean committed,
                                                                  DataSnapshot snapshot) {
                                                        // This callback runs on any outcome of the lifetime
                                                        // transaction, so the sound, card and timer depend
                                                        // only on the coin step having committed.
                                                        fragment.coinSound.start();
                                                        fragment.dayCard6.setBackgroundResource(R.drawable.na_rewards);
                                                        // 518,400,000 ms is 6 × 86,400,000 ms, so the day-6
                                                        // timer restarts from six full days.
                                                        fragment.millisLeftDay6 = 518400000L;
                                                        fragment.startDay6Timer();
                                                        // This dismiss repeats the one at the start of the
                                                        // click.
                                                        dialog.dismiss();

                                                        // A referred user's referrer gets 60, a tenth of
                                                        // 600, with the same coins-then-lifetime order on
                                                        // User/<referredBy>. referredBy is used as a path
                                                        // segment whenever referred is true.
                                                        if (fragment.referred) {
                                                            FirebaseDatabase.getInstance()
                                                                    .getReference("User")
                                                                    .child(fragment.referredBy)
                                                                    .child("coins")
                                                                    .runTransaction(new Transaction.Handler() {
                                                                        @Override
                                                                        public void onComplete(DatabaseError error,
                                                                                      boolean committed,
                                                                                      DataSnapshot snapshot) {
                                                                            // The referrer's lifetime total changes only if the
                                                                            // referrer's coins committed.
                                                                            if (!committed) return;
                                                                            FirebaseDatabase.getInstance()
                                                                                    .getReference("User")
                                                                                    .child(fragment.referredBy)
                                                                                    .child("lifeTimeEarning")
                                                                                    .runTransaction(new Transaction.Handler() {
                                                                                        // Nothing follows the last step of the chain, so its
                                                                                        // outcome is ignored.
                                                                                        @Override
                                                                                        public void onComplete(DatabaseError error,
                                                                                                      boolean committed,
                                                                                                      DataSnapshot snapshot) {

                                                                                        }

                                                                                        @Override
                                                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                            // When the referrer's lifetime node holds no int,
                                                                                            // the transaction commits it unchanged. Otherwise,
                                                                                            // for example, 900 becomes 960.
                                                                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                            mutableData.setValue(mutableData.getValue(int.class) + 60);

                                                                                            return Transaction.success(mutableData);
                                                                                        }
                                                                                    });
                                                                        }

                                                                        @Override
                                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                                            // The same null rule applies to the referrer's
                                                                            // coins: for example, 120 becomes 180, while a
                                                                            // missing value is left missing.
                                                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                            mutableData.setValue(mutableData.getValue(int.class) + 60);

                                                                            return Transaction.success(mutableData);
                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                        // This is the user's lifetime step: a node without
                                                        // an int is committed as it is, and otherwise, for
                                                        // example, 5000 becomes 5600.
                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                        mutableData.setValue(mutableData.getValue(int.class) + 600);

                                                        return Transaction.success(mutableData);
                                                    }
                                                });
                                    }

                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        // This is the user's coins step. Firebase may rerun it on
                                        // contention, so it works only from mutableData; for
                                        // example, 2400 becomes 3000.
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        mutableData.setValue(mutableData.getValue(int.class) + 600);

                                        return Transaction.success(mutableData);
                                    }
                                });
                    } else {
                        // Local path: the dialog closes and the card and six-day timer update at
                        // once, with no database round trip.
                        dialog.dismiss();
                        fragment.dayCard6.setBackgroundResource(R.drawable.na_rewards);
                        fragment.millisLeftDay6 = 518400000L;
                        fragment.startDay6Timer();

                        // Reads the totals kept on the device, with 0 as the default for missing
                        // keys. For example, coin 250 gives a new balance of 850.
                        SharedPreferences userInfo = fragment.getActivity()
                                .getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        final int coins = userInfo.getInt("coin", 0);
                        final int lifeTime = userInfo.getInt("lifeTimeCoins", 0);

                        // saveCoins receives the old lifetime total, the 600 increment, the new
                        // coin balance and both key names. Both values are written through the one
                        // editor from PrefsHelper.editPrefs.
                        PrefsHelper.saveCoins(
                                lifeTime,
                                600,
                                PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE),
                                "coin",
                                coins + 600,
                                "lifeTimeCoins"
                        );
                        // On this path the sound plays before the new total is shown. On the
                        // database path it plays inside the lifetime callback.
                        fragment.coinSound.start();

                        // coins + 600 is computed again here and equals the balance just handed to
                        // saveCoins, so the screen matches the stored value.
                        fragment.pointsView.setText(
                                PrefsHelper.formatPoints(
                                        fragment.decimalFormat,
                                        coins + 600,
                                        new StringBuilder(),
                                        " pts"
                                )
                        );
                    }
                }
            });

            // The dialog is shown last, once its layout, background and collect handler are set.
            dialog.show();
        }
    }
}
