/*
 * Handles a tap on the day-5 reward card. While its countdown is not running, the tap shows a
 * dialog offering 500 points, and the dialog's collect button plays a rewarded video ad and
 * credits them. A signed-in user is credited in Firebase Realtime Database through chained
 * transactions: coins first, and lifeTimeEarning only once coins commit. Then the card is restyled
 * and the five-day timer restarts, and a referring user gets 50 along the same chain. Without a
 * user id, the points go to the UserInfo shared preferences and the on-screen total updates at
 * once. All the state it reads and changes lives in the fragment's public fields.
 */
package app.rewards2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import app.util.PrefsHelper;

public class Reward500ClickListener implements View.OnClickListener {

    /**
     * The owning fragment. It supplies the runningDay5 flag, the user and referrer ids, the day-5
     * card, the timer fields, the coin sound and the points view used below.
     */
    public final RewardFragment fragment;

    public Reward500ClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Taps are ignored while runningDay5 is true, so no dialog opens and nothing is credited
        // while that flag is set.
        if (!fragment.runningDay5)
        {
            final Dialog dialog = new Dialog(fragment.getActivity());
            // Fills the dialog with the dd layout. The returned window may be null, and then the
            // default dialog background is kept.
            Window window = PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false);
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Both views belong to the dd layout, so the content must be set above before these
            // lookups can find them.
            TextView points = dialog.findViewById(R.id.points);
            Button collect = dialog.findViewById(R.id.collect);
            points.setText("+ 500");
            collect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // The credit below runs straight after this call, within the same click, and
                    // not from any ad callback.
                    RewardFragment.showRewardedVideoAd(fragment);
                    dialog.dismiss();

                    // A non-null userId selects the database path. A null userId selects the local
                    // preferences path in the else branch.
                    if (fragment.userId != null) {
                        // The transaction runs on User/<userId>/coins. Firebase may call
                        // doTransaction more than once on contention, so the new value is derived
                        // only from the data passed in.
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // When the node holds no int, the transaction commits the data
                                // unchanged, so nothing is added. Otherwise, for example, 1200
                                // becomes 1700.
                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                int coins = mutableData.getValue(int.class);
                                coins = coins + 500;
                                mutableData.setValue(coins);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                // lifeTimeEarning is changed only after coins committed, so a
                                // failed or aborted coin update adds to neither total.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        // Same rule as for coins: a node without an int is
                                        // committed as it is.
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        int lifetime = mutableData.getValue(int.class);
                                        lifetime = lifetime + 500;
                                        mutableData.setValue(lifetime);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {


                                        // This callback runs on any outcome of the lifetime
                                        // transaction. The sound, card and timer therefore update
                                        // whenever the coin step committed.
                                        fragment.coinSound.start();

                                        // Switches the day-5 card to the na_rewards background.
                                        fragment.dayCard5.setBackgroundResource(R.drawable.na_rewards);
                                        // five days
                                        fragment.millisLeftDay5 = 432000000;
                                        // millisLeftDay5 was just set to 432,000,000 ms, which is
                                        // 5 × 86,400,000 ms, so the timer restarts from a full
                                        // five days.
                                        fragment.startDay5Timer();
                                        // This is a second dismiss of the same dialog, which
                                        // already closed when collect was tapped.
                                        dialog.dismiss();
                                        // the referrer gets a tenth of the bonus
                                        if (fragment.referred) {
                                            // The referrer's 50 follows the same
                                            // coins-then-lifetime order on User/<referredBy>.
                                            // referredBy is used as a path segment here whenever
                                            // referred is true.
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    int coins = mutableData.getValue(int.class);
                                                    coins = coins + 50;
                                                    mutableData.setValue(coins);
                                                    return Transaction.success(mutableData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                                    // The referrer's lifetime total changes only if the
                                                    // referrer's coins committed.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                            int lifetime = mutableData.getValue(int.class);
                                                            lifetime = lifetime + 50;
                                                            mutableData.setValue(lifetime);
                                                            return Transaction.success(mutableData);
                                                        }

                                                        // Nothing follows this last step, so its outcome is
                                                        // not checked.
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
                    } else {
                        // Local path: the dialog closes and the card and timer update right away,
                        // with no database round trip.
                        dialog.dismiss();

                        fragment.dayCard5.setBackgroundResource(R.drawable.na_rewards);
                        fragment.millisLeftDay5 = 432000000;
                        fragment.startDay5Timer();
                        // Current totals are read with 0 as the default for missing keys. For
                        // example, a stored coin value of 300 gives finalCoins = 800.
                        SharedPreferences prefsData = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        int initialCoins = prefsData.getInt("coin", 0);
                        int initialLifetime = prefsData.getInt("lifeTimeCoins", 0);
                        // This editor from PrefsHelper is what saveCoins writes through, for the
                        // same UserInfo file read above.
                        SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                        int finalCoins = initialCoins + 500;
                        // saveCoins receives the old lifetime total, the 500 increment, the new
                        // coin balance and both key names, so both totals go through the single
                        // editor.
                        PrefsHelper.saveCoins(initialLifetime, 500, editor, "coin", finalCoins, "lifeTimeCoins");
                        fragment.coinSound.start();
                        // Shows the new balance through the fragment's decimalFormat with a " pts"
                        // suffix. The database path above does not set pointsView.
                        fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, finalCoins, new StringBuilder(), " pts"));

                    }
                }
            });

            // Shown last, once the layout, background and collect handler are all in place.
            dialog.show();
        }
    }
}
