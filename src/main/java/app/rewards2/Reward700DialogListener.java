package app.rewards2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.PrefsHelper;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;
import com.earnify.earnmoney.growfy.R;

/** Shows the 700-point reward dialog and credits the points when collected. */
public class Reward700DialogListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public Reward700DialogListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.runningDay7) {
            final Dialog dialog = new Dialog(fragment.getActivity());
            if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            TextView points = (TextView) dialog.findViewById(R.id.points);
            Button collect = (Button) dialog.findViewById(R.id.collect);
            points.setText("+ 700");

            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardFragment.showRewardedVideoAd(fragment);
                    dialog.dismiss();

                    if (fragment.userId != null) {
                        j.a()
                                .b("User")
                                .g(fragment.userId)
                                .g("coins")
                                .j(new t() {
                                    @Override
                                    public void a(c.b.b.o.b_2 error,
                                                  boolean committed,
                                                  c.b.b.o.a_2 snapshot) {
                                        if (!committed) return;
                                        j.a()
                                                .b("User")
                                                .g(fragment.userId)
                                                .g("lifeTimeEarning")
                                                .j(new t() {
                                                    @Override
                                                    public void a(c.b.b.o.b_2 error,
                                                                  boolean committed,
                                                                  c.b.b.o.a_2 snapshot) {
                                                        fragment.coinSound.start();
                                                        dialog.dismiss();
                                                        fragment.dayCard7.setBackgroundResource(R.drawable.na_rewards);
                                                        fragment.millisLeftDay7 = 604800000L;
                                                        fragment.startDay7Timer();

                                                        if (fragment.referred) {
                                                            j.a()
                                                                    .b("User")
                                                                    .g(fragment.referredBy)
                                                                    .g("coins")
                                                                    .j(new t() {
                                                                        @Override
                                                                        public void a(c.b.b.o.b_2 error,
                                                                                      boolean committed,
                                                                                      c.b.b.o.a_2 snapshot) {
                                                                            if (!committed) return;
                                                                            j.a()
                                                                                    .b("User")
                                                                                    .g(fragment.referredBy)
                                                                                    .g("lifeTimeEarning")
                                                                                    .j(new t() {
                                                                                        @Override
                                                                                        public void a(c.b.b.o.b_2 error,
                                                                                                      boolean committed,
                                                                                                      c.b.b.o.a_2 snapshot) {

                                                                                        }

                                                                                        @Override
                                                                                        public u b(m mutableData) {
                                                                                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                                                            mutableData.c(mutableData.b(int.class) + 70);

                                                                                            return new u(true, mutableData.a(), null);
                                                                                        }
                                                                                    });
                                                                        }

                                                                        @Override
                                                                        public u b(m mutableData) {
                                                                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                                            mutableData.c(mutableData.b(int.class) + 70);

                                                                            return new u(true, mutableData.a(), null);
                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public u b(m mutableData) {
                                                        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                        mutableData.c(mutableData.b(int.class) + 700);

                                                        return new u(true, mutableData.a(), null);
                                                    }
                                                });
                                    }

                                    @Override
                                    public u b(m mutableData) {
                                        if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                        mutableData.c(mutableData.b(int.class) + 700);

                                        return new u(true, mutableData.a(), null);
                                    }
                                });

                    } else {
                        dialog.dismiss();
                        fragment.dayCard7.setBackgroundResource(R.drawable.na_rewards);
                        fragment.millisLeftDay7 = 604800000L;
                        fragment.startDay7Timer();

                        SharedPreferences userInfo = fragment.getActivity()
                                .getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        final int coins = userInfo.getInt("coin", 0);
                        final int lifeTime = userInfo.getInt("lifeTimeCoins", 0);

                        PrefsHelper.saveCoins(
                                lifeTime,
                                700,
                                PrefsHelper.editPrefs(fragment, "UserInfo", Context.MODE_PRIVATE),
                                "coin",
                                coins + 700,
                                "lifeTimeCoins"
                        );

                        fragment.coinSound.start();

                        fragment.pointsView.setText(
                                PrefsHelper.formatPoints(
                                        fragment.decimalFormat,
                                        coins + 700,
                                        new StringBuilder(),
                                        " pts"
                                )
                        );
                    }
                }
            });

            dialog.show();
        }
    }
}
