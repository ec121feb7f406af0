package app.rewards2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import app.util.PrefsHelper;
import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

public class WatchAdExtraClickListener implements View.OnClickListener {

    private final RewardFragment fragment;

    public WatchAdExtraClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.running4) {
            final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Ad Loading");
            progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() == null) return;
                    progressDialog.dismiss();
                    RewardFragment.showVideoAd(fragment);
                    fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE).edit().putBoolean("isTimeRunning4", true).apply();
                    fragment.millisLeft4 = fragment.random.nextInt(19800000) + 1800000;
                    fragment.startTimer4();
                    fragment.rewardCard4.setBackgroundResource(R.drawable.na_rewards);
                    fragment.numberText4.setVisibility(View.GONE);
                    fragment.pointsLabel4.setVisibility(View.GONE);
                    fragment.iconView4.setVisibility(View.VISIBLE);

                    SharedPreferences prefs = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int coins = prefs.getInt("coin", 0);
                    int lifeTimeEarning = prefs.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                    int newBal = coins + fragment.randomNum4;
                    PrefsHelper.saveCoins(lifeTimeEarning, fragment.randomNum4, editor, "coin", newBal, "lifeTimeCoins");
                    fragment.coinSound.start();
                    fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, newBal,
                            new StringBuilder(), " pts"));

                    if (fragment.userId != null) {
                        final int rewardCoins = fragment.randomNum4;
                        j.a().b("User").g(fragment.userId).g("coins").j(new t() {
                            @Override
                            public u b(m mutableData) {
                                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                int coi = mutableData.b(int.class);
                                coi = coi + rewardCoins;
                                mutableData.c(coi);
                                return new u(true, mutableData.a(), null);
                            }

                            @Override
                            public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                if (!b) return;
                                j.a().b("User").g(fragment.userId).g("lifeTimeEarning").j(new t() {
                                    @Override
                                    public u b(m mutableData) {
                                        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                        int coi = mutableData.b(int.class);
                                        coi = coi + rewardCoins;
                                        mutableData.c(coi);
                                        return new u(true, mutableData.a(), null);
                                    }

                                    @Override
                                    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                        fragment.coinSound.start();
                                        // the referrer earns a tenth of the reward
                                        if (fragment.referred) {
                                            j.a().b("User").g(fragment.referredBy).g("coins").j(new t() {
                                                @Override
                                                public u b(m mutableData) {
                                                    if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                    int coi = mutableData.b(int.class);
                                                    coi = coi + (rewardCoins / 10);
                                                    mutableData.c(coi);
                                                    return new u(true, mutableData.a(), null);
                                                }

                                                @Override
                                                public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                                    if (!b) return;
                                                    j.a().b("User").g(fragment.referredBy).g("lifeTimeEarning").j(new t() {
                                                        @Override
                                                        public u b(m lifeTimeEarning) {
                                                            if (lifeTimeEarning.b(int.class) == null) return new u(true, lifeTimeEarning.a(), null);
                                                            int value = lifeTimeEarning.b(int.class);
                                                            value = value + (rewardCoins / 10);
                                                            lifeTimeEarning.c(value);
                                                            return new u(true, lifeTimeEarning.a(), null);
                                                        }

                                                        @Override
                                                        public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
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
            }, 2250L);
        }
    }
}
