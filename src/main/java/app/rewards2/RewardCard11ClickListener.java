/*
 * Runs the claim flow for reward card 11 of RewardFragment. A tap on an idle card shows a
 * non-cancellable loading dialog; 2250 ms later it shows a video ad, starts a random lock timer
 * and moves the card to its claimed look. The reward, host.randomNum11, is added at once to the
 * "coin" and "lifeTimeCoins" preferences and to the points text. When host.userId is set, nested
 * Firebase transactions then add it on the server: the user's coins first, then lifeTimeEarning,
 * then, for referred users, a tenth of it to the referrer's coins and lifeTimeEarning. Every value
 * this flow reads or writes belongs to the host fragment.
 */
package app.rewards2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * Listener bound to card 11; it touches only the card-11 fields of host plus the shared ones such
 * as pointsView and coinSound.
 */
public class RewardCard11ClickListener implements View.OnClickListener {

    /**
     * The fragment that owns the card-11 views, timer and reward value.
     */
    public final RewardFragment host;
    public RewardCard11ClickListener(RewardFragment fragment) {
        this.host = fragment;
    }


    @Override
    public void onClick(View v) {
        // A running card-11 timer turns the tap into a no-op.
        if (!host.running11) {
            // The dialog is modal and non-cancellable, so it stays on screen until the delayed
            // runnable dismisses it.
            final ProgressDialog dialog = new ProgressDialog(host.getActivity());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(host.getString(R.string.adloading));
            dialog.show();

            // This Handler is tied to the UI thread's looper because onClick runs there, which
            // lets the runnable work with views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This guard covers a fragment that was detached during the 2250 ms wait, when
                    // there is no activity to get preferences or strings from.
                    if (host.getActivity() == null) return;
                    dialog.dismiss();
                    RewardFragment.showVideoAd(host);
                    host.getActivity().getSharedPreferences("TimePrefs",Context.MODE_PRIVATE).edit().putBoolean("isTimeRunning11",true).apply();
                    // next claim unlocks after 30 minutes to 6 hours
                    host.millisLeft11 = 1800000 + host.random.nextInt(19800000);
                    // The random draw covers 0 to 19,799,999, so millisLeft11 lies between
                    // 1,800,000 and 21,599,999 ms. For example, a draw of 9,000,000 gives
                    // 10,800,000 ms, or 3 hours.
                    host.startTimer11();

                    // Claimed look: the na_rewards background, with the icon shown in place of the
                    // number and points label.
                    host.rewardCard11.setBackgroundResource(R.drawable.na_rewards);

                    host.numberText11.setVisibility(View.GONE);
                    host.pointsLabel11.setVisibility(View.GONE);
                    host.iconView11.setVisibility(View.VISIBLE);


                    // Both counters default to 0 when the key is absent.
                    SharedPreferences myPrefs = host.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);


                    final int coins = myPrefs.getInt("coin", 0);

                    final int lifeTimeCoins = myPrefs.getInt("lifeTimeCoins", 0);

                    // A fresh editor on the same "UserInfo" file writes both totals. With coin
                    // 500, lifeTimeCoins 2000 and a reward of 20, they become 520 and 2020.
                    SharedPreferences.Editor editor = host.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
                    editor.putInt("coin", coins + host.randomNum11);
                    editor.putInt("lifeTimeCoins", lifeTimeCoins + host.randomNum11);
                    editor.apply();

                    // The first coin sound marks the local credit; a second one follows after the
                    // server transactions.
                    host.coinSound.start();
                    // The number shown is the same sum just written to "coin", passed through
                    // host.decimalFormat.
                    host.pointsView.setText(new StringBuilder().append(host.decimalFormat.format(coins + host.randomNum11)).append(" pts").toString());
                    // Server credit is skipped entirely when no user id is known.
                    if(host.userId!=null) {
                        // The reward is captured in a final local so that every nested callback
                        // adds the same amount.
                        final int bonus = host.randomNum11;
                        // Firebase can run doTransaction again with updated data before it
                        // commits. The handler therefore adds bonus to whatever value it is
                        // handed.
                        FirebaseDatabase.getInstance().getReference("User").child(host.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // A null value aborts nothing: the node stays absent and the
                                // transaction counts as a success.
                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                int value = mutableData.getValue(int.class);
                                value = value+bonus;
                                mutableData.setValue(value);

                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed,@Nullable DataSnapshot dataSnapshot)
                            {
                                // A failed or aborted coins update ends the chain here, so neither
                                // lifetime earning nor the referrer is credited.
                                if (!committed) return;
                                FirebaseDatabase.getInstance().getReference("User").child(host.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        int value = mutableData.getValue(int.class);
                                        value = value+bonus;
                                        mutableData.setValue(value);

                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError databaseError, boolean committed,@Nullable DataSnapshot dataSnapshot)
                                    {
                                        // The sound plays whether or not the lifeTimeEarning
                                        // transaction committed.
                                        host.coinSound.start();
                                        // the referrer earns a tenth of the reward
                                        if (host.referred) {
                                            // bonus / 10 uses int division, so a reward of 25
                                            // gives 2, and any reward from 0 to 9 gives 0.
                                            FirebaseDatabase.getInstance().getReference("User").child(host.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    int value = mutableData.getValue(int.class);
                                                    value = value + (bonus / 10);
                                                    mutableData.setValue(value);

                                                    return Transaction.success(mutableData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot)
                                                {
                                                    // The referrer's lifeTimeEarning grows only after
                                                    // their coins update has committed.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance().getReference("User").child(host.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                            int value = mutableData.getValue(int.class);
                                                            value = value + (bonus / 10);
                                                            mutableData.setValue(value);

                                                            return Transaction.success(mutableData);
                                                        }

                                                        // The last link in the chain; nothing follows it.
                                                        @Override
                                                        public void onComplete(DatabaseError databaseError, boolean committed,@Nullable DataSnapshot dataSnapshot) {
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
