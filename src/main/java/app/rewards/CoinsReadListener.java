package app.rewards;

import c.b.a.a.g.c_2;

public class CoinsReadListener implements c_2 {
    public final ReferralSuccessListener holder;

    public CoinsReadListener(ReferralSuccessListener holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object o) {

        c.b.b.o.j.a().b("User").g(holder.holder.outer.callback.listener.activity.referrerId).g("coins").j(new CoinBonusTransaction(this));
    }
}
