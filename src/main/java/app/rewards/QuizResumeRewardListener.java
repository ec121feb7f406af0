package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

import com.ralnorex.growfy.NotificationFallback;

public class QuizResumeRewardListener implements t {

    public final NotificationFallback fallbackActivity;

    public QuizResumeRewardListener(NotificationFallback fallback) {
        fallbackActivity = fallback;
    }

    @Override
    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
        if (!b) return;
        j.a()
                .b("User").g(fallbackActivity.userId).g("lifeTimeEarning").j(new t() {
            @Override
            public u b(m mutableData) {
                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                Integer current = mutableData.b(int.class);
                int addOne = current + 100;
                mutableData.c(addOne);
                return new u(true, mutableData.a(), null);
            }

            @Override
            public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                fallbackActivity.rewardSound.start();
                SharedPreferences.Editor editor = fallbackActivity.getApplicationContext().getSharedPreferences("QuizTimeN", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isResumed", false);
                editor.putBoolean("backPress", false);
                editor.putLong("time", 0);
                editor.apply();
                if (fallbackActivity.isReferred) {
                    // The referrer gets 10 coins as well
                    j.a()
                            .b("User").g(fallbackActivity.referredBy).g("coins").j(new t() {
                        @Override
                        public u b(m mutableData) {
                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                            Integer current = mutableData.b(int.class);
                            int addOne = current + 10;
                            mutableData.c(addOne);
                            return new u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                            if (!b) return;
                            j.a().
                                    b("User").g(fallbackActivity.referredBy).g("lifeTimeEarning").j(new t() {
                                @Override
                                public u b(m mutableData) {
                                    if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                    Integer current = mutableData.b(int.class);
                                    int addOne = current + 10;
                                    mutableData.c(addOne);
                                    return new u(true, mutableData.a(), null);
                                }

                                @Override
                                public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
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
        Integer current = mutableData.b(int.class);
        int addOne = current + 100;
        mutableData.c(addOne);
        return new u(true, mutableData.a(), null);
    }

}
