/*
 * Runs a redeem as a chain of Realtime Database transactions. The handler's own step subtracts
 * 300000 from the node the caller passes. Once that commits, 10000 is added to User/<uid>/coins
 * for the activity's user and the RedeemSuccessListener dialog closes; for a referred user, 1000
 * then goes to the referrer's coins and after that to their lifeTimeEarning. Each step starts only
 * from the previous step's onComplete, and only when that step committed.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.ralnorex.growfy.RedeemSuccessListener;

// Deducts 300000 coins; on completion credits the user 10000 coins and,
// when referred, 1000 coins and lifetime earning to the referrer
public class ReferralBonusTransaction implements Transaction.Handler {
    public final RedeemSuccessListener redeemListener;

    public ReferralBonusTransaction(RedeemSuccessListener redeemListener) {
        this.redeemListener = redeemListener;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
        // An aborted or failed deduction stops the chain, so no credit is paid.
        if (!committed) return;

        FirebaseDatabase.getInstance().getReference("User").child(redeemListener.clickListener.activity.uid).child("coins").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData data) {

                // A missing value commits unchanged and creates nothing; otherwise 5000 becomes
                // 15000.
                if (data.getValue(int.class) == null) return Transaction.success(data);
                int missionAppsDownloaded = data.getValue(int.class);
                missionAppsDownloaded = missionAppsDownloaded + 10000;
                data.setValue(missionAppsDownloaded);

                return Transaction.success(data);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                // The dialog closes only after the user's credit commits; if it does not, the
                // dialog stays open.
                if (!committed) return;
                redeemListener.dialog.dismiss();
                // Referral credit depends on the activity's referred flag and is paid to the uid
                // in its referredBy field.
                if (redeemListener.clickListener.activity.referred) {

                    FirebaseDatabase.getInstance().getReference("User").child(redeemListener.clickListener.activity.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData data) {

                            if (data.getValue(int.class) == null) return Transaction.success(data);
                            int missionAppsDownloaded = data.getValue(int.class);
                            // A referrer holding 2000 coins ends with 3000.
                            missionAppsDownloaded = missionAppsDownloaded + 1000;
                            data.setValue(missionAppsDownloaded);

                            return Transaction.success(data);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                            // Lifetime earning is raised only after the referrer's coin credit
                            // commits.
                            if (!committed) return;

                            FirebaseDatabase.getInstance().getReference("User").child(redeemListener.clickListener.activity.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData data) {

                                    if (data.getValue(int.class) == null) return Transaction.success(data);
                                    int lifeTimeCoins = data.getValue(int.class);
                                    lifeTimeCoins = lifeTimeCoins + 1000;
                                    data.setValue(lifeTimeCoins);

                                    return Transaction.success(data);
                                }

                                // The final step's outcome is not acted on.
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

    @Override
    public Transaction.Result doTransaction(MutableData data) {

        // A missing value commits unchanged, so nothing is deducted; there is no floor, so 350000
        // becomes 50000 while 100000 becomes -200000.
        if (data.getValue(int.class) == null) return Transaction.success(data);
        int missionAppsDownloaded = data.getValue(int.class);
        missionAppsDownloaded = missionAppsDownloaded - 300000;
        data.setValue(missionAppsDownloaded);

        return Transaction.success(data);
    }
}
