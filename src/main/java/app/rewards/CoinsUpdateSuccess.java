package app.rewards;

import com.google.android.gms.tasks.OnSuccessListener;
import c.b.b.o.FirebaseDatabase;

public class CoinsUpdateSuccess  implements OnSuccessListener {

    public final ReferralOnboardingListener parent;

    public CoinsUpdateSuccess(ReferralOnboardingListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {

        FirebaseDatabase.a()
            .b("User")
            .g(parent.parent.outer.middle.owner.activity.referrerId)
            .g("coins")


                .j(new CoinsTransactionHandler(this));

    }

}
