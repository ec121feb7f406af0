package app.rewards;

import android.content.SharedPreferences;

import com.ralnorex.growfy.NotificationFallback;

public class RewardBonusCallback implements c.b.b.o.t {
    public final NotificationFallback notificationFallback;

    public RewardBonusCallback(NotificationFallback notificationFallback) {
        this.notificationFallback = notificationFallback;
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
        c.b.b.o.j.a().b("User").g(notificationFallback.userId).g("lifeTimeEarning").j(new c.b.b.o.t() {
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
                notificationFallback.rewardSound.start();

                SharedPreferences.Editor editor = notificationFallback.getApplicationContext().getSharedPreferences("QuizTimeN", 0).edit();
                editor.putBoolean("isResumed", false);
                editor.putBoolean("backPress", false);
                editor.putLong("time", 0L);
                editor.apply();

                if (notificationFallback.isReferred) {
                    c.b.b.o.j.a().b("User").g(notificationFallback.referredBy).g("coins").j(new c.b.b.o.t() {
                        @Override
                        public c.b.b.o.u b(c.b.b.o.m mutableData) {
                            if (mutableData.b(int.class) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                            Integer val = mutableData.b(int.class);
                            val = val + 50;
                            mutableData.c(val);
                            return new c.b.b.o.u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(c.b.b.o.b_2 dataSnapshot, boolean databaseError, c.b.b.o.a_2 databaseReference) {
                            if (!databaseError) return;
                            c.b.b.o.j.a().b("User").g(notificationFallback.referredBy).g("lifeTimeEarning").j(new c.b.b.o.t() {
                                @Override
                                public c.b.b.o.u b(c.b.b.o.m mutableData) {
                                    if (mutableData.b(int.class) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                                    Integer val = mutableData.b(int.class);
                                    val = val + 50;
                                    mutableData.c(val);
                                    return new c.b.b.o.u(true, mutableData.a(), null);
                                }

                                @Override
                                public void a(c.b.b.o.b_2 dataSnapshot, boolean databaseError, c.b.b.o.a_2 databaseReference) {

                                }
                            });
                        }
                    });
                }
            }
        });

    }
}
