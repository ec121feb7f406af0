package app.rewards;

import com.ralnorex.growfy.RedeemSuccessListener;

// Deducts 300000 coins; on completion credits the user 10000 coins and,
// when referred, 1000 coins and lifetime earning to the referrer
public class ReferralBonusTransaction implements c.b.b.o.t {
    public final RedeemSuccessListener redeemListener;

    public ReferralBonusTransaction(RedeemSuccessListener redeemListener) {
        this.redeemListener = redeemListener;
    }

    @Override
    public void a(c.b.b.o.b_2 error, boolean committed, c.b.b.o.a_2 snapshot) {
        if (!committed) return;

        c.b.b.o.j.a().b("User").g(redeemListener.clickListener.activity.uid).g("coins").j(new c.b.b.o.t() {
            @Override
            public c.b.b.o.u b(c.b.b.o.m data) {

                if (data.b(int.class) == null) return new c.b.b.o.u(true, data.a(), null);
                int missionAppsDownloaded = data.b(int.class);
                missionAppsDownloaded = missionAppsDownloaded + 10000;
                data.c(missionAppsDownloaded);

                return new c.b.b.o.u(true, data.a(), null);
            }

            @Override
            public void a(c.b.b.o.b_2 error, boolean committed, c.b.b.o.a_2 snapshot) {
                if (!committed) return;
                redeemListener.dialog.dismiss();
                if (redeemListener.clickListener.activity.referred) {

                    c.b.b.o.j.a().b("User").g(redeemListener.clickListener.activity.referredBy).g("coins").j(new c.b.b.o.t() {
                        @Override
                        public c.b.b.o.u b(c.b.b.o.m data) {

                            if (data.b(int.class) == null) return new c.b.b.o.u(true, data.a(), null);
                            int missionAppsDownloaded = data.b(int.class);
                            missionAppsDownloaded = missionAppsDownloaded + 1000;
                            data.c(missionAppsDownloaded);

                            return new c.b.b.o.u(true, data.a(), null);
                        }

                        @Override
                        public void a(c.b.b.o.b_2 error, boolean committed, c.b.b.o.a_2 snapshot) {
                            if (!committed) return;

                            c.b.b.o.j.a().b("User").g(redeemListener.clickListener.activity.referredBy).g("lifeTimeEarning").j(new c.b.b.o.t() {
                                @Override
                                public c.b.b.o.u b(c.b.b.o.m data) {

                                    if (data.b(int.class) == null) return new c.b.b.o.u(true, data.a(), null);
                                    int lifeTimeCoins = data.b(int.class);
                                    lifeTimeCoins = lifeTimeCoins + 1000;
                                    data.c(lifeTimeCoins);

                                    return new c.b.b.o.u(true, data.a(), null);
                                }

                                @Override
                                public void a(c.b.b.o.b_2 error, boolean committed, c.b.b.o.a_2 snapshot) {

                                }
                            });

                        }
                    });
                }
            }
        });


    }

    @Override
    public c.b.b.o.u b(c.b.b.o.m data) {

        if (data.b(int.class) == null) return new c.b.b.o.u(true, data.a(), null);
        int missionAppsDownloaded = data.b(int.class);
        missionAppsDownloaded = missionAppsDownloaded - 300000;
        data.c(missionAppsDownloaded);

        return new c.b.b.o.u(true, data.a(), null);
    }
}
