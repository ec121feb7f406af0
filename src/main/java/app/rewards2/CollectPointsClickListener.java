package app.rewards2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import app.util.PrefsHelper;
import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;

public class CollectPointsClickListener implements View.OnClickListener {

    private final RewardFragment fragment;

    public CollectPointsClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.runningDay4) {
            final Dialog dialog = new Dialog(fragment.getActivity());
            if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView points = (TextView) dialog.findViewById(R.id.points);
            Button collect = (Button) dialog.findViewById(R.id.collect);
            points.setText("+ 400");
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardFragment.showRewardedVideoAd(fragment);

                    dialog.dismiss();
                    if (fragment.userId != null) {
                        j.a().b("User").g(fragment.userId).g("coins").j(new t() {
                            @Override
                            public u b(m mutableData) {
                                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                int coi = mutableData.b(int.class);
                                coi = coi + 400;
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
                                        coi = coi + 400;
                                        mutableData.c(coi);
                                        return new u(true, mutableData.a(), null);
                                    }

                                    @Override
                                    public void a(b_2 dataSnapshot, boolean b, a_2 dataSnapshot2) {
                                        fragment.coinSound.start();

                                        fragment.dayCard4.setBackgroundResource(R.drawable.na_rewards);
                                        fragment.millisLeftDay4 = 345600000L; //4 days timer
                                        fragment.startDay4Timer();
                                        dialog.dismiss();
                                        if (fragment.referred) {
                                            j.a().b("User").g(fragment.referredBy).g("coins").j(new t() {
                                                @Override
                                                public u b(m mutableData) {
                                                    if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                    int coi = mutableData.b(int.class);
                                                    coi = coi + 40;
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
                                                            value = value + 40;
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
                    } else {
                        dialog.dismiss();
                        fragment.dayCard4.setBackgroundResource(R.drawable.na_rewards);
                        fragment.millisLeftDay4 = 345600000L; //4 days timer
                        fragment.startDay4Timer();

                        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        int coins = prefs.getInt("coin", 0);
                        int lifeTimeEarning = prefs.getInt("lifeTimeCoins", 0);
                        SharedPreferences.Editor editor = PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE);
                        int newBal = coins + 400;
                        PrefsHelper.saveCoins(lifeTimeEarning, 400, editor, "coin", newBal, "lifeTimeCoins");
                        fragment.coinSound.start();
                        fragment.pointsView.setText(PrefsHelper.formatPoints(fragment.decimalFormat, newBal, new StringBuilder(), " pts"));
                    }
                }
            });
            dialog.show();
        }
    }
}
