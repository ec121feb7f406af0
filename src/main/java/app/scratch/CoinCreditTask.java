package app.scratch;

import android.media.MediaPlayer;

import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

public class CoinCreditTask implements t {
    public final ScratchClickListener.ScratchRevealListener parent;
    public final int amount;
    public final MediaPlayer player;

    public CoinCreditTask(ScratchClickListener.ScratchRevealListener scratchRevealListener, int i, MediaPlayer mediaPlayer) {
        parent = scratchRevealListener;
        amount = i;
        player = mediaPlayer;
    }

    @Override
    public void a(c.b.b.o.b_2 databaseError, boolean committed, c.b.b.o.a_2 dataSnapshot) {
        if (!committed) return;
        j.a().b("User")
                .g(parent.clickListener.UID)
                .g("lifeTimeEarning")
                .j(new t() {
                    @Override
                    public u b(m mutableData) {
                        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                        int currentLifetimeEarning = mutableData.b(int.class);
                        mutableData.c(currentLifetimeEarning + amount);
                        return new u(true, mutableData.a(), null);
                    }

                    @Override
                    public void a(c.b.b.o.b_2 databaseError, boolean committed, c.b.b.o.a_2 dataSnapshot) {
                        player.start();

                        if(parent.clickListener.referredFlags[0]) {
                            j.a().b("User")
                                    .g(parent.clickListener.referrers[0])
                                    .g("coins")
                                    .j(new t() {
                                        @Override
                                        public u b(m mutableData) {
                                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                            int currentCoins = mutableData.b(int.class);
                                            mutableData.c(currentCoins + (amount / 10));
                                            return new u(true, mutableData.a(), null);
                                        }

                                        @Override
                                        public void a(c.b.b.o.b_2 databaseError, boolean committed, c.b.b.o.a_2 dataSnapshot) {
                                            if (!committed) return;
                                            j.a().b("User")
                                                    .g(parent.clickListener.referrers[0])
                                                    .g("lifeTimeEarning")
                                                    .j(new t() {
                                                        @Override
                                                        public u b(m mutableData) {
                                                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                            int currentLifetimeEarning = mutableData.b(int.class);
                                                            mutableData.c(currentLifetimeEarning + (amount / 10));
                                                            return new u(true, mutableData.a(), null);
                                                        }

                                                        @Override
                                                        public void a(c.b.b.o.b_2 databaseError, boolean committed, c.b.b.o.a_2 dataSnapshot) {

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
        int currentCoins = mutableData.b(int.class);
        mutableData.c(currentCoins + amount);
        return new u(true, mutableData.a(), null);
    }
}
