/*
 * Credits a referrer in two chained Realtime Database transactions. This handler runs on whatever
 * node the caller passes, and only after it commits does onComplete start a second transaction on
 * the same user's lifeTimeEarning node. The referrer id comes from the registering activity,
 * reached through the holder chain that begins at CoinsReadListener.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

// Adds 500 to the referrer's coins, then 500 to their lifetime earning
public class CoinBonusTransaction implements Transaction.Handler {
    public final CoinsReadListener holder;

    public CoinBonusTransaction(CoinsReadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
        // Skips the lifetime credit when the first transaction aborted or failed, so lifetime
        // earning rises only after the coin credit lands.
        if (!committed) return;

        FirebaseDatabase.getInstance().getReference("User").child(holder.holder.holder.outer.callback.listener.activity.referrerId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData data) {

                if (data.getValue(int.class) == null) return Transaction.success(data);
                int lifeTimeCoins = data.getValue(int.class);
                lifeTimeCoins = lifeTimeCoins + 500;
                data.setValue(lifeTimeCoins);

                return Transaction.success(data);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {

            }
        });

    }

    @Override
    public Transaction.Result doTransaction(MutableData data) {

        // An absent value is committed unchanged, so no node is created; otherwise 1200 becomes
        // 1700.
        if (data.getValue(int.class) == null) return Transaction.success(data);
        int missionAppsDownloaded = data.getValue(int.class);
        missionAppsDownloaded = missionAppsDownloaded + 500;
        data.setValue(missionAppsDownloaded);

        return Transaction.success(data);
    }
}
