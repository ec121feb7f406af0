package app.rewards;

import c.b.a.a.g.c_2;
import c.b.b.o.j;

public class FriendCoinsCallback implements c_2 {

    public final RegisterSuccessListener parent;

    public FriendCoinsCallback(RegisterSuccessListener listener) {
        parent = listener;
    }

    @Override
    public void a(Object o) {
        j.a()
                .b("User").g(parent.registerFlow.referrerId).g("coins").j(new FriendRewardListener(FriendCoinsCallback.this));

    }
}
