package app.rewards2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.util.PrefsHelper;
import c.b.b.o.j;
import c.b.b.o.m;
import c.b.b.o.t;
import c.b.b.o.u;
import com.earnify.earnmoney.growfy.R;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;

/** Opens the Pollfish survey and credits points on completion. */
public class PollfishSurveyClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public PollfishSurveyClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialogB.show();

        PollFish.ParamsBuilder params = new PollFish.ParamsBuilder(fragment.getString(R.string.PollfishApiKey))
                .indicatorPadding(50)
                .indicatorPosition(Position.MIDDLE_RIGHT)
                .releaseMode(true)
                .rewardMode(true)
                .pollfishClosedListener(new PollfishClosedListener() {
                    @Override
                    public void onPollfishClosed() {
                        fragment.dialogB.dismiss();
                        Toast.makeText(fragment.getActivity(), "Closed", Toast.LENGTH_SHORT).show();
                    }
                })
                .pollfishCompletedSurveyListener(new PollfishCompletedSurveyListener() {
                    @Override
                    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
                        fragment.dialogB.dismiss();
                        fragment.coinSound.start();

                        SharedPreferences userInfo = fragment.getActivity()
                                .getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        final int coins = userInfo.getInt("coin", 0);
                        final int lifeTime = userInfo.getInt("lifeTimeCoins", 0);

                        PrefsHelper.saveCoins(
                                lifeTime,
                                500,
                                fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit(),
                                "coin",
                                coins + 500,
                                "lifeTimeCoins"
                        );
                        fragment.pointsView.setText(
                                PrefsHelper.formatPoints(
                                        fragment.decimalFormat,
                                        coins + 500,
                                        new StringBuilder(),
                                        " pts"
                                )
                        );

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
                                                                                                mutableData.c(mutableData.b(int.class) + 50);

                                                                                                return new u(true, mutableData.a(), null);
                                                                                            }
                                                                                        });
                                                                            }

                                                                            @Override
                                                                            public u b(m mutableData) {
                                                                                if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                                                mutableData.c(mutableData.b(int.class) + 50);

                                                                                return new u(true, mutableData.a(), null);
                                                                            }
                                                                        });
                                                            }
                                                        }


                                                        @Override
                                                        public u b(m mutableData) {
                                                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                                            mutableData.c(mutableData.b(int.class) + 500);

                                                            return new u(true, mutableData.a(), null);
                                                        }
                                                    });
                                        }

                                        @Override
                                        public u b(m mutableData) {
                                            if (mutableData.b(int.class) == null) return new u(true, mutableData.a(), null);
                                            mutableData.c(mutableData.b(int.class) + 500);

                                            return new u(true, mutableData.a(), null);
                                        }
                                    });

                        }
                    }
                })
                .pollfishOpenedListener(new PollfishOpenedListener() {
                    @Override
                    public void onPollfishOpened() {
                        fragment.dialogB.dismiss();
                    }
                })
                .pollfishReceivedSurveyListener(new PollfishReceivedSurveyListener() {
                    @Override
                    public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
                        fragment.dialogB.dismiss();
                    }
                })
                .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
                    @Override
                    public void onPollfishSurveyNotAvailable() {
                        fragment.dialogB.dismiss();
                        Toast.makeText(fragment.getActivity(), "Not Available", Toast.LENGTH_SHORT).show();
                    }
                })
                .pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {
                    @Override
                    public void onUserNotEligible() {
                        fragment.dialogB.dismiss();
                        Toast.makeText(fragment.getActivity(), "Not Eligible", Toast.LENGTH_SHORT).show();
                    }
                })
                .pollfishUserRejectedSurveyListener(new PollfishUserRejectedSurveyListener() {
                    @Override
                    public void onUserRejectedSurvey() {
                        fragment.dialogB.dismiss();
                        Toast.makeText(fragment.getActivity(), "Survey Rejected", Toast.LENGTH_SHORT).show();
                    }
                })
                .build();

        PollFish.initWith(fragment.getActivity(), params);
        PollFish.show();
    }
}
