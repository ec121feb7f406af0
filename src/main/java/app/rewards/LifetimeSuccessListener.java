/*
 * Runs after the referred user is added under the referrer's Friends. It starts the coins
 * transaction that LifetimeEarningUpdater carries out, which is followed by that handler's
 * lifetime-earning update.
 */
package app.rewards;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

public class LifetimeSuccessListener implements OnSuccessListener {

    public final SignInOnboardingListener parent;

    public LifetimeSuccessListener(SignInOnboardingListener parent) {

        this.parent = parent;

    }

    @Override
    public void onSuccess(Object o) {

        FirebaseDatabase.getInstance()
            .getReference("User")
            .child(parent.parent.activity.referrerId)
            .child("coins")

                .runTransaction(new LifetimeEarningUpdater(this));

    }

}
