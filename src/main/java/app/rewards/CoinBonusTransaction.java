package app.rewards;

// Adds 500 to the referrer's coins, then 500 to their lifetime earning
public class CoinBonusTransaction implements c.b.b.o.t {
    public final CoinsReadListener holder;

    public CoinBonusTransaction(CoinsReadListener holder) {
        this.holder = holder;
    }

    @Override
    public void a(c.b.b.o.b_2 error, boolean committed, c.b.b.o.a_2 snapshot) {
        if (!committed) return;

        c.b.b.o.j.a().b("User").g(holder.holder.holder.outer.callback.listener.activity.referrerId).g("lifeTimeEarning").j(new c.b.b.o.t() {
            @Override
            public c.b.b.o.u b(c.b.b.o.m data) {

                if (data.b(int.class) == null) return new c.b.b.o.u(true, data.a(), null);
                int lifeTimeCoins = data.b(int.class);
                lifeTimeCoins = lifeTimeCoins + 500;
                data.c(lifeTimeCoins);

                return new c.b.b.o.u(true, data.a(), null);
            }

            @Override
            public void a(c.b.b.o.b_2 error, boolean committed, c.b.b.o.a_2 snapshot) {

            }
        });

    }

    @Override
    public c.b.b.o.u b(c.b.b.o.m data) {

        if (data.b(int.class) == null) return new c.b.b.o.u(true, data.a(), null);
        int missionAppsDownloaded = data.b(int.class);
        missionAppsDownloaded = missionAppsDownloaded + 500;
        data.c(missionAppsDownloaded);

        return new c.b.b.o.u(true, data.a(), null);
    }
}
