package app.rewards;

import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

import com.ralnorex.growfy.MainActivity;

public class LifeTimeEarningListener implements t {

    public final MainActivity activity;

    public LifeTimeEarningListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public u b(m mutableData) {
        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
        int last_balance = mutableData.b(int.class);
        mutableData.c(last_balance + 100);
        return new u(true, mutableData.a(), null);
    }

    @Override
    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
        if (!b) return;
        j.a().b("User").g(activity.userId).g("lifeTimeEarning").j(new t() {
            @Override
            public u b(m mutableData) {
                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                int last_balance = mutableData.b(int.class);
                mutableData.c(last_balance + 100);
                return new u(true, mutableData.a(), null);
            }

            @Override
            public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                activity.rewardSound.start();
                if (activity.isReferred) {
                    j.a().b("User").g(activity.referredBy).g("coins").j(new t() {
                        @Override
                        public u b(m mutableData) {
                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                            int last_balance = mutableData.b(int.class);
                            mutableData.c(last_balance + 10);
                            return new u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                            if (!b) return;
                            j.a().b("User").g(activity.referredBy).g("lifeTimeEarning").j(new t() {
                                @Override
                                public u b(m mutableData) {
                                    if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                    int last_balance = mutableData.b(int.class);
                                    mutableData.c(last_balance + 10);
                                    return new u(true, mutableData.a(), null);
                                }

                                @Override
                                public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
