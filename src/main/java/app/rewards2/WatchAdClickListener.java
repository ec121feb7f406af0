package app.rewards2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import app.shared.util.helpers.PrefsHelper;
import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

public class WatchAdClickListener implements View.OnClickListener {

    private final RewardFragment fragment;

    public WatchAdClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.watchAdLocked) {
            final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
            progressDialog.setMessage("Ad Loading");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    RewardFragment.markWatchAd(fragment);
                    SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("isTimeRunning2", true);
                    fragment.watchAdTimer = fragment.random.nextInt(19800000) + 1800000;
                    fragment.startWatchAdTimer();
                    fragment.watchAdButton.setBackgroundResource(R.drawable.na_rewards);
                    fragment.watchAdLabel.setVisibility(View.GONE);
                    fragment.watchAdBadge.setVisibility(View.GONE);
                    fragment.watchAdDone.setVisibility(View.VISIBLE);

                    SharedPreferences prefs = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int coins = prefs.getInt("coin", 0);
                    int lifeTimeEarning = prefs.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                    int newBal = coins + fragment.watchAdCoins;
                    PrefsHelper.putCoins(lifeTimeEarning, fragment.watchAdCoins, editor, "coin", newBal, "lifeTimeCoins");
                    fragment.coinSound.start();
                    fragment.coinsView.setText(PrefsHelper.formatPoints(fragment.pointsFormat, newBal,
                            new StringBuilder(), " pts"));

                    if (fragment.userId != null) {
                        final int rewardCoins = fragment.watchAdCoins;
                        j.a().b("User").g(fragment.userId).g("coins").j(new t() {
                            @Override
                            public u b(m mutableData) {
                                int coi = mutableData.b(int.class);
                                coi = coi + rewardCoins;
                                mutableData.c(coi);
                                return new u(true, mutableData.a(), null);
                            }

                            @Override
                            public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                j.a().b("User").g(fragment.userId).g("lifeTimeEarning").j(new t() {
                                    @Override
                                    public u b(m mutableData) {
                                        int coi = mutableData.b(int.class);
                                        coi = coi + rewardCoins;
                                        mutableData.c(coi);
                                        return new u(true, mutableData.a(), null);
                                    }

                                    @Override
                                    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                        fragment.coinSound.start();
                                        // the referrer earns a tenth of the reward
                                        if (fragment.hasReferrer) {
                                            j.a().b("User").g(fragment.referrerId).g("coins").j(new t() {
                                                @Override
                                                public u b(m mutableData) {
                                                    int coi = mutableData.b(int.class);
                                                    coi = coi + (rewardCoins / 10);
                                                    mutableData.c(coi);
                                                    return new u(true, mutableData.a(), null);
                                                }

                                                @Override
                                                public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                                    j.a().b("User").g(fragment.referrerId).g("lifeTimeEarning").j(new t() {
                                                        @Override
                                                        public u b(m lifeTimeEarning) {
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
