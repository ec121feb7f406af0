/*
 * Adds a 500-coin referral reward to the referrer's User record through two transactions run one
 * after the other. This handler first raises coins. Only when that commits does onComplete start a
 * second transaction that raises lifeTimeEarning by the same amount.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class LifetimeEarningUpdater implements Transaction.Handler {

    public final LifetimeSuccessListener parent;

    public LifetimeEarningUpdater(LifetimeSuccessListener parent) {

        this.parent = parent;

    }


    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // An uncommitted coins transaction, whether through an error or an abort, also skips the
        // lifetime update.
        if (!committed) return;

        FirebaseDatabase.getInstance()
            .getReference("User")
            .child(parent.parent.parent.activity.referrerId)
            .child("lifeTimeEarning")


                .runTransaction(new Transaction.Handler() {

                    @Override
                    public Transaction.Result doTransaction(MutableData currentData) {

                        // A missing value is returned unchanged, so no field is created. The same
                        // rule applies to coins in doTransaction below.
                        if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                        int lCoins = currentData.getValue(int.class);
                        lCoins += 500;
                        currentData.setValue(lCoins);
                        return Transaction.success(currentData);

                    }

                    @Override
                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {}

                });
    }

    @Override
    public Transaction.Result doTransaction(MutableData currentData) {

        if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
        // The database may call this more than once with fresh data, so the result is derived only
        // from currentData. For example, 1200 becomes 1700.
        int lCoins = currentData.getValue(int.class);
        lCoins += 500;
        currentData.setValue(lCoins);
        return Transaction.success(currentData);

    }

}
