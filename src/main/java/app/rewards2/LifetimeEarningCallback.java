package app.rewards2;

import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

public class LifetimeEarningCallback implements t {

    private final RewardFragment fragment;

    public LifetimeEarningCallback(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public u b(m mutableData) {
        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
        int coi = mutableData.b(int.class);
        coi = coi + 500;
        mutableData.c(coi);
        return new u(true, mutableData.a(), null);
    }

    @Override
    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
        if (!b) return;

        j.a().b("User").g(fragment.userId).g("lifeTimeEarning").j(new t() {
            @Override
            public u b(m mutableData) {
                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                int coi = mutableData.b(int.class);
                coi = coi + 500;
                mutableData.c(coi);
                return new u(true, mutableData.a(), null);
            }

            @Override
            public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                fragment.coinSound.start();
                if (fragment.referred) {
                    j.a().b("User").g(fragment.referredBy).g("coins").j(new t() {
                        @Override
                        public u b(final m mutableData) {
                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                            int coi = mutableData.b(int.class);
                            coi = coi + 50;
                            mutableData.c(coi);
                            return new u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                            if (!b) return;
                            j.a().b("User").g(fragment.referredBy).g("lifeTimeEarning").j(new t() {
                                @Override
                                public u b(m lifeTimeEarning) {
                                    if (lifeTimeEarning.b(int.class) == null) return new u(true, lifeTimeEarning.a(), null);
                                    int value = lifeTimeEarning.b(int.class);
                                    value = value + 50;
                                    lifeTimeEarning.c(value);
                                    return new u(true, lifeTimeEarning.a(), null);
                                }

                                @Override
                                public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                }
                            });

                        }
                    });

                }

            }
        });
    }


}
