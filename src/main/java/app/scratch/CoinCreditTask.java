/*
 * Credits scratch-card points to Firebase as a chain of transactions. doTransaction adds the full
 * amount to whatever node this handler is run on. Once that commits, onComplete adds the same
 * amount to the user's lifeTimeEarning. It then plays the sound, and if the user was referred it
 * gives a tenth of the amount to the referrer's coins and then to the referrer's lifeTimeEarning.
 * The user id and referral state come from the click listener reached through parent. Each step
 * starts only from the callback of the one before it.
 */
package app.scratch;

import android.media.MediaPlayer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class CoinCreditTask implements Transaction.Handler {
    /**
     * Reached through clickListener for the user id and the one-slot referral flag and referrer
     * arrays.
     */
    public final ScratchClickListener.ScratchRevealListener parent;
    /**
     * The full amount goes to the user's totals, and amount / 10 goes to the referrer's.
     */
    public final int amount;
    public final MediaPlayer player;

    public CoinCreditTask(ScratchClickListener.ScratchRevealListener scratchRevealListener, int points, MediaPlayer mediaPlayer) {
        parent = scratchRevealListener;
        amount = points;
        player = mediaPlayer;
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // If the first credit did not commit, nothing else runs: no lifetime update, no sound and
        // no referral bonus.
        if (!committed) return;
        FirebaseDatabase.getInstance().getReference("User")
                .child(parent.clickListener.UID)
                .child("lifeTimeEarning")
                .runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        // A missing value is committed as it is, so an empty node gets no credit.
                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                        int currentLifetimeEarning = mutableData.getValue(int.class);
                        mutableData.setValue(currentLifetimeEarning + amount);
                        return Transaction.success(mutableData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                        // The sound plays when the lifetime transaction ends, whether it
                        // committed, was aborted or failed.
                        player.start();

                        // The flag is read only at this moment, so a referral that has not been
                        // loaded yet by now means no bonus.
                        if(parent.clickListener.referredFlags[0]) {
                            FirebaseDatabase.getInstance().getReference("User")
                                    .child(parent.clickListener.referrers[0])
                                    .child("coins")
                                    .runTransaction(new Transaction.Handler() {
                                        @Override
                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                            int currentCoins = mutableData.getValue(int.class);
                                            // The bonus uses integer division: an amount of 25
                                            // gives 2, and any amount below 10 gives 0.
                                            mutableData.setValue(currentCoins + (amount / 10));
                                            return Transaction.success(mutableData);
                                        }

                                        @Override
                                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                                            // The referrer's lifetime total grows only after the
                                            // coin bonus has committed, which keeps the two
                                            // referrer figures in step.
                                            if (!committed) return;
                                            FirebaseDatabase.getInstance().getReference("User")
                                                    .child(parent.clickListener.referrers[0])
                                                    .child("lifeTimeEarning")
                                                    .runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                            int currentLifetimeEarning = mutableData.getValue(int.class);
                                                            mutableData.setValue(currentLifetimeEarning + (amount / 10));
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

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // As in the nested handlers, an empty node is left unchanged instead of being set to the
        // amount.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        int currentCoins = mutableData.getValue(int.class);
        mutableData.setValue(currentCoins + amount);
        return Transaction.success(mutableData);
    }
}
