package app.rewards;

public class ReferrerRewardCallback implements c.b.b.o.t {
    public final CoinsUpdateSuccess parent;

    public ReferrerRewardCallback(CoinsUpdateSuccess parent) {
        this.parent = parent;
    }

    @Override
    public c.b.b.o.u b(c.b.b.o.m mutableData) {
        if (mutableData.b(int.class) == null) return new c.b.b.o.u(true, mutableData.a(), null);
        Integer val = mutableData.b(int.class);
        val = val + 500;
        mutableData.c(val);
        return new c.b.b.o.u(true, mutableData.a(), null);
    }
    @Override
    public void a(c.b.b.o.b_2 dataSnapshot, boolean databaseError, c.b.b.o.a_2 databaseReference) {
        if (!databaseError) return;
        c.b.b.o.j.a().b("User").g(parent.parent.parent.activity.referrerId).g("lifeTimeEarning").j(new c.b.b.o.t() {
            @Override
            public c.b.b.o.u b(c.b.b.o.m mutableData) {
                if (mutableData.b(int.class) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                Integer val = mutableData.b(int.class);
                val = val + 500;
                mutableData.c(val);
                return new c.b.b.o.u(true, mutableData.a(), null);
            }

            @Override
            public void a(c.b.b.o.b_2 dataSnapshot, boolean databaseError, c.b.b.o.a_2 databaseReference) {

            }
        });
    }
}
