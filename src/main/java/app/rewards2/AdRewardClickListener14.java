package app.rewards2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import app.util.PrefsHelper;

public class AdRewardClickListener14 implements View.OnClickListener {
    public final RewardsFragment fragment;

    public AdRewardClickListener14(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.ad14Busy) {

            ProgressDialog loadingDialog = new ProgressDialog(fragment.getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(fragment.getString(R.string.adloading));
            loadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();

                    RewardsFragment.startRewardTimer(fragment);
                    SharedPreferences preferences14 = fragment.getContext().getSharedPreferences("TimePrefs", Context.MODE_PRIVATE);
                    preferences14.edit().putBoolean("isTimeRunning14", true).apply();

                    fragment.timer14Duration = 1800000 + fragment.random.nextInt(19800000);
                    fragment.refreshTimer14();

                    fragment.button14.setBackgroundResource(R.drawable.na_rewards);

                    fragment.timerLabel14.setVisibility(View.GONE);
                    fragment.hint14.setVisibility(View.GONE);
                    fragment.claimed14.setVisibility(View.VISIBLE);

                    SharedPreferences myPrefs = fragment.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int coinInt = myPrefs.getInt("coin", 0);
                    int lifeTimeCoinsInt = myPrefs.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor prefsEditor = PrefsHelper.getEditor(fragment, "UserInfo", Context.MODE_PRIVATE);
                    coinInt += fragment.ad14Coins;
                    PrefsHelper.saveCoinValues(lifeTimeCoinsInt, fragment.ad14Coins, prefsEditor, "coin", coinInt, "lifeTimeCoins");
                    fragment.countdown.start();

                    fragment.totalPointsView.setText(PrefsHelper.formatPoints(fragment.pointsFormat, coinInt, new StringBuilder(), " pts"));

                    if (fragment.userId != null) {
                        final int adCoinsCopy = fragment.ad14Coins;
                        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("coins").runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                int userCoins = mutableData.getValue(Integer.class);
                                mutableData.setValue(userCoins + adCoinsCopy);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                                FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        int userLifeTimeCoins = mutableData.getValue(Integer.class);
                                        mutableData.setValue(userLifeTimeCoins + adCoinsCopy);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                                        fragment.countdown.start();
                                        if (fragment.hasReferrer) {
                                            // The referrer earns a tenth of the reward
                                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referrerId).child("coins").runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    int referrerCoins = mutableData.getValue(Integer.class);
                                                    mutableData.setValue(referrerCoins + (adCoinsCopy / 10));
                                                    return Transaction.success(mutableData);
                                                }

                                                @Override
                                                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                                                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referrerId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                                        @Override
                                                        public Transaction.Result doTransaction(MutableData mutableData) {
                                                            int referrerLifeTimeCoins = mutableData.getValue(Integer.class);
                                                            mutableData.setValue(referrerLifeTimeCoins + (adCoinsCopy / 10));
                                                            return Transaction.success(mutableData);
                                                        }

                                                        @Override
                                                        public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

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
            }, 2250);

        }
    }
}
