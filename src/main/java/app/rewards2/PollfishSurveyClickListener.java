/*
 * Configures and shows a Pollfish survey and awards 500 points when one is completed. The reward
 * is applied locally first, in shared preferences and the points view, then in Firebase through
 * chained transactions: the user's coins, then the user's lifetime earnings, and for referred
 * users 50 points to the referrer's coins and then the referrer's lifetime earnings. Each later
 * transaction starts only from inside the completion callback of the one before it, so the steps
 * run strictly in that order.
 */
package app.rewards2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.util.PrefsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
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
        // Shown before the SDK is started; every Pollfish callback registered below dismisses it,
        // so it stays up until the SDK reports back.
        fragment.surveyLoadingDialog.show();

        // The API key comes from the PollfishApiKey string resource, the indicator sits at the
        // middle right with a padding of 50, and both release mode and reward mode are enabled.
        PollFish.ParamsBuilder params = new PollFish.ParamsBuilder(fragment.getString(R.string.PollfishApiKey))
                .indicatorPadding(50)
                .indicatorPosition(Position.MIDDLE_RIGHT)
                .releaseMode(true)
                .rewardMode(true)
                .pollfishClosedListener(new PollfishClosedListener() {
                    // Called when the Pollfish panel closes; clears the dialog and reports it with
                    // a short toast.
                    @Override
                    public void onPollfishClosed() {
                        fragment.surveyLoadingDialog.dismiss();
                        Toast.makeText(fragment.getActivity(), "Closed", Toast.LENGTH_SHORT).show();
                    }
                })
                .pollfishCompletedSurveyListener(new PollfishCompletedSurveyListener() {
                    // The local credit runs before the Firebase chain, so the points view updates
                    // even when no user id is set or the remote writes fail.
                    @Override
                    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
                        fragment.surveyLoadingDialog.dismiss();
                        fragment.coinSound.start();

                        // Both counters default to 0 when their keys are absent, so a first reward
                        // gives a balance of 500.
                        SharedPreferences userInfo = fragment.getActivity()
                                .getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        final int coins = userInfo.getInt("coin", 0);
                        final int lifeTime = userInfo.getInt("lifeTimeCoins", 0);

                        // Receives the old lifetime total, the 500 reward, an editor for UserInfo,
                        // the key names and the new balance; with a stored coin value of 1200 the
                        // balance passed is 1700.
                        PrefsHelper.saveCoins(
                                lifeTime,
                                500,
                                fragment.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit(),
                                "coin",
                                coins + 500,
                                "lifeTimeCoins"
                        );
                        // Shows the new local balance rather than a value read back from Firebase;
                        // with 1200 stored, the text is decimalFormat's form of 1700 followed by "
                        // pts".
                        fragment.pointsView.setText(
                                PrefsHelper.formatPoints(
                                        fragment.decimalFormat,
                                        coins + 500,
                                        new StringBuilder(),
                                        " pts"
                                )
                        );

                        // With a null userId the remote credit is skipped and only the local one
                        // remains.
                        if (fragment.userId != null) {
                            // Each increment runs as a transaction so that concurrent writes to
                            // the same node are not lost; Firebase may call doTransaction more
                            // than once, retrying with the server value when its first guess was
                            // stale.
                            FirebaseDatabase.getInstance()
                                    .getReference("User")
                                    .child(fragment.userId)
                                    .child("coins")
                                    .runTransaction(new Transaction.Handler() {
                                        @Override
                                        public void onComplete(DatabaseError error,
                                                      boolean committed,
                                                      DataSnapshot snapshot) {
                                            // The lifetime credit follows only a committed coins
                                            // credit; an aborted or failed transaction ends the
                                            // chain here.
                                            if (!committed) return;
                                            FirebaseDatabase.getInstance()
                                                    .getReference("User")
                                                    .child(fragment.userId)
                                                    .child("lifeTimeEarning")
                                                    .runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public void onComplete(DatabaseError error,
                                                                      boolean committed,
                                                                      DataSnapshot snapshot) {
                                                            // The second coin sound plays when the lifetime
                                                            // transaction completes, whether or not it
                                                            // committed.
                                                            fragment.coinSound.start();

                                                            // referred and referredBy are the fragment fields
                                                            // that EarnDataListener fills from the user's Earn
                                                            // record; the referrer bonus of 50 is one tenth of
                                                            // the 500 survey reward.
                                                            if (fragment.referred) {
                                                                FirebaseDatabase.getInstance()
                                                                        .getReference("User")
                                                                        .child(fragment.referredBy)
                                                                        .child("coins")
                                                                        .runTransaction(new Transaction.Handler() {
                                                                            @Override
                                                                            public void onComplete(DatabaseError error,
                                                                                          boolean committed,
                                                                                          DataSnapshot snapshot) {
                                                                                // The referrer's lifetime credit runs only after the
                                                                                // referrer's coins credit commits.
                                                                                if (!committed) return;
                                                                                FirebaseDatabase.getInstance()
                                                                                        .getReference("User")
                                                                                        .child(fragment.referredBy)
                                                                                        .child("lifeTimeEarning")
                                                                                        .runTransaction(new Transaction.Handler() {
                                                                                            // Final step of the chain; its outcome is not used.
                                                                                            @Override
                                                                                            public void onComplete(DatabaseError error,
                                                                                                          boolean committed,
                                                                                                          DataSnapshot snapshot) {

                                                                                            }

                                                                                            @Override
                                                                                            public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                // A null value, meaning the node is absent or not
                                                                                                // yet loaded, is committed unchanged instead of
                                                                                                // being created; otherwise 50 is added, so 300
                                                                                                // becomes 350.
                                                                                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                mutableData.setValue(mutableData.getValue(int.class) + 50);

                                                                                                return Transaction.success(mutableData);
                                                                                            }
                                                                                        });
                                                                            }

                                                                            @Override
                                                                            public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                // The same null rule applies; the referrer's coins
                                                                                // rise by 50, so 80 becomes 130.
                                                                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                mutableData.setValue(mutableData.getValue(int.class) + 50);

                                                                                return Transaction.success(mutableData);
                                                                            }
                                                                        });
                                                            }
                                                        }


                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                            // The user's lifetime earnings rise by 500 when the
                                                            // node holds a number, so 4000 becomes 4500; a null
                                                            // value is left as it is.
                                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                            mutableData.setValue(mutableData.getValue(int.class) + 500);

                                                            return Transaction.success(mutableData);
                                                        }
                                                    });
                                        }

                                        @Override
                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                            // The user's coins: a value of 1200 becomes 1700,
                                            // while null passes through unchanged, so no node is
                                            // created.
                                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                            mutableData.setValue(mutableData.getValue(int.class) + 500);

                                            return Transaction.success(mutableData);
                                        }
                                    });

                        }
                    }
                })
                .pollfishOpenedListener(new PollfishOpenedListener() {
                    @Override
                    public void onPollfishOpened() {
                        // The survey panel has opened, so the loading dialog is no longer needed.
                        fragment.surveyLoadingDialog.dismiss();
                    }
                })
                .pollfishReceivedSurveyListener(new PollfishReceivedSurveyListener() {
                    @Override
                    public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
                        // A survey was received, and the dialog is cleared at this point.
                        fragment.surveyLoadingDialog.dismiss();
                    }
                })
                .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
                    @Override
                    public void onPollfishSurveyNotAvailable() {
                        // No survey can be shown; the dialog is cleared and a short toast reports
                        // it.
                        fragment.surveyLoadingDialog.dismiss();
                        Toast.makeText(fragment.getActivity(), "Not Available", Toast.LENGTH_SHORT).show();
                    }
                })
                .pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {
                    @Override
                    public void onUserNotEligible() {
                        // The user does not qualify for the survey; the dialog is cleared and a
                        // toast says so.
                        fragment.surveyLoadingDialog.dismiss();
                        Toast.makeText(fragment.getActivity(), "Not Eligible", Toast.LENGTH_SHORT).show();
                    }
                })
                .pollfishUserRejectedSurveyListener(new PollfishUserRejectedSurveyListener() {
                    @Override
                    public void onUserRejectedSurvey() {
                        // The user turned the survey down; the dialog is cleared and a toast says
                        // so.
                        fragment.surveyLoadingDialog.dismiss();
                        Toast.makeText(fragment.getActivity(), "Survey Rejected", Toast.LENGTH_SHORT).show();
                    }
                })
                .build();

        // initWith takes the fragment's activity and the built params, and show is called straight
        // after it on that same setup.
        PollFish.initWith(fragment.getActivity(), params);
        PollFish.show();
    }
}
