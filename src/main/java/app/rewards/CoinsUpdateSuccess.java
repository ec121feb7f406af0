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

        FirebaseDatabase.a()
            .b("User")
            .g(parent.parent.activity.referrerId)
            .g("coins")


                .j(new ReferrerRewardCallback(this));

    }

}
