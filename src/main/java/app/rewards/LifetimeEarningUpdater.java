package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import c.b.b.o.t;
import c.b.b.o.u;

public class LifetimeEarningUpdater implements t {

    public final LifetimeSuccessListener parent;

    public LifetimeEarningUpdater(LifetimeSuccessListener parent) {

        this.parent = parent;

    }


    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        if (!committed) return;

        FirebaseDatabase.a()
            .b("User")
            .g(parent.parent.parent.activity.referrerId)
            .g("lifeTimeEarning")


                .j(new t() {

                    @Override
                    public u doTransaction(MutableData currentData) {

                        if (currentData.b(int.class) == null) return new u(true, currentData.a(), null);
                        int lCoins = currentData.b(int.class);
                        lCoins += 500;
                        currentData.c(lCoins);
                        return new u(true, currentData.a(), null);

                    }

                    @Override
                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {}

                });
    }

    @Override
    public u doTransaction(MutableData currentData) {

        if (currentData.b(int.class) == null) return new u(true, currentData.a(), null);
        int lCoins = currentData.b(int.class);
        lCoins += 500;
        currentData.c(lCoins);
        return new u(true, currentData.a(), null);

    }

}
