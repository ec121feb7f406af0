package app.rewards;

import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

public class FriendRewardListener implements t {

    public final FriendCoinsCallback parent;

    public FriendRewardListener(FriendCoinsCallback callback) {
        parent = callback;
    }

    @Override
    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
        if (!b) return;
        j.a()
                .b("User").g(parent.parent.registerFlow.referrerId).g("lifeTimeEarning").j(new t() {
            @Override
            public u b(m mutableData) {
                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                Integer current = mutableData.b(int.class);
                int addOne = current + 500;
                mutableData.c(addOne);
                return new u(true, mutableData.a(), null);
            }

            @Override
            public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
            }
        });

    }

    @Override
    public u b(m mutableData) {
        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
        Integer current = mutableData.b(int.class);
        int addOne = current + 500;
        mutableData.c(addOne);
        return new u(true, mutableData.a(), null);
    }

}
