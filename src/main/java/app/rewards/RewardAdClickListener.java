package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.gp;
import com.unity3d.ads.UnityAds;

import app.util.PrefsHelper;

public class RewardAdClickListener implements View.OnClickListener {


    public final gp activity;

    public RewardAdClickListener(gp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        UnityAds.load(activity.adPlacement);
        if (UnityAds.isReady(activity.adPlacement)) {
            UnityAds.show(activity, activity.adPlacement);
        }
        activity.rewardReady = true;

        activity.getButton.setBackgroundResource(R.drawable.na_rewards);
        SharedPreferences coinPref = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        int current_coin = coinPref.getInt("coin", 0);
        int lifeTime = coinPref.getInt("lifeTimeCoins", 0);
        int total = current_coin + 500;
        SharedPreferences.Editor coin = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        PrefsHelper.saveCoins(lifeTime, 500, coin, "coin", total, "lifeTimeCoins");
        activity.mediaPlayer.start();
        activity.finish();
        if (activity.userId != null) {
            c.b.b.o.g coin_ref = c.b.b.o.j.a().b("User").g(activity.userId).g("coins");
            coin_ref.j(new c.b.b.o.t() {
                @Override
                public c.b.b.o.u b(c.b.b.o.m mutableData) {
                    if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                    int coins = mutableData.b(Integer.TYPE);
                    mutableData.c((coins + 500));
                    return new c.b.b.o.u(true, mutableData.a(), null);
                }

                @Override
                public void a(c.b.b.o.b_2 firebaseError, boolean committed, c.b.b.o.a_2 currentData) {
                    if (!committed) return;
                    c.b.b.o.g coin_ref = c.b.b.o.j.a().b("User").g(activity.userId).g("lifeTimeEarning");
                    coin_ref.j(new c.b.b.o.t() {
                        @Override
                        public c.b.b.o.u b(c.b.b.o.m mutableData) {
                            if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                            int coins = mutableData.b(Integer.TYPE);
                            mutableData.c((coins + 500));
                            return new c.b.b.o.u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(c.b.b.o.b_2 firebaseError, boolean committed, c.b.b.o.a_2 currentData) {
                            activity.mediaPlayer.start();
                            if (activity.isReferred) {
                                c.b.b.o.g ref_coin_ref = c.b.b.o.j.a().b("User").g(activity.referrer).g("coins");
                                ref_coin_ref.j(new c.b.b.o.t() {
                                    @Override
                                    public c.b.b.o.u b(c.b.b.o.m mutableData) {
                                        if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                                        int coins = mutableData.b(Integer.TYPE);
                                        mutableData.c((coins + 50));
                                        return new c.b.b.o.u(true, mutableData.a(), null);
                                    }

                                    @Override
                                    public void a(c.b.b.o.b_2 firebaseError, boolean committed, c.b.b.o.a_2 currentData) {
                                        if (!committed) return;
                                        c.b.b.o.g ref_life_ref = c.b.b.o.j.a().b("User").g(activity.referrer).g("lifeTimeEarning");
                                        ref_life_ref.j(new c.b.b.o.t() {
                                            @Override
                                            public c.b.b.o.u b(c.b.b.o.m mutableData) {
                                                if (mutableData.b(Integer.TYPE) == null) return new c.b.b.o.u(true, mutableData.a(), null);
                                                int coins = mutableData.b(Integer.TYPE);
                                                mutableData.c((coins + 50));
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
            });
        }

    }

}
