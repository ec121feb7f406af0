package app.rewards;

import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

import com.ralnorex.growfy.PayPalSuccessListener;

public class CoinRewardCallback implements t {

    public final PayPalSuccessListener holder;

    public CoinRewardCallback(PayPalSuccessListener payPal_success_listener) {
        this.holder = payPal_success_listener;
    }

    @Override
    public void a(b_2 databaseError, boolean b, a_2 dataSnapshot) {
        if (!b) return;
        j.a().b("User").g(holder.listener.activity.userId).g("coins").j(new t() {
            @Override
            public u b(m mutableData) {
                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                mutableData.c(mutableData.b(int.class) + 10000);
                return new u(true, mutableData.a(), null);
            }

            @Override
            public void a(b_2 databaseError, boolean b, a_2 dataSnapshot) {
                if (!b) return;
                holder.dialog.dismiss();
                if (holder.listener.activity.isReferred) {
                    j.a().b("User").g(holder.listener.activity.referredBy).g("coins").j(new t() {
                        @Override
                        public u b(m mutableData) {
                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                            mutableData.c(mutableData.b(int.class) + 1000);
                            return new u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(b_2 databaseError, boolean b, a_2 dataSnapshot) {
                            if (!b) return;
                            j.a().b("User").g(holder.listener.activity.referredBy).g("lifeTimeEarning").j(new t() {
                                @Override
                                public u b(m mutableData) {
                                    if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                    mutableData.c((mutableData.b(int.class) + 1000));
                                    return new u(true, mutableData.a(), null);
                                }

                                @Override
                                public void a(b_2 databaseError, boolean b, a_2 dataSnapshot) {

                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public u b(m mutableData) {
        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
        mutableData.c(mutableData.b(int.class) - 300000);
        return new u(true, mutableData.a(), null);
    }
}
