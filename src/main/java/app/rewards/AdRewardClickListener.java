package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.sp;
import com.unity3d.ads.UnityAds;

public class AdRewardClickListener implements View.OnClickListener{

    public final sp activity;

    public AdRewardClickListener(sp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UnityAds.load(activity.rewardedPlacementId);
        if (UnityAds.isReady(activity.rewardedPlacementId)) {
            UnityAds.show(activity,activity.rewardedPlacementId);
        }
        activity.rewardCollected = true;
        activity.rewardButton.setBackgroundResource(R.drawable.na_rewards);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        int coinsFromInt = sharedPreferences.getInt("coin", 0);
        int lifetimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
        SharedPreferences sharedPreferences1 = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        sharedPreferences1.edit().putInt("coin", coinsFromInt + 300).apply();
        sharedPreferences1.edit().putInt("lifeTimeCoins", lifetimeCoins + 300).apply();
        activity.mediaPlayer.start();
        activity.finish();
        if(activity.userId != null) {
            j.a().b("User").g(activity.userId).g("coins").j(new t() {
                @Override
                public u b(m mutableData) {
                    if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                    int last_balance = mutableData.b(int.class);
                    mutableData.c(last_balance + 300);
                    return new u(true, mutableData.a(), null);
                }

                @Override
                public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                    if (!b) return;
                    j.a().b("User").g(activity.userId).g("lifeTimeEarning").j(new t() {
                        @Override
                        public u b(m mutableData) {
                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                            int last_balance = mutableData.b(int.class);
                            mutableData.c(last_balance + 300);
                            return new u(true, mutableData.a(), null);
                        }

                        @Override
                        public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                            activity.mediaPlayer.start();
                            if (activity.isReferred) {
                                j.a().b("User").g(activity.referredBy).g("coins").j(new t() {
                                    @Override
                                    public u b(m mutableData) {
                                        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                        int last_balance = mutableData.b(int.class);
                                        mutableData.c(last_balance + 30);
                                        return new u(true, mutableData.a(), null);
                                    }

                                    @Override
                                    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshotWrapper) {
                                        if (!b) return;
                                        j.a().b("User").g(activity.referredBy).g("lifeTimeEarning").j(new t() {
                                            @Override
                                            public u b(m mutableData) {
                                                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                int last_balance = mutableData.b(int.class);
                                                mutableData.c(last_balance + 30);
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
            });
        }
    }
}
