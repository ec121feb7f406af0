package app.rewards;

import com.ralnorex.growfy.SubmitSuccessListener;

/**
 * Takes 300000 coins from the user, then adds 10000 coins and rewards the referrer.
 */
public class CoinTransactionHandler implements c.b.b.o.t {
    public final SubmitSuccessListener owner;

    public CoinTransactionHandler(SubmitSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.b.b.o.b_2 firebaseError, boolean committed, c.b.b.o.a_2 currentData) {
        if (!committed) return;
        c.b.b.o.g coin_ref = c.b.b.o.j.a().b("User").g(owner.listener.activity.userId).g("coins");
        coin_ref.j(new c.b.b.o.t() {
            @Override
            public c.b.b.o.u b(c.b.b.o.m mutableData) {
                if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                int coins = mutableData.b(Integer.TYPE);
                mutableData.c((coins + 10000));
                return new c.b.b.o.u(true, mutableData.a(), null);
            }

            @Override
            public void a(c.b.b.o.b_2 firebaseError, boolean committed, c.b.b.o.a_2 currentData) {
                if (!committed) return;
                owner.dialog.dismiss();
                //referrer
                if (owner.listener.activity.isReferred) {
                    c.b.b.o.g ref_coin_ref = c.b.b.o.j.a().b("User").g(owner.listener.activity.referrer).g("coins");
                    ref_coin_ref.j(new c.b.b.o.t() {
                        @Override
                        public c.b.b.o.u b(c.b.b.o.m mutableData) {
                            if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                            int coins = mutableData.b(Integer.TYPE);
                            mutableData.c((coins + 1000));
                            return new c.b.b.o.u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(c.b.b.o.b_2 firebaseError, boolean committed, c.b.b.o.a_2 currentData) {
                            if (!committed) return;
                            c.b.b.o.g ref_life_ref = c.b.b.o.j.a().b("User").g(owner.listener.activity.referrer).g("lifeTimeEarning");
                            ref_life_ref.j(new c.b.b.o.t() {
                                @Override
                                public c.b.b.o.u b(c.b.b.o.m mutableData) {
                                    if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                                    int coins = mutableData.b(Integer.TYPE);
                                    mutableData.c((coins + 1000));
                                    return new c.b.b.o.u(true, mutableData.a(), null);
                                }

                                @Override
                                public void a(c.b.b.o.b_2 firebaseError, boolean committed, c.b.b.o.a_2 currentData) {

                                }
                            });
                        }
                    });
                }

            }
        });
    }

    @Override
    public c.b.b.o.u b(c.b.b.o.m mutableData) {
        if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
        int coins = mutableData.b(Integer.TYPE);
        mutableData.c((coins - 300000));
        return new c.b.b.o.u(true, mutableData.a(), null);
    }

}
