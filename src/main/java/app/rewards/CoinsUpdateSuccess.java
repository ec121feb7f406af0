/*
 * Second step of the referral chain: once ReferralOnboardingListener's Friends write succeeds, it
 * starts a transaction on that referrer's coins under User/<referrerId>, with
 * ReferrerRewardCallback as the handler.
 */
package app.rewards;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

public class CoinsUpdateSuccess  implements OnSuccessListener {

    public final ReferralOnboardingListener parent;

    public CoinsUpdateSuccess(ReferralOnboardingListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {

        FirebaseDatabase.getInstance()
            .getReference("User")
            .child(parent.parent.activity.referrerId)
            .child("coins")


                .runTransaction(new ReferrerRewardCallback(this));

    }

}
