/*
 * Drives a rewards screen: a coin balance, fifteen numbered reward cards, four timed cards, seven
 * daily cards, and buttons for offers, quizzes, games, surveys and redeeming. Most clicks go to
 * separate listener classes that receive this fragment. onViewCreated builds the dialogs, starts
 * Unity Ads, Tapjoy and the network monitor, seeds first-run data and wires the listeners. onStart
 * reloads every cooldown from the "TimePrefs" and "prefs" stores and restarts those still running,
 * and onStop writes them back as absolute deadlines, so time spent away counts. Signed-in users
 * are credited in Firebase under User/<uid>; signed-out users are credited in the "UserInfo"
 * preferences.
 */
package app.rewards2;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.PrefsHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.rewards.ConnectionListener;
import app.rewards.FeedbackSubmitListener;
import app.rewards.NetworkMonitor;
import app.rewards.OneStarClickListener;
import app.rewards.RateAppClickListener;
import app.rewards.RateLaterClickListener;
import app.rewards.RateNowClickListener;
import app.rewards.ThreeStarClickListener;
import app.rewards.TwoStarClickListener;
import app.scratch.ScratchDatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Model.Users;
import com.ralnorex.growfy.NotificationReceiverQureka;
import com.ralnorex.growfy.ScratchReceiver;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Random;

import static android.content.Context.MODE_PRIVATE;

/**
 * Implements TJConnectListener only so onViewCreated can pass this fragment to Tapjoy.connect;
 * both connect callbacks near the bottom are empty, so neither a successful nor a failed Tapjoy
 * connection changes anything on screen. Every field is public, so the many listener classes built
 * with this fragment can read and write them directly.
 */
public class RewardFragment extends Fragment implements TJConnectListener {

    /**
     * Remaining LP cooldown in milliseconds; the default 43200000 ms is 12 hours. The initializer
     * is only a fallback: onStart replaces it with the value saved in "TimePrefs", and while the
     * timer is marked running it is recomputed as endTimeLP minus the current time.
     */
    public long millisLeftLP=43200000L;
    /**
     * Wall-clock deadline of the LP cooldown, set by startLpTimer as now plus millisLeftLP and
     * saved in onStop. Storing the deadline rather than only the remainder is what lets time spent
     * outside the screen reduce the cooldown when onStart reads it back.
     */
    public long endTimeLP;

    /**
     * GP cooldown default: 21600000 ms, 6 hours. It is restored and recomputed from endTimeGP the
     * same way as the LP pair.
     */
    public long millisLeftGP=21600000L;
    public long endTimeGP;

    /**
     * TRI_L cooldown default: 3600000 ms, one hour, paired with the endTimeTRI_L deadline below.
     */
    public long millisLeftTRI_L=3600000L;
    public long endTimeTRI_L;

    /**
     * SP cooldown default: 7200000 ms, two hours, paired with endTimeSP.
     */
    public long millisLeftSP=7200000L;
    public long endTimeSP;

    /**
     * Cooldowns of the seven daily cards, each put back to its initializer value when that card's
     * reward is collected. AlarmManager.INTERVAL_DAY is 86400000 ms (24 hours); the values below
     * are 49.5, 72, 96, 120, 144 and 168 hours for days two to seven, so each later day waits
     * longer.
     */
    public long millisLeftDay1=AlarmManager.INTERVAL_DAY;
    /**
     * 178200000 ms is 49.5 hours, the only daily value that is not a whole number of days; the
     * day-two collect handlers write this same literal back before restarting the countdown.
     */
    public long millisLeftDay2=178200000L;
    public long millisLeftDay3=259200000L;
    public long millisLeftDay4=345600000L;
    public long millisLeftDay5=432000000L;
    public long millisLeftDay6=518400000L;
    public long millisLeftDay7=604800000L;


    /**
     * Deadlines of the daily cooldowns. onStart first loads each one from the key
     * "millisLeftDayN", which holds a remaining time rather than a deadline, and replaces it with
     * "endTimeDayN" only when the card is marked running. For a card that is not running, the
     * field therefore holds a duration until startDayNTimer sets a real deadline.
     */
    public long endTimeDay1;
    public long endTimeDay2;
    public long endTimeDay3;
    public long endTimeDay4;
    public long endTimeDay5;
    public long endTimeDay6;
    public long endTimeDay7;
    /**
     * Number from 1 to 99 shown on the second reward card when the view is created; the other
     * fourteen card values are declared further down with the remaining fields.
     */
    public int randomNum2;
    /**
     * Created in onViewCreated, started with a new ConnectionListener in both onStart and
     * onResume, and stopped in onStop. onStart and onResume therefore depend on onViewCreated
     * having run first, which the fragment lifecycle order provides.
     */
    public NetworkMonitor networkMonitor;
    /**
     * offlineDialog is shown when the monitor reports a lost connection and cannot be cancelled by
     * the user, so only a reconnect report removes it. firstLaunchDialog is shown during view
     * creation and closed by the first ready ad or by a 7-second fallback.
     */
    public Dialog offlineDialog,firstLaunchDialog;

    /**
     * When true, onPause stamps the pause time in the quiz-time preferences, so onResume can pay a
     * bonus scaled by how long the user was away; onResume sets it back to false after it has read
     * a stamp.
     */
    public boolean quizResumed=false;

    /**
     * Created once from R.raw.gem in onViewCreated and replayed with start() by every credit path
     * in this class, including the quiz bonus and all daily collections.
     */
    public MediaPlayer coinSound;
    /**
     * Shared generator for the card values; nextInt(99) yields 0 to 98 and every call site adds 1,
     * giving 1 to 99.
     */
    public Random random;

    /**
     * Only inflates R.layout.el; every view lookup, dialog and SDK setup happens in onViewCreated,
     * which receives the view returned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.el, container, false);
    }

    /**
     * Dismisses and cancels the four dialogs built in onViewCreated so none of them outlives the
     * fragment's window. It assumes onViewCreated has assigned all four fields, since a null one
     * would throw here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        offlineDialog.dismiss();
        offlineDialog.cancel();
        firstLaunchDialog.dismiss();
        firstLaunchDialog.cancel();
        loadingDialog.dismiss();
        loadingDialog.cancel();
        surveyLoadingDialog.dismiss();
        surveyLoadingDialog.cancel();
    }

    /**
     * Counterpart of the quiz bonus check in onResume: the time written here marks the start of
     * the absence that onResume later measures.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Nothing is stamped unless quizResumed is set, so an ordinary pause never earns a bonus
        // on return.
        if(quizResumed) {
            SharedPreferences prefs = getActivity().getSharedPreferences("QurekaQuizTime", Context.MODE_PRIVATE);
            SharedPreferences.Editor set = prefs.edit();
            set.putBoolean("isResumed", true);
            // System.currentTimeMillis is wall-clock time, so the elapsed time computed in
            // onResume follows the device clock, including any manual change to it.
            set.putLong("time", System.currentTimeMillis());
            set.apply();
        }
    }


    /**
     * Runs after onStart on every return to the screen. It re-registers the connection listener,
     * shows the current balance, preloads both ad placements and initializes Pollfish, then checks
     * whether the user is coming back from a quiz and is owed a time-based bonus.
     */
    @Override
    public void onResume() {
        super.onResume();


        // Acts only on a change of state. With connected true, a false report shows a toast and
        // the offline dialog and flips connected to false; further false reports do nothing until
        // a true report dismisses the dialog and flips it back.
        networkMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                if (connected && !isConnected) {
                    Toast.makeText(getActivity(), "Internet connection unavailable!", Toast.LENGTH_SHORT).show();
                    offlineDialog.show();
                    connected = false;
                } else if (!connected && isConnected) {
                    Toast.makeText(getActivity(), "Internet connection is back again.", Toast.LENGTH_SHORT).show();
                    offlineDialog.dismiss();
                    connected = true;
                }
            }
        });

        // Signed in, the balance comes from the live User/<uid> node, and this listener keeps
        // updating the text on every change to that node; signed out, it comes from the local
        // "coin" preference.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // userId is kept on the fragment because every credit path checks it to choose between
            // database transactions and local preferences.
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("User").child(userId);
            ValueEventListener postListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Earn is mapped from the whole user node. A missing node gives null, and then
                    // the displayed balance and the cached referral fields stay as they were.
                    Earn mainValue = snapshot.getValue(Earn.class);
                    if (mainValue != null) {
                        pointsView.setText(decimalFormat.format(mainValue.getCoins()) + " pts");
                        // referred and referredBy are cached for the daily collect handlers, which
                        // pay the referrer a tenth of each daily reward; referredBy is only read
                        // when referred is true.
                        referred = mainValue.isReferred();
                        if (referred) {
                            referredBy = mainValue.getReferredBy();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            };
            reference.addValueEventListener(postListener);
        } else {
            // The local balance defaults to 0 when nothing has been stored; decimalFormat groups
            // thousands, so 5000 is shown as "5,000 pts".
            int coinValue = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE).getInt("coin", 0);
            pointsView.setText(decimalFormat.format(coinValue) + " pts");
        }

        // Preloading both placements gives showVideoAd and showRewardedVideoAd a chance to find
        // them ready, since those helpers show an ad only when UnityAds.isReady is already true.
        UnityAds.load(videoPlacement);
        UnityAds.load(rewardedVideoPlacement);
        // Pollfish is initialized on every resume, in release and reward mode, with its indicator
        // at the middle right and padding 50.
        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(getString(R.string.PollfishApiKey))
                .indicatorPadding(50)
                .indicatorPosition(Position.MIDDLE_RIGHT)
                .releaseMode(true)
                .rewardMode(true)
                .build();
        PollFish.initWith(getActivity(), paramsBuilder);
        // Hidden straight after init, so the Pollfish indicator does not stay on this screen after
        // each resume.
        PollFish.hide();

        // The quiz return bonus depends on elapsed = now minus the stamp written by onPause. From
        // 90,000 to 180,000 ms it pays 100, above that up to 300,000 ms it pays 250, and from
        // 300,000 ms on it pays 500. Because the branches are tested in order, exactly 180,000 ms
        // falls in the first and exactly 300,000 ms in the second; under 90 seconds pays nothing.
        SharedPreferences pref= getActivity().getSharedPreferences("QurekaQuizTime",MODE_PRIVATE);
        boolean isResumedFromQuiz=pref.getBoolean("isResumed",false);
        if(isResumedFromQuiz){
            long resumedTime=pref.getLong("time",0);
            long currentTime=System.currentTimeMillis();
             // Example: a stamp at 1,000,000 and a return at 1,120,000 give 120,000 ms elapsed,
             // which is inside 90,000 to 180,000, so 100 coins are paid.
             if(currentTime-resumedTime>=90000&&currentTime-resumedTime<=180000){
                 // The sound plays before any balance is written, so it is heard even if a later
                 // write fails.
                 coinSound.start();
                 SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                 // Balance and lifetime total are read first so saveCoins can be given the new
                 // balance coinValue + 100 and the award of 100 together with the old lifetime
                 // total.
                 int coinValue = prefs.getInt("coin", 0);
                 int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                 // PrefsHelper.editPrefs opens an editor on the same "UserInfo" store read just
                 // above, starting from the fragment rather than the activity.
                 SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                 PrefsHelper.saveCoins(lifeTimeCoins, 100, set, "coin", coinValue + 100, "lifeTimeCoins");
                 // The label is set from the locally computed sum, so the new value shows at once
                 // without waiting for the database listener.
                 pointsView.setText(decimalFormat.format(coinValue + 100) + " pts");
                 // Clearing the flag and the time inside the branch stops the same absence from
                 // being paid again on the next resume.
                 SharedPreferences.Editor setter = getActivity().getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
                 setter.putBoolean("isResumed", false);
                 setter.putLong("time", 0);
                 setter.apply();
                 quizResumed=false;
                 // Signed-in users also get the database updated, through a transaction on
                 // User/<uid>/coins handled by LifeTimeEarning100Callback, so the increment is
                 // applied against the current server value rather than a stale copy.
                 if (userId != null) {
                     FirebaseDatabase.getInstance()
                             .getReference("User")
                             .child(userId)
                             .child("coins")
                             .runTransaction(new LifeTimeEarning100Callback(this));
                 }
             }
            else  if(currentTime-resumedTime>=180000&&currentTime-resumedTime<=300000){
                 // Second tier, 180,000 to 300,000 ms away: the same steps with 250 coins.
                 // Example: a return 240,000 ms after the stamp pays 250, raising a local balance
                 // of 5,000 to 5,250.
                 coinSound.start();
                 SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                 int coinValue = prefs.getInt("coin", 0);
                 int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                 SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                 // The award argument and the added amount must stay equal, here both 250, or the
                 // lifetime total and the balance would drift apart.
                 PrefsHelper.saveCoins(lifeTimeCoins, 250, set, "coin", coinValue + 250, "lifeTimeCoins");
                 pointsView.setText(decimalFormat.format(coinValue + 250) + " pts");
                 SharedPreferences.Editor setter = getActivity().getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
                 setter.putBoolean("isResumed", false);
                 setter.putLong("time", 0);
                 setter.apply();
                 quizResumed=false;
                 // The database side of the 250-coin tier runs LifeTimeEarning250Callback on the
                 // same coins node.
                 if (userId != null) {
                     FirebaseDatabase.getInstance()
                             .getReference("User")
                             .child(userId)
                             .child("coins")
                             .runTransaction(new LifeTimeEarning250Callback(this));

                 }
             }
           else if(currentTime-resumedTime>=300000){
                 // Third tier, at least 300,000 ms away, has no upper bound: an hour's absence
                 // pays the same 500 coins as five minutes.
                 coinSound.start();
                 SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                 int coinValue = prefs.getInt("coin", 0);
                 int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                 SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                 PrefsHelper.saveCoins(lifeTimeCoins, 500, set, "coin", coinValue + 500, "lifeTimeCoins");
                 pointsView.setText(decimalFormat.format(coinValue + 500) + " pts");
                 SharedPreferences.Editor setter = getActivity().getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
                 setter.putBoolean("isResumed", false);
                 setter.putLong("time", 0);
                 setter.apply();
                 quizResumed=false;
                 // The signed-in path of the 500 tier goes through LifetimeEarningCallback.
                 if (userId != null) {
                     FirebaseDatabase.getInstance()
                             .getReference("User")
                             .child(userId)
                             .child("coins")
                             .runTransaction(new LifetimeEarningCallback(this));

                 }
             }
            // Reached after any tier and also when under 90 seconds passed, so a short absence
            // clears the stamp and loses the bonus instead of carrying over to a later resume.
            SharedPreferences.Editor setter = getActivity().getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
            setter.putBoolean("isResumed", false);
            setter.putLong("time", 0);
            setter.apply();
            quizResumed=false;
        }
    }

    /**
     * Loads and then shows the plain video placement only if Unity reports it ready at that
     * instant. An ad still loading is not shown, and the caller gets no signal either way.
     */
    public static void showVideoAd(RewardFragment fragment) {
        UnityAds.load(fragment.videoPlacement);
        if (UnityAds.isReady(fragment.videoPlacement)) {
            UnityAds.show(fragment.getActivity(), fragment.videoPlacement);
        }
    }

    /**
     * Same pattern for the rewarded placement, used by every daily collect button. The coin credit
     * in those handlers runs right after this call and does not wait for the ad to finish, or even
     * to start.
     */
    public static void showRewardedVideoAd(RewardFragment fragment) {
        UnityAds.load(fragment.rewardedVideoPlacement);
        if (UnityAds.isReady(fragment.rewardedVideoPlacement)) {
            UnityAds.show(fragment.getActivity(), fragment.rewardedVideoPlacement);
        }
    }

    /**
     * Placement ids passed to every UnityAds load, isReady and show call; they have to match
     * placements configured for the game id given to UnityAds.initialize.
     */
    public String videoPlacement = "video";
    public String rewardedVideoPlacement = "rewardedVideo";
    /**
     * Filled from the user's Earn record; while referred is false, no referral bonus is paid by
     * the daily handlers.
     */
    public boolean referred;
    public String referredBy;

    /**
     * One Animation instance is attached to all fifteen reward layouts and started once in
     * onViewCreated, so the cards animate together.
     */
    public Animation fadeAnimation;
    /**
     * Built in onViewCreated from "#,##,###". DecimalFormat applies the interval after the last
     * grouping separator to every group, so this behaves like "#,###": 1234567 becomes
     * "1,234,567".
     */
    public DecimalFormat decimalFormat;
    /**
     * Both use R.layout.pl and can be closed with back but not by touching outside; onDestroy
     * dismisses them.
     */
    public Dialog loadingDialog,surveyLoadingDialog;
    /**
     * Restores every cooldown when the screen becomes visible. For each timer marked running,
     * remaining = saved deadline minus now: a negative result puts the card in its ready state,
     * otherwise the card shows as unavailable and a countdown restarts for the remainder.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The same change-only connection handler as in onResume; both lifecycle methods register
        // one, and onStop stops the monitor.
        networkMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                if (connected && !isConnected) {
                    Toast.makeText(getActivity(), "Internet connection unavailable!", Toast.LENGTH_SHORT).show();
                    offlineDialog.show();
                    connected = false;
                } else if (!connected && isConnected) {
                    Toast.makeText(getActivity(), "Internet connection is back again.", Toast.LENGTH_SHORT).show();
                    offlineDialog.dismiss();
                    connected = true;
                }
            }
        });

        // Shows the local balance straight away; for a signed-in user the database listener
        // overwrites it when data arrives.
        int coin = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE).getInt("coin", 0);
        pointsView.setText(decimalFormat.format(coin) + " pts");


        // Tapjoy is given the current activity before onActivityStart; onStop makes the matching
        // onActivityStop call.
        Tapjoy.setActivity(getActivity());
        UnityAds.load(videoPlacement);
        UnityAds.load(rewardedVideoPlacement);
        Tapjoy.onActivityStart(getActivity());


        // The restore is guarded on an attached activity, since getSharedPreferences needs one.
        // Flags default to false and each remainder to its current field value, so on a first run
        // LP keeps its 12 hours and the numbered cards keep 0.
        if (getActivity() != null) {
            SharedPreferences timePrefs = getActivity().getSharedPreferences("TimePrefs", MODE_PRIVATE);
            runningLP = timePrefs.getBoolean("isTimeRunningLP", false);
            runningGP = timePrefs.getBoolean("isTimeRunningGP", false);
            runningTRI_L = timePrefs.getBoolean("isTimeRunningTRI_L", false);
            runningSP = timePrefs.getBoolean("isTimeRunningSP", false);
            running1 = timePrefs.getBoolean("isTimeRunning1", false);
            running2 = timePrefs.getBoolean("isTimeRunning2", false);
            running3 = timePrefs.getBoolean("isTimeRunning3", false);
            running4 = timePrefs.getBoolean("isTimeRunning4", false);
            running5 = timePrefs.getBoolean("isTimeRunning5", false);
            running6 = timePrefs.getBoolean("isTimeRunning6", false);
            running7 = timePrefs.getBoolean("isTimeRunning7", false);
            running8 = timePrefs.getBoolean("isTimeRunning8", false);
            running9 = timePrefs.getBoolean("isTimeRunning9", false);
            running10 = timePrefs.getBoolean("isTimeRunning10", false);
            running11 = timePrefs.getBoolean("isTimeRunning11", false);
            running12 = timePrefs.getBoolean("isTimeRunning12", false);
            running13 = timePrefs.getBoolean("isTimeRunning13", false);
            running14 = timePrefs.getBoolean("isTimeRunning14", false);
            running15 = timePrefs.getBoolean("isTimeRunning15", false);
            // These remainders are used as-is only for timers that are not running; for running
            // ones they are recomputed from the saved deadline just below.
            millisLeftLP = timePrefs.getLong("millisLeftLP", millisLeftLP);
            millisLeftGP = timePrefs.getLong("millisLeftGP", millisLeftGP);
            millisLeftTRI_L = timePrefs.getLong("millisLeftTRI_L", millisLeftTRI_L);
            millisLeftSP = timePrefs.getLong("millisLeftSP", millisLeftSP);
            millisLeft1 = timePrefs.getLong("millisLeft1", millisLeft1);
            millisLeft2 = timePrefs.getLong("millisLeft2", millisLeft2);
            millisLeft3 = timePrefs.getLong("millisLeft3", millisLeft3);
            millisLeft4 = timePrefs.getLong("millisLeft4", millisLeft4);
            millisLeft5 = timePrefs.getLong("millisLeft5", millisLeft5);
            millisLeft6 = timePrefs.getLong("millisLeft6", millisLeft6);
            millisLeft7 = timePrefs.getLong("millisLeft7", millisLeft7);
            millisLeft8 = timePrefs.getLong("millisLeft8", millisLeft8);
            millisLeft9 = timePrefs.getLong("millisLeft9", millisLeft9);
            millisLeft10 = timePrefs.getLong("millisLeft10", millisLeft10);
            millisLeft11 = timePrefs.getLong("millisLeft11", millisLeft11);
            millisLeft12 = timePrefs.getLong("millisLeft12", millisLeft12);
            millisLeft13 = timePrefs.getLong("millisLeft13", millisLeft13);
            millisLeft14 = timePrefs.getLong("millisLeft14", millisLeft14);
            millisLeft15 = timePrefs.getLong("millisLeft15", millisLeft15);

            // Example: a deadline of 50,000,000 read back at now = 46,400,000 leaves 3,600,000 ms,
            // so the card stays greyed and startLpTimer runs for one more hour. Read at 51,000,000
            // the result is negative, so it becomes 0 and the card turns ready. A result of
            // exactly 0 takes the running branch.
            if (runningLP) {
                endTimeLP = timePrefs.getLong("endTimeLP", endTimeLP);
                millisLeftLP = endTimeLP - System.currentTimeMillis();
                if (millisLeftLP < 0) {
                    millisLeftLP = 0;
                    runningLP = false;
                    // Ready look: a literal drawable id and the R.color.top text colour; the
                    // running look below uses a different literal id and R.color.na.
                    lpLayout.setBackgroundResource(2131165190);
                    pointText2.setTextColor(ContextCompat.getColor(getActivity(),R.color.top));
                } else {
                    lpLayout.setBackgroundResource(2131165402);
                    pointText2.setTextColor(ContextCompat.getColor(getActivity(),R.color.na));
                    // startLpTimer recomputes endTimeLP as millisLeftLP plus now, which equals the
                    // saved deadline up to the few milliseconds between the two clock reads.
                    startLpTimer();
                }
            }
            // GP restore with the same rule, switching gpLayout and pointText3 between the ready
            // and running looks.
            if (runningGP) {
                endTimeGP = timePrefs.getLong("endTimeGP", endTimeGP);
                millisLeftGP = endTimeGP - System.currentTimeMillis();
                if (millisLeftGP < 0) {
                    millisLeftGP = 0;
                    runningGP = false;
                    gpLayout.setBackgroundResource(2131165190);
                    pointText3.setTextColor(ContextCompat.getColor(getActivity(),R.color.top));
                } else {
                    gpLayout.setBackgroundResource(2131165402);
                    pointText3.setTextColor(ContextCompat.getColor(getActivity(),R.color.na));
                    startGpTimer();
                }
            }
            // TRI_L restore, driving triLayout and pointText4; with its one-hour default it is the
            // shortest of the four timed cards.
            if (runningTRI_L) {
                endTimeTRI_L = timePrefs.getLong("endTimeTRI_L", endTimeTRI_L);
                millisLeftTRI_L = endTimeTRI_L - System.currentTimeMillis();
                if (millisLeftTRI_L < 0) {
                    millisLeftTRI_L = 0;
                    runningTRI_L = false;
                    triLayout.setBackgroundResource(2131165190);
                    pointText4.setTextColor(ContextCompat.getColor(getActivity(),R.color.top));
                } else {
                    triLayout.setBackgroundResource(2131165402);
                    pointText4.setTextColor(ContextCompat.getColor(getActivity(),R.color.na));
                    startTriLTimer();
                }
            }
            // SP restore, driving spLayout and pointText5.
            if (runningSP) {
                endTimeSP = timePrefs.getLong("endTimeSP", endTimeSP);
                millisLeftSP = endTimeSP - System.currentTimeMillis();
                if (millisLeftSP < 0) {
                    millisLeftSP = 0;
                    runningSP = false;
                    spLayout.setBackgroundResource(2131165190);
                    pointText5.setTextColor(ContextCompat.getColor(getActivity(),R.color.top));
                } else {
                    spLayout.setBackgroundResource(2131165402);
                    pointText5.setTextColor(ContextCompat.getColor(getActivity(),R.color.na));
                    startSpTimer();
                }
            }
            // Reward card 1. When expired, it gets the fifteen_rewards background and a new random
            // point value with its label, and the icon is hidden. When still running, it shows
            // na_rewards with only the icon, and startTimer1 continues for the remainder.
            if (running1) {
                endTime1 = timePrefs.getLong("endTime1", endTime1);
                millisLeft1 = endTime1 - System.currentTimeMillis();
                if (millisLeft1 < 0) {
                    millisLeft1 = 0;
                    running1 = false;
                    rewardCard1.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView1.setVisibility(View.GONE);
                    // A new value from 1 to 99 is drawn each time an expired card is restored,
                    // replacing the value set in onViewCreated.
                    numberText1.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText1.setVisibility(View.VISIBLE);
                    pointsLabel1.setVisibility(View.VISIBLE);
                } else {
                    rewardCard1.setBackgroundResource(R.drawable.na_rewards);
                    numberText1.setVisibility(View.GONE);
                    pointsLabel1.setVisibility(View.GONE);
                    iconView1.setVisibility(View.VISIBLE);
                    // The restarted countdown runs for the remainder just computed, so the
                    // deadline stays where it was.
                    startTimer1();
                }
            }
            // Card 2 repeats card 1's restore with its own deadline, remainder, background, icon,
            // number and label fields; cards 3 to 15 below do the same.
            if (running2) {
                endTime2 = timePrefs.getLong("endTime2", endTime2);
                millisLeft2 = endTime2 - System.currentTimeMillis();
                if (millisLeft2 < 0) {
                    millisLeft2 = 0;
                    // Clearing running2 here means onStop saves false, and the next onStart skips
                    // this card entirely until startTimer2 is called again.
                    running2 = false;
                    rewardCard2.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView2.setVisibility(View.GONE);
                    numberText2.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText2.setVisibility(View.VISIBLE);
                    pointsLabel2.setVisibility(View.VISIBLE);
                } else {
                    rewardCard2.setBackgroundResource(R.drawable.na_rewards);
                    numberText2.setVisibility(View.GONE);
                    pointsLabel2.setVisibility(View.GONE);
                    iconView2.setVisibility(View.VISIBLE);
                    startTimer2();
                }
            }
            // Card 3: an expired card is shown ready with a freshly drawn number each visit, so
            // its value can change between visits even when nothing was collected.
            if (running3) {
                endTime3 = timePrefs.getLong("endTime3", endTime3);
                millisLeft3 = endTime3 - System.currentTimeMillis();
                if (millisLeft3 < 0) {
                    millisLeft3 = 0;
                    running3 = false;
                    rewardCard3.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView3.setVisibility(View.GONE);
                    numberText3.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText3.setVisibility(View.VISIBLE);
                    pointsLabel3.setVisibility(View.VISIBLE);
                } else {
                    rewardCard3.setBackgroundResource(R.drawable.na_rewards);
                    numberText3.setVisibility(View.GONE);
                    pointsLabel3.setVisibility(View.GONE);
                    iconView3.setVisibility(View.VISIBLE);
                    startTimer3();
                }
            }
            // Card 4 restore, using endTime4 and millisLeft4 from "TimePrefs".
            if (running4) {
                endTime4 = timePrefs.getLong("endTime4", endTime4);
                millisLeft4 = endTime4 - System.currentTimeMillis();
                if (millisLeft4 < 0) {
                    millisLeft4 = 0;
                    running4 = false;
                    rewardCard4.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView4.setVisibility(View.GONE);
                    numberText4.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText4.setVisibility(View.VISIBLE);
                    pointsLabel4.setVisibility(View.VISIBLE);
                } else {
                    rewardCard4.setBackgroundResource(R.drawable.na_rewards);
                    numberText4.setVisibility(View.GONE);
                    pointsLabel4.setVisibility(View.GONE);
                    iconView4.setVisibility(View.VISIBLE);
                    startTimer4();
                }
            }
            // Card 5 restore; the zero clamp keeps a negative remainder from being saved by
            // onStop.
            if (running5) {
                endTime5 = timePrefs.getLong("endTime5", endTime5);
                millisLeft5 = endTime5 - System.currentTimeMillis();
                if (millisLeft5 < 0) {
                    millisLeft5 = 0;
                    running5 = false;
                    rewardCard5.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView5.setVisibility(View.GONE);
                    numberText5.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText5.setVisibility(View.VISIBLE);
                    pointsLabel5.setVisibility(View.VISIBLE);
                } else {
                    rewardCard5.setBackgroundResource(R.drawable.na_rewards);
                    numberText5.setVisibility(View.GONE);
                    pointsLabel5.setVisibility(View.GONE);
                    iconView5.setVisibility(View.VISIBLE);
                    startTimer5();
                }
            }
            // Card 6 restore.
            if (running6) {
                endTime6 = timePrefs.getLong("endTime6", endTime6);
                millisLeft6 = endTime6 - System.currentTimeMillis();
                if (millisLeft6 < 0) {
                    millisLeft6 = 0;
                    running6 = false;
                    rewardCard6.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView6.setVisibility(View.GONE);
                    numberText6.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText6.setVisibility(View.VISIBLE);
                    pointsLabel6.setVisibility(View.VISIBLE);
                } else {
                    rewardCard6.setBackgroundResource(R.drawable.na_rewards);
                    numberText6.setVisibility(View.GONE);
                    pointsLabel6.setVisibility(View.GONE);
                    iconView6.setVisibility(View.VISIBLE);
                    startTimer6();
                }
            }
            // Card 7 restore.
            if (running7) {
                endTime7 = timePrefs.getLong("endTime7", endTime7);
                millisLeft7 = endTime7 - System.currentTimeMillis();
                if (millisLeft7 < 0) {
                    millisLeft7 = 0;
                    running7 = false;
                    rewardCard7.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView7.setVisibility(View.GONE);
                    numberText7.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText7.setVisibility(View.VISIBLE);
                    pointsLabel7.setVisibility(View.VISIBLE);
                } else {
                    rewardCard7.setBackgroundResource(R.drawable.na_rewards);
                    numberText7.setVisibility(View.GONE);
                    pointsLabel7.setVisibility(View.GONE);
                    iconView7.setVisibility(View.VISIBLE);
                    startTimer7();
                }
            }
            // Card 8 restore; running8 is one of the flags saved as "isTimeRunning8".
            if (running8) {
                endTime8 = timePrefs.getLong("endTime8", endTime8);
                millisLeft8 = endTime8 - System.currentTimeMillis();
                if (millisLeft8 < 0) {
                    millisLeft8 = 0;
                    running8 = false;
                    rewardCard8.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView8.setVisibility(View.GONE);
                    numberText8.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText8.setVisibility(View.VISIBLE);
                    pointsLabel8.setVisibility(View.VISIBLE);
                } else {
                    rewardCard8.setBackgroundResource(R.drawable.na_rewards);
                    numberText8.setVisibility(View.GONE);
                    pointsLabel8.setVisibility(View.GONE);
                    iconView8.setVisibility(View.VISIBLE);
                    startTimer8();
                }
            }
            // Card 9 restore.
            if (running9) {
                endTime9 = timePrefs.getLong("endTime9", endTime9);
                millisLeft9 = endTime9 - System.currentTimeMillis();
                if (millisLeft9 < 0) {
                    millisLeft9 = 0;
                    running9 = false;
                    rewardCard9.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView9.setVisibility(View.GONE);
                    numberText9.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText9.setVisibility(View.VISIBLE);
                    pointsLabel9.setVisibility(View.VISIBLE);
                } else {
                    rewardCard9.setBackgroundResource(R.drawable.na_rewards);
                    numberText9.setVisibility(View.GONE);
                    pointsLabel9.setVisibility(View.GONE);
                    iconView9.setVisibility(View.VISIBLE);
                    startTimer9();
                }
            }
            // Card 10 restore.
            if (running10) {
                endTime10 = timePrefs.getLong("endTime10", endTime10);
                millisLeft10 = endTime10 - System.currentTimeMillis();
                if (millisLeft10 < 0) {
                    millisLeft10 = 0;
                    running10 = false;
                    rewardCard10.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView10.setVisibility(View.GONE);
                    numberText10.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText10.setVisibility(View.VISIBLE);
                    pointsLabel10.setVisibility(View.VISIBLE);
                } else {
                    rewardCard10.setBackgroundResource(R.drawable.na_rewards);
                    numberText10.setVisibility(View.GONE);
                    pointsLabel10.setVisibility(View.GONE);
                    iconView10.setVisibility(View.VISIBLE);
                    startTimer10();
                }
            }
            // Card 11 restore.
            if (running11) {
                endTime11 = timePrefs.getLong("endTime11", endTime11);
                millisLeft11 = endTime11 - System.currentTimeMillis();
                if (millisLeft11 < 0) {
                    millisLeft11 = 0;
                    running11 = false;
                    rewardCard11.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView11.setVisibility(View.GONE);
                    numberText11.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText11.setVisibility(View.VISIBLE);
                    pointsLabel11.setVisibility(View.VISIBLE);
                } else {
                    rewardCard11.setBackgroundResource(R.drawable.na_rewards);
                    numberText11.setVisibility(View.GONE);
                    pointsLabel11.setVisibility(View.GONE);
                    iconView11.setVisibility(View.VISIBLE);
                    startTimer11();
                }
            }
            // Card 12 restore.
            if (running12) {
                endTime12 = timePrefs.getLong("endTime12", endTime12);
                millisLeft12 = endTime12 - System.currentTimeMillis();
                if (millisLeft12 < 0) {
                    millisLeft12 = 0;
                    running12 = false;
                    rewardCard12.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView12.setVisibility(View.GONE);
                    numberText12.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText12.setVisibility(View.VISIBLE);
                    pointsLabel12.setVisibility(View.VISIBLE);
                } else {
                    rewardCard12.setBackgroundResource(R.drawable.na_rewards);
                    numberText12.setVisibility(View.GONE);
                    pointsLabel12.setVisibility(View.GONE);
                    iconView12.setVisibility(View.VISIBLE);
                    startTimer12();
                }
            }
            // Card 13 restore.
            if (running13) {
                endTime13 = timePrefs.getLong("endTime13", endTime13);
                millisLeft13 = endTime13 - System.currentTimeMillis();
                if (millisLeft13 < 0) {
                    millisLeft13 = 0;
                    running13 = false;
                    rewardCard13.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView13.setVisibility(View.GONE);
                    numberText13.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText13.setVisibility(View.VISIBLE);
                    pointsLabel13.setVisibility(View.VISIBLE);
                } else {
                    rewardCard13.setBackgroundResource(R.drawable.na_rewards);
                    numberText13.setVisibility(View.GONE);
                    pointsLabel13.setVisibility(View.GONE);
                    iconView13.setVisibility(View.VISIBLE);
                    startTimer13();
                }
            }
            // Card 14 restore.
            if (running14) {
                endTime14 = timePrefs.getLong("endTime14", endTime14);
                millisLeft14 = endTime14 - System.currentTimeMillis();
                if (millisLeft14 < 0) {
                    millisLeft14 = 0;
                    running14 = false;
                    rewardCard14.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView14.setVisibility(View.GONE);
                    numberText14.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText14.setVisibility(View.VISIBLE);
                    pointsLabel14.setVisibility(View.VISIBLE);
                } else {
                    rewardCard14.setBackgroundResource(R.drawable.na_rewards);
                    numberText14.setVisibility(View.GONE);
                    pointsLabel14.setVisibility(View.GONE);
                    iconView14.setVisibility(View.VISIBLE);
                    startTimer14();
                }
            }
            // Card 15 is the last restored reward card; after it only the daily cards, kept in the
            // separate "prefs" store, remain.
            if (running15) {
                endTime15 = timePrefs.getLong("endTime15", endTime15);
                millisLeft15 = endTime15 - System.currentTimeMillis();
                if (millisLeft15 < 0) {
                    millisLeft15 = 0;
                    running15 = false;
                    rewardCard15.setBackgroundResource(R.drawable.fifteen_rewards);
                    iconView15.setVisibility(View.GONE);
                    numberText15.setText(String.valueOf(random.nextInt(99) + 1));
                    numberText15.setVisibility(View.VISIBLE);
                    pointsLabel15.setVisibility(View.VISIBLE);
                } else {
                    rewardCard15.setBackgroundResource(R.drawable.na_rewards);
                    numberText15.setVisibility(View.GONE);
                    pointsLabel15.setVisibility(View.GONE);
                    iconView15.setVisibility(View.VISIBLE);
                    startTimer15();
                }
            }
        }
        // Daily cards use a different preference store, "prefs", which the second editor in onStop
        // writes.
        SharedPreferences prefs = getActivity().getSharedPreferences("prefs", MODE_PRIVATE);
        // Before the running check, the deadline field is loaded from the remaining-time key
        // "millisLeftDay1" with the 24-hour default; "endTimeDay1" replaces it only when the card
        // is running.
        endTimeDay1 = prefs.getLong("millisLeftDay1", millisLeftDay1);
        runningDay1 = prefs.getBoolean("isTimeRunningDay1", false);
        // There are three outcomes. Running and past its deadline: the card shows the quiz
        // background and gets a collect dialog listener. Running and not yet due: the card shows
        // na_rewards and the countdown resumes. Not running at all: nothing changes here, and the
        // listener set in onViewCreated stays.
        if (runningDay1) {
            endTimeDay1 = prefs.getLong("endTimeDay1", endTimeDay1);
            millisLeftDay1 = endTimeDay1 - System.currentTimeMillis();
            if (millisLeftDay1  < 0) {
                millisLeftDay1  = 0;
                runningDay1 = false;
                dayCard1.setBackgroundResource(R.drawable.quiz);
                // The collect listener replaces Reward100ClickListener only in this ready state;
                // startDay1Timer puts that listener back after a collection.
                dayLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click builds a fresh dialog holding R.layout.dd. getWindow is only
                        // touched when setDialogContent returns non-null, and its background is
                        // made transparent so the layout's own shape shows.
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        // points and collect are looked up inside the dialog's content, not in the
                        // fragment view.
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the amount credited below, 100 for day one.
                        points.setText("+ 100");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The rewarded ad is requested first, but the credit below runs
                                // immediately afterwards; nothing here checks that the ad played.
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                // Signed in, the credit is a chain of database transactions, each
                                // started from the previous one's onComplete: own coins +100, then
                                // own lifeTimeEarning +100, then the card reset, then, for
                                // referred users, the referrer's coins +10 and the referrer's
                                // lifeTimeEarning +10.
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    // A transaction handler may first run against a
                                                    // local cache that has no value yet. Returning
                                                    // success unchanged on null lets the database rerun
                                                    // the handler with the server's value instead of
                                                    // writing a number built from nothing.
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: a stored balance of 5,000 becomes 5,100.
                                                    mutableData.setValue(coins + 100);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    // The lifetime total is raised only after the
                                                    // balance write has committed, so an aborted or
                                                    // failed balance update credits neither counter.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    // Same null rule for the lifetime counter; a
                                                                    // lifetime of 12,000 becomes 12,100.
                                                                    mutableData.setValue(coins + 100);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    // This completion runs whether or not the lifetime
                                                                    // write committed. The sound, the greyed card and
                                                                    // the restarted cooldown depend only on the
                                                                    // committed balance write.
                                                                    coinSound.start();
                                                                    dayCard1.setBackgroundResource(R.drawable.na_rewards);
                                                                    // The cooldown is reset to its full 86,400,000 ms
                                                                    // before startDay1Timer, which turns it into a
                                                                    // deadline of now plus 24 hours counted from the
                                                                    // moment of collection.
                                                                    millisLeftDay1=AlarmManager.INTERVAL_DAY;
                                                                    startDay1Timer();
                                                                    dialog.dismiss();
                                                                    // The referrer bonus is a tenth of the day's reward,
                                                                    // 10 coins here, written to the referredBy user's
                                                                    // node with the same coins-then-lifetime order.
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        mutableData.setValue(coins + 10);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        // The referrer's lifetime total moves only after
                                                                                        // their balance has committed.
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 10);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    // End of the chain; its result is not used.
                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed out, the card is reset and its cooldown restarted at
                                    // once, then 100 coins are added to the local balance and
                                    // lifetime total. Example: a local balance of 5,000 shows as
                                    // "5,100 pts".
                                    dialog.dismiss();
                                    dayCard1.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay1=AlarmManager.INTERVAL_DAY;
                                    startDay1Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 100, set, "coin", coinValue + 100, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 100) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            } else {
                dayCard1.setBackgroundResource(R.drawable.na_rewards);
                                // Not yet due: the countdown continues with the remainder just
                                // computed, which restores the same deadline.
                                startDay1Timer();
            }
        }
        // Day two follows day one's restore with its own keys. Its reward is 200, the referrer's
        // share is 20, and the cooldown after a collection is 49.5 hours.
        endTimeDay2 = prefs.getLong("millisLeftDay2", millisLeftDay2);
        runningDay2 = prefs.getBoolean("isTimeRunningDay2", false);
        if (runningDay2) {
            endTimeDay2 = prefs.getLong("endTimeDay2", endTimeDay2);
            millisLeftDay2 = endTimeDay2 - System.currentTimeMillis();
            if (millisLeftDay2  < 0) {
                millisLeftDay2  = 0;
                runningDay2 = false;
                dayCard2.setBackgroundResource(R.drawable.quiz);
                dayLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 200 credited below.
                        points.setText("+ 200");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As for day one, the credit does not wait for the rewarded ad.
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: a balance of 5,100 becomes 5,300.
                                                    mutableData.setValue(coins + 200);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    // No lifetime credit unless the balance write
                                                    // committed.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 200);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard2.setBackgroundResource(R.drawable.na_rewards);
                                                                    // Reset to 178,200,000 ms before restarting, so the
                                                                    // next deadline is now plus 49.5 hours.
                                                                    millisLeftDay2=178200000L;
                                                                    startDay2Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share for day two is 20 coins,
                                                                                        // again a tenth of the reward.
                                                                                        mutableData.setValue(coins + 20);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 20);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed-out day two: local balance +200, for example 5,000 to
                                    // 5,200, and the 49.5-hour cooldown restarts.
                                    dialog.dismiss();
                                    dayCard2.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay2=178200000L;
                                    startDay2Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 200, set, "coin", coinValue + 200, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 200) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }else {
                dayCard2.setBackgroundResource(R.drawable.na_rewards);
                                // Resumes the day-two countdown for its remaining time.
                                startDay2Timer();
            }
        }
        // Day-three restore: reward 300, referrer share 30, 72-hour cooldown after a collection.
        endTimeDay3 = prefs.getLong("millisLeftDay3", millisLeftDay3);
        runningDay3 = prefs.getBoolean("isTimeRunningDay3", false);
        if (runningDay3) {
            endTimeDay3 = prefs.getLong("endTimeDay3", endTimeDay3);
            millisLeftDay3 = endTimeDay3 - System.currentTimeMillis();
            if (millisLeftDay3  < 0) {
                millisLeftDay3  = 0;
                runningDay3 = false;
                dayCard3.setBackgroundResource(R.drawable.quiz);
                dayLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 300 credited below.
                        points.setText("+ 300");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,300.
                                                    mutableData.setValue(coins + 300);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    // As on the other days, the lifetime update is
                                                    // chained on a committed balance write.
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 300);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard3.setBackgroundResource(R.drawable.na_rewards);
                                                                    // 259,200,000 ms is 72 hours from the moment of
                                                                    // collection.
                                                                    millisLeftDay3=259200000L;
                                                                    startDay3Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share for day three: 30 coins.
                                                                                        mutableData.setValue(coins + 30);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 30);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed-out day three adds 300 to the local balance and
                                    // restarts the 72-hour cooldown.
                                    dialog.dismiss();
                                    dayCard3.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay3=259200000L;
                                    startDay3Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 300, set, "coin", coinValue + 300, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 300) + " pts");

                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }else {
                dayCard3.setBackgroundResource(R.drawable.na_rewards);
                                // Resumes the day-three countdown.
                                startDay3Timer();
            }
        }
        // Day-four restore: reward 400, referrer share 40, 96-hour cooldown.
        endTimeDay4 = prefs.getLong("millisLeftDay4", millisLeftDay4);
        runningDay4 = prefs.getBoolean("isTimeRunningDay4", false);
        if (runningDay4) {
            endTimeDay4 = prefs.getLong("endTimeDay4", endTimeDay4);
            millisLeftDay4 = endTimeDay4 - System.currentTimeMillis();
            if (millisLeftDay4  < 0) {
                millisLeftDay4  = 0;
                runningDay4 = false;
                dayCard4.setBackgroundResource(R.drawable.quiz);
                dayLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 400 credited below. Elsewhere, day four's
                        // default listener is CollectPointsClickListener rather than one named
                        // after its amount.
                        points.setText("+ 400");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,400.
                                                    mutableData.setValue(coins + 400);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 400);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    // For day four the dialog was already dismissed when
                                                                    // collect was tapped, so this completion goes
                                                                    // straight to the sound, the card reset and the
                                                                    // 96-hour restart.
                                                                    coinSound.start();
                                                                    dayCard4.setBackgroundResource(R.drawable.na_rewards);
                                                                    // 345,600,000 ms is 96 hours, four days.
                                                                    millisLeftDay4=345600000L;
                                                                    startDay4Timer();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share for day four: 40 coins.
                                                                                        mutableData.setValue(coins + 40);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 40);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed-out day four adds 400 locally.
                                    dialog.dismiss();
                                    dayCard4.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay4=345600000L;
                                    startDay4Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 400, set, "coin", coinValue + 400, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 400) + " pts");

                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }else {
                dayCard4.setBackgroundResource(R.drawable.na_rewards);
                                // Resumes the day-four countdown.
                                startDay4Timer();
            }
        }
        // Day-five restore: reward 500, referrer share 50, 120-hour cooldown.
        endTimeDay5 = prefs.getLong("millisLeftDay5", millisLeftDay5);
        runningDay5 = prefs.getBoolean("isTimeRunningDay5", false);
        if (runningDay5) {
            endTimeDay5 = prefs.getLong("endTimeDay5", endTimeDay5);
            millisLeftDay5= endTimeDay5 - System.currentTimeMillis();
            if (millisLeftDay5 < 0) {
                millisLeftDay5 = 0;
                runningDay5 = false;
                dayCard5.setBackgroundResource(R.drawable.quiz);
                dayLayout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 500 credited below.
                        points.setText("+ 500");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,500.
                                                    mutableData.setValue(coins + 500);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 500);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard5.setBackgroundResource(R.drawable.na_rewards);
                                                                    // 432,000,000 ms is 120 hours, five days.
                                                                    millisLeftDay5=432000000L;
                                                                    startDay5Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share for day five: 50 coins.
                                                                                        mutableData.setValue(coins + 50);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 50);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed-out day five adds 500 locally and restarts the
                                    // five-day cooldown.
                                    dialog.dismiss();
                                    dayCard5.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay5=432000000L;
                                    startDay5Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 500, set, "coin", coinValue + 500, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 500) + " pts");

                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }else {
                dayCard5.setBackgroundResource(R.drawable.na_rewards);
                                // Resumes the day-five countdown.
                                startDay5Timer();
            }
        }
        // Day-six restore: reward 600, referrer share 60, 144-hour cooldown.
        endTimeDay6 = prefs.getLong("millisLeftDay6", millisLeftDay6);
        runningDay6 = prefs.getBoolean("isTimeRunningDay6", false);
        if (runningDay6) {
            endTimeDay6 = prefs.getLong("endTimeDay6", endTimeDay6);
            millisLeftDay6 = endTimeDay6 - System.currentTimeMillis();
            if (millisLeftDay6  < 0) {
                millisLeftDay6  = 0;
                runningDay6 = false;
                dayCard6.setBackgroundResource(R.drawable.quiz);
                dayLayout6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 600 credited below.
                        points.setText("+ 600");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,600.
                                                    mutableData.setValue(coins + 600);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 600);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard6.setBackgroundResource(R.drawable.na_rewards);
                                                                    // 518,400,000 ms is 144 hours, six days.
                                                                    millisLeftDay6=518400000L;
                                                                    startDay6Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share for day six: 60 coins.
                                                                                        mutableData.setValue(coins + 60);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 60);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed-out day six adds 600 locally.
                                    dialog.dismiss();
                                    dayCard6.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay6=518400000L;
                                    startDay6Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 600, set, "coin", coinValue + 600, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 600) + " pts");

                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }else {
                dayCard6.setBackgroundResource(R.drawable.na_rewards);
                                // Resumes the day-six countdown.
                                startDay6Timer();
            }
        }

        // Day-seven restore: reward 700, referrer share 70, 168-hour cooldown.
        endTimeDay7 = prefs.getLong("millisLeftDay7", millisLeftDay7);
        runningDay7 = prefs.getBoolean("isTimeRunningDay7", false);
        if (runningDay7) {
            endTimeDay7 = prefs.getLong("endTimeDay7", endTimeDay7);
            millisLeftDay7 = endTimeDay7 - System.currentTimeMillis();
            if (millisLeftDay7 < 0) {
                millisLeftDay7 = 0;
                runningDay7 = false;
                dayCard7.setBackgroundResource(R.drawable.quiz);
                dayLayout7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 700 credited below, the largest daily reward.
                        points.setText("+ 700");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,700.
                                                    mutableData.setValue(coins + 700);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 700);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard7.setBackgroundResource(R.drawable.na_rewards);
                                                                    // 604,800,000 ms is 168 hours, a full week.
                                                                    millisLeftDay7=604800000L;
                                                                    startDay7Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share for day seven: 70 coins.
                                                                                        mutableData.setValue(coins + 70);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 70);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed-out day seven adds 700 locally and restarts the
                                    // week-long cooldown.
                                    dialog.dismiss();
                                    dayCard7.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay7=604800000L;
                                    startDay7Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 700, set, "coin", coinValue + 700, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 700) + " pts");

                                }
                            }
                        });
                        dialog.show();



                    }
                });
            } else {
                dayCard7.setBackgroundResource(R.drawable.na_rewards);
                                // Resumes the day-seven countdown.
                                startDay7Timer();
            }
        }
    }

    /**
     * Stops the background hooks and persists every timer so onStart can rebuild the screen. Only
     * deadlines and flags are needed for running timers; remainders are saved for the stopped
     * ones.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stopping here balances the start calls in onStart and onResume, so connection callbacks
        // do not reach a hidden screen.
        networkMonitor.stop();

        // Pairs with Tapjoy.onActivityStart in onStart.
        Tapjoy.onActivityStop(getActivity());
        if (getActivity() != null) {
            // Saves the flag, remainder and deadline of all nineteen short timers. For a running
            // timer only the deadline matters, since onStart recomputes the remainder from it; for
            // a stopped one the remainder is what is read back.
            SharedPreferences.Editor editor = PrefsHelper.editPrefs(this, "TimePrefs", MODE_PRIVATE);
            editor.putBoolean("isTimeRunningLP", runningLP);
            editor.putLong("millisLeftLP", millisLeftLP);
            editor.putLong("endTimeLP", endTimeLP);
            editor.putBoolean("isTimeRunningGP", runningGP);
            editor.putLong("millisLeftGP", millisLeftGP);
            editor.putLong("endTimeGP", endTimeGP);
            editor.putBoolean("isTimeRunningTRI_L", runningTRI_L);
            editor.putLong("millisLeftTRI_L", millisLeftTRI_L);
            editor.putLong("endTimeTRI_L", endTimeTRI_L);
            editor.putBoolean("isTimeRunningSP", runningSP);
            editor.putLong("millisLeftSP", millisLeftSP);
            editor.putLong("endTimeSP", endTimeSP);
            editor.putBoolean("isTimeRunning1", running1);
            editor.putLong("millisLeft1", millisLeft1);
            editor.putLong("endTime1", endTime1);
            editor.putBoolean("isTimeRunning2", running2);
            editor.putLong("millisLeft2", millisLeft2);
            editor.putLong("endTime2", endTime2);
            editor.putBoolean("isTimeRunning3", running3);
            editor.putLong("millisLeft3", millisLeft3);
            editor.putLong("endTime3", endTime3);
            editor.putBoolean("isTimeRunning4", running4);
            editor.putLong("millisLeft4", millisLeft4);
            editor.putLong("endTime4", endTime4);
            editor.putBoolean("isTimeRunning5", running5);
            editor.putLong("millisLeft5", millisLeft5);
            editor.putLong("endTime5", endTime5);
            editor.putBoolean("isTimeRunning6", running6);
            editor.putLong("millisLeft6", millisLeft6);
            editor.putLong("endTime6", endTime6);
            editor.putBoolean("isTimeRunning7", running7);
            editor.putLong("millisLeft7", millisLeft7);
            editor.putLong("endTime7", endTime7);
            editor.putBoolean("isTimeRunning8", running8);
            editor.putLong("millisLeft8", millisLeft8);
            editor.putLong("endTime8", endTime8);
            editor.putBoolean("isTimeRunning9", running9);
            editor.putLong("millisLeft9", millisLeft9);
            editor.putLong("endTime9", endTime9);
            editor.putBoolean("isTimeRunning10", running10);
            editor.putLong("millisLeft10", millisLeft10);
            editor.putLong("endTime10", endTime10);
            editor.putBoolean("isTimeRunning11", running11);
            editor.putLong("millisLeft11", millisLeft11);
            editor.putLong("endTime11", endTime11);
            editor.putBoolean("isTimeRunning12", running12);
            editor.putLong("millisLeft12", millisLeft12);
            editor.putLong("endTime12", endTime12);
            editor.putBoolean("isTimeRunning13", running13);
            editor.putLong("millisLeft13", millisLeft13);
            editor.putLong("endTime13", endTime13);
            editor.putBoolean("isTimeRunning14", running14);
            editor.putLong("millisLeft14", millisLeft14);
            editor.putLong("endTime14", endTime14);
            editor.putBoolean("isTimeRunning15", running15);
            editor.putLong("millisLeft15", millisLeft15);
            editor.putLong("endTime15", endTime15);
            // apply writes asynchronously, so onStop returns without waiting for disk; the values
            // are already visible to readers of the same store in this process.
            editor.apply();
        }
        if (getActivity() != null) {
            // Daily state goes to "prefs", the store that onStart reads for the seven daily cards.
            SharedPreferences.Editor editor = PrefsHelper.editPrefs(this, "prefs", MODE_PRIVATE);
            editor.putBoolean("isTimeRunningDay1", runningDay1);
            editor.putLong("millisLeftDay1", millisLeftDay1);
            editor.putLong("endTimeDay1", endTimeDay1);
            editor.putBoolean("isTimeRunningDay2", runningDay2);
            editor.putLong("millisLeftDay2", millisLeftDay2);
            editor.putLong("endTimeDay2", endTimeDay2);
            editor.putBoolean("isTimeRunningDay3", runningDay3);
            editor.putLong("millisLeftDay3", millisLeftDay3);
            editor.putLong("endTimeDay3", endTimeDay3);
            editor.putBoolean("isTimeRunningDay4", runningDay4);
            editor.putLong("millisLeftDay4", millisLeftDay4);
            editor.putLong("endTimeDay4", endTimeDay4);
            editor.putBoolean("isTimeRunningDay5", runningDay5);
            editor.putLong("millisLeftDay5", millisLeftDay5);
            editor.putLong("endTimeDay5", endTimeDay5);
            editor.putBoolean("isTimeRunningDay6", runningDay6);
            editor.putLong("millisLeftDay6", millisLeftDay6);
            editor.putLong("endTimeDay6", endTimeDay6);
            editor.putBoolean("isTimeRunningDay7", runningDay7);
            editor.putLong("millisLeftDay7", millisLeftDay7);
            editor.putLong("endTimeDay7", endTimeDay7);
            // The second apply commits the daily flags, remainders and deadlines.
            editor.apply();
        }
    }


    /**
     * Clickable rows: rewardLayout1 to 15 hold the reward cards, dayLayout1 to 7 the daily cards,
     * and the rest are the feature buttons; all are found by id in onViewCreated.
     */
    public LinearLayout rewardLayout1,rewardLayout2,rewardLayout3,rewardLayout4,rewardLayout5
            ,rewardLayout6,rewardLayout7,rewardLayout8,rewardLayout9,rewardLayout10,rewardLayout11
            ,rewardLayout12,rewardLayout13,rewardLayout14,rewardLayout15,dayLayout1,dayLayout2,dayLayout3
            ,dayLayout4,dayLayout5,dayLayout6,dayLayout7,offersLayout,quizLayout,gameLayout,giftsLayout
            ,redeemLayout,pollfishLayout;
    /**
     * miniLayout1 only gets a click listener; the other four are the timed cards whose background
     * switches between the ready and running looks.
     */
    public RelativeLayout miniLayout1,lpLayout,gpLayout,triLayout,spLayout;
    /**
     * Card backgrounds, switched between the fifteen_rewards, quiz and na_rewards drawables to
     * show whether a card can be used.
     */
    public RelativeLayout rewardCard1,rewardCard2,rewardCard3,rewardCard4,rewardCard5
            ,rewardCard6,rewardCard7,rewardCard8,rewardCard9,rewardCard10,rewardCard11
            ,rewardCard12,rewardCard13,rewardCard14,rewardCard15,dayCard1,dayCard2,dayCard3
            ,dayCard4,dayCard5,dayCard6,dayCard7;

    /**
     * pointsView shows the balance. numberText and pointsLabel show a card's random value and are
     * hidden while its timer runs. pointText2 to 5 are recoloured together with the timed cards.
     */
    public TextView pointsView,pointsLabel1,pointsLabel2,pointsLabel3,pointsLabel4,pointsLabel5,pointsLabel6,
            pointsLabel7,pointsLabel8,pointsLabel9,pointsLabel10,
            pointsLabel11,pointsLabel12,pointsLabel13,pointsLabel14,pointsLabel15
    ,pointText2,pointText3,pointText4,pointText5, numberText1,numberText2,numberText3,
            numberText4,numberText5,numberText6,numberText7,numberText8,numberText9,numberText10,
            numberText11,numberText12,numberText13,numberText14,numberText15;
    /**
     * Icons shown on a reward card only while its cooldown runs.
     */
    public ImageView iconView1,iconView2,iconView3,iconView4,iconView5,iconView6,
            iconView7,iconView8,iconView9,iconView10,
            iconView11,iconView12,iconView13,iconView14,iconView15;

    /**
     * Reward-card remainders, 0 by default. startTimerN uses whatever value is here, so with the
     * default 0 the deadline equals the start time.
     */
    public long millisLeft1,millisLeft2,millisLeft3,millisLeft4,millisLeft5,millisLeft6,millisLeft7,millisLeft8,millisLeft9,millisLeft10,
            millisLeft11, millisLeft12, millisLeft13, millisLeft14, millisLeft15;


    /**
     * Deadlines paired with the remainders above, written by startTimerN and saved in onStop.
     */
    public long endTime1, endTime2, endTime3, endTime4, endTime5, endTime6, endTime7, endTime8, endTime9, endTime10,
            endTime11, endTime12, endTime13, endTime14, endTime15;

    /**
     * Running flags for the nineteen short timers: set by each start method, cleared by onStart on
     * expiry, and saved in onStop.
     */
    public boolean runningLP=false,runningGP=false,runningTRI_L=false,running1=false,running2=false,running3=false,running4=false,running5=false,
            running6=false,running7=false,running8=false,runningSP=false,
            running9=false,running10=false,running11=false,running12=false,running13=false,running14=false,running15=false;
    /**
     * Daily running flags, loaded in onStart from "isTimeRunningDayN" and set by startDayNTimer.
     */
    public boolean runningDay1,runningDay2,runningDay3,runningDay4,runningDay5,runningDay6,runningDay7;

    /**
     * Initial card values drawn in onViewCreated, each from 1 to 99.
     */
    public int randomNum1,randomNum3,randomNum4,randomNum5,randomNum6,randomNum7, randomNum8,randomNum9,randomNum10,randomNum11,randomNum12,
            randomNum13,randomNum14,randomNum15;

    /**
     * Starts true, so the monitor's first report of an available connection is ignored and only a
     * loss triggers the dialog.
     */
    public boolean connected=true;

    /**
     * Null while signed out; every credit path in this class branches on it.
     */
    public String userId;

    /**
     * Sets up everything the lifecycle methods rely on: the rating prompt, formatter and dialogs,
     * ad and offer SDKs, the shared MediaPlayer, animation and Random, all view references,
     * first-run seeding and alarms, the balance listener and every click listener. onStart and
     * onResume dereference several of these fields, so they depend on this method completing
     * first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The rating prompt is skipped entirely once "rate" is true in "isRated"; otherwise
        // launches are counted in "apprater" unless "dontshowagain" is set there.
        SharedPreferences preferences = getActivity().getSharedPreferences("isRated", MODE_PRIVATE);
        boolean isRated = preferences.getBoolean("rate", false);
        if (!isRated) {
            Context context = getActivity();
            SharedPreferences raterPrefs = context.getSharedPreferences("apprater", MODE_PRIVATE);
            if (!raterPrefs.getBoolean("dontshowagain", false)) {
                SharedPreferences.Editor raterEditor = raterPrefs.edit();
                // Every view creation counts as a launch; the first count written is 1.
                long launchCount = raterPrefs.getLong("launch_count", 0) + 1;
                raterEditor.putLong("launch_count", launchCount);
                Long firstLaunch = raterPrefs.getLong("date_firstlaunch", 0);
                // 0 means no first-launch time has been recorded yet, so the current time is
                // stored as the start of the two-day wait.
                if (firstLaunch == 0) {
                    firstLaunch = System.currentTimeMillis();
                    raterEditor.putLong("date_firstlaunch", firstLaunch);
                }
                // ask for a rating after 20 launches and at least two days of use
                if (launchCount >= 20 && System.currentTimeMillis() >= firstLaunch + (long) 2 * 24 * 60 * 60 * 1000) {
                    // Example: the 20th launch 49 hours after the first passes both tests and
                    // shows the sheet; the 20th launch after one day does not, nor does the 19th
                    // after a week. The sheet cannot be dismissed by back or an outside touch, so
                    // only its own controls close it.
                    BottomSheetDialog rateDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
                    View rateView = LayoutInflater.from(context).inflate(R.layout.experience, null);
                    // A one-element array lets every star and submit listener read and change the
                    // same chosen-star flag, which a plain local boolean could not do.
                    boolean[] starChosen = {false};
                    ImageView submit = rateView.findViewById(R.id.submit);
                    RelativeLayout feedbackLayout = rateView.findViewById(R.id.relativeLayout);
                    EditText feedback = rateView.findViewById(R.id.feedback);
                    ImageView star1 = rateView.findViewById(R.id.star1);
                    ImageView star2 = rateView.findViewById(R.id.star2);
                    ImageView star3 = rateView.findViewById(R.id.star3);
                    ImageView star4 = rateView.findViewById(R.id.star4);
                    ImageView star5 = rateView.findViewById(R.id.star5);
                    ImageView close = rateView.findViewById(R.id.close);
                    // Close gets the context and the dialog through RateLaterClickListener.
                    close.setOnClickListener(new RateLaterClickListener(context, rateDialog));
                    // Stars one to three receive the feedback field, its layout and the submit
                    // button, while stars four and five receive the context and dialog instead;
                    // submit gets the shared flag, the dialog and the feedback text.
                    star1.setOnClickListener(new OneStarClickListener(starChosen, star1, star2, star3, star4, star5, feedback, feedbackLayout, submit));
                    star2.setOnClickListener(new TwoStarClickListener(starChosen, star1, star2, star3, star4, star5, feedback, feedbackLayout, submit));
                    star3.setOnClickListener(new ThreeStarClickListener(starChosen, star1, star2, star3, star4, star5, feedback, feedbackLayout, submit));
                    star4.setOnClickListener(new RateNowClickListener(context, starChosen, star1, star2, star3, star4, star5, feedback, rateDialog));
                    star5.setOnClickListener(new RateAppClickListener(context, starChosen, star1, star2, star3, star4, star5, feedback, rateDialog));
                    submit.setOnClickListener(new FeedbackSubmitListener(starChosen, rateDialog, feedback, context));
                    rateDialog.setContentView(rateView);
                    rateDialog.setCancelable(false);
                    rateDialog.setCanceledOnTouchOutside(false);
                    rateDialog.show();
                }
                // commit is synchronous and runs even when the sheet is not shown, so the launch
                // count and first-launch time are saved on every pass.
                raterEditor.commit();
            }
        }
        // Must exist before onStart and onResume format the balance.
        decimalFormat = new DecimalFormat("#,##,###");
        // onStart starts this monitor, so it has to be created here first.
        networkMonitor = new NetworkMonitor();
        new ScratchDatabaseHelper(getActivity());


        // Not cancelable by back or an outside touch, so the connection listener's dismiss on
        // reconnect is the only way it closes.
        offlineDialog = new Dialog(getActivity());
        offlineDialog.setContentView(R.layout.nc_l);
        offlineDialog.setCancelable(false);
        offlineDialog.setCanceledOnTouchOutside(false);
        if (offlineDialog.getWindow() != null) {
            offlineDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Shown on every view creation and closed by whichever comes first, the Unity ready
        // callback or the 7-second handler below; dismissing a dialog that is no longer showing
        // has no effect.
        firstLaunchDialog = new Dialog(getActivity());
        firstLaunchDialog.setContentView(R.layout.first_l);
        firstLaunchDialog.setCanceledOnTouchOutside(false);
        firstLaunchDialog.setCancelable(false);

        if (firstLaunchDialog.getWindow() != null) {
            firstLaunchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        firstLaunchDialog.show();

        // Unity Ads starts with test mode off and the ad id from resources; the listener set next
        // reloads the placements after each ad.
        UnityAds.initialize(getActivity(), getString(R.string.UnityAdID), false);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                // Any ready placement closes the launch dialog.
                firstLaunchDialog.dismiss();
            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // Completed, skipped and errored ads all reload both placements, so the next show
                // has a fresh ad whatever happened; no coins are paid in this callback.
                if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
                    UnityAds.load(rewardedVideoPlacement);
                    UnityAds.load(videoPlacement);
                } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                    UnityAds.load(rewardedVideoPlacement);
                    UnityAds.load(videoPlacement);
                } else if (finishState.equals(UnityAds.FinishState.ERROR)) {
                    UnityAds.load(rewardedVideoPlacement);
                    UnityAds.load(videoPlacement);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });

        // First load requests, made right after initialization.
        UnityAds.load(videoPlacement);
        UnityAds.load(rewardedVideoPlacement);

        // Fallback so the launch dialog stays at most 7,000 ms even if no ad becomes ready; the
        // no-argument Handler posts to the current thread's looper, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                firstLaunchDialog.dismiss();
            }
        },7000);

        // A progress dialog that back can close; it is dismissed in onDestroy.
        loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.pl);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // A second dialog built from the same layout, kept separate from loadingDialog.
        surveyLoadingDialog = new Dialog(getActivity());
        surveyLoadingDialog.setContentView(R.layout.pl);
        surveyLoadingDialog.setCancelable(true);
        surveyLoadingDialog.setCanceledOnTouchOutside(false);
        if (surveyLoadingDialog.getWindow() != null) {
            surveyLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Tapjoy connects with logging off and this fragment as the connect listener.
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
        Tapjoy.connect(getActivity(), getString(R.string.TapJoyID), connectFlags, this);

        // The MediaPlayer is prepared once here and replayed by every credit.
        coinSound = MediaPlayer.create(getActivity(), R.raw.gem);
        fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_scale_animation);
        random = new Random();

        // Example: nextInt(99) returning 42 gives 43; the range is 1 to 99.
        randomNum1 = random.nextInt(99) + 1;
        randomNum2 = random.nextInt(99) + 1;
        randomNum3 = random.nextInt(99) + 1;
        randomNum4 = random.nextInt(99) + 1;
        randomNum5 = random.nextInt(99) + 1;
        randomNum6 = random.nextInt(99) + 1;
        randomNum7 = random.nextInt(99) + 1;
        randomNum8 = random.nextInt(99) + 1;
        randomNum9 = random.nextInt(99) + 1;
        randomNum10 = random.nextInt(99) + 1;
        randomNum11 = random.nextInt(99) + 1;
        randomNum12 = random.nextInt(99) + 1;
        randomNum13 = random.nextInt(99) + 1;
        randomNum14 = random.nextInt(99) + 1;
        randomNum15 = random.nextInt(99) + 1;

        // View references; onStart uses many of these, so they have to be set before it runs.
        rewardLayout1 = view.findViewById(R.id.r1);
        rewardLayout2 = view.findViewById(R.id.r2);
        rewardLayout3 = view.findViewById(R.id.r3);
        rewardLayout4 = view.findViewById(R.id.r4);
        rewardLayout5 = view.findViewById(R.id.r5);
        rewardLayout6 = view.findViewById(R.id.r6);
        rewardLayout7 = view.findViewById(R.id.r7);
        rewardLayout8=view.findViewById(R.id.r8);
        rewardLayout9 = view.findViewById(R.id.r9);
        rewardLayout10 = view.findViewById(R.id.r10);
        rewardLayout11 = view.findViewById(R.id.r11);
        rewardLayout12 = view.findViewById(R.id.r12);
        rewardLayout13 = view.findViewById(R.id.r13);
        rewardLayout14 = view.findViewById(R.id.r14);
        rewardLayout15 = view.findViewById(R.id.r15);

       // Ids m_l_1 to m_l_5 map to the mini card and the LP, GP, TRI_L and SP timed cards in that
       // order.
       miniLayout1=view.findViewById(R.id.m_l_1);
       lpLayout=view.findViewById(R.id.m_l_2);
       gpLayout=view.findViewById(R.id.m_l_3);
       triLayout=view.findViewById(R.id.m_l_4);
       spLayout=view.findViewById(R.id.m_l_5);

        numberText1 = view.findViewById(R.id.p1);
        numberText2 = view.findViewById(R.id.p2);
        numberText3 = view.findViewById(R.id.p3);
        numberText4 = view.findViewById(R.id.p4);
        numberText5 = view.findViewById(R.id.p5);
        numberText6 = view.findViewById(R.id.p6);
        numberText7 = view.findViewById(R.id.p7);
        numberText8=view.findViewById(R.id.p8);
        numberText9 = view.findViewById(R.id.p9);
        numberText10 = view.findViewById(R.id.p10);
        numberText11 = view.findViewById(R.id.p11);
        numberText12 = view.findViewById(R.id.p12);
        numberText13 = view.findViewById(R.id.p13);
        numberText14 = view.findViewById(R.id.p14);
        numberText15=view.findViewById(R.id.p15);


        pointsLabel1 = view.findViewById(R.id.pts_1);
        pointsLabel2 = view.findViewById(R.id.pts_2);
        pointsLabel3 = view.findViewById(R.id.pts_3);
        pointsLabel4 = view.findViewById(R.id.pts_4);
        pointsLabel5 = view.findViewById(R.id.pts_5);
        pointsLabel6 = view.findViewById(R.id.pts_6);
        pointsLabel7 = view.findViewById(R.id.pts_7);
        pointsLabel8=view.findViewById(R.id.pts_8);
        pointsLabel9 = view.findViewById(R.id.pts_9);
        pointsLabel10 = view.findViewById(R.id.pts_10);
        pointsLabel11 = view.findViewById(R.id.pts_11);
        pointsLabel12 = view.findViewById(R.id.pts_12);
        pointsLabel13 = view.findViewById(R.id.pts_13);
        pointsLabel14 = view.findViewById(R.id.pts_14);
        pointsLabel15 = view.findViewById(R.id.pts_15);

        // pointText1 is only a local; the first mini card has no colour switching.
        TextView pointText1 = view.findViewById(R.id.point_1);
        pointText2 = view.findViewById(R.id.point_2);
        pointText3 = view.findViewById(R.id.point_3);
        pointText4 = view.findViewById(R.id.point_4);
        pointText5 = view.findViewById(R.id.point_5);


        iconView1 = view.findViewById(R.id.pi1);
        iconView2 = view.findViewById(R.id.pi2);
        iconView3 = view.findViewById(R.id.pi3);
        iconView4 = view.findViewById(R.id.pi4);
        iconView5 = view.findViewById(R.id.pi5);
        iconView6 = view.findViewById(R.id.pi6);
        iconView7 = view.findViewById(R.id.pi7);
        iconView8=view.findViewById(R.id.pi8);
        iconView9 = view.findViewById(R.id.pi9);
        iconView10 = view.findViewById(R.id.pi10);
        iconView11 = view.findViewById(R.id.pi11);
        iconView12 = view.findViewById(R.id.pi12);
        iconView13 = view.findViewById(R.id.pi13);
        iconView14 = view.findViewById(R.id.pi14);
        iconView15=view.findViewById(R.id.pi15);



        rewardCard1 = view.findViewById(R.id.r_1);
        rewardCard2 = view.findViewById(R.id.r_2);
        rewardCard3 = view.findViewById(R.id.r_3);
        rewardCard4 = view.findViewById(R.id.r_4);
        rewardCard5 = view.findViewById(R.id.r_5);
        rewardCard6 = view.findViewById(R.id.r_6);
        rewardCard7 = view.findViewById(R.id.r_7);
        rewardCard8=view.findViewById(R.id.r_8);
        rewardCard9 = view.findViewById(R.id.r_9);
        rewardCard10 = view.findViewById(R.id.r_10);
        rewardCard11 = view.findViewById(R.id.r_11);
        rewardCard12 = view.findViewById(R.id.r_12);
        rewardCard13 = view.findViewById(R.id.r_13);
        rewardCard14 = view.findViewById(R.id.r_14);
        rewardCard15=view.findViewById(R.id.r_15);

        dayLayout1 = view.findViewById(R.id.day1);
        dayLayout2 = view.findViewById(R.id.day2);
        dayLayout3 = view.findViewById(R.id.day3);
        dayLayout4 = view.findViewById(R.id.day4);
        dayLayout5 = view.findViewById(R.id.day5);
        dayLayout6 = view.findViewById(R.id.day6);
        dayLayout7 = view.findViewById(R.id.day7);

        dayCard1 = view.findViewById(R.id.day1_r);
        dayCard2 = view.findViewById(R.id.day_2);
        dayCard3 = view.findViewById(R.id.day_3);
        dayCard4 = view.findViewById(R.id.day_4);
        dayCard5 = view.findViewById(R.id.day_5);
        dayCard6 = view.findViewById(R.id.day_6);
        dayCard7 = view.findViewById(R.id.day_7);

        offersLayout = view.findViewById(R.id.offers);
        quizLayout = view.findViewById(R.id.quiz);
        gameLayout = view.findViewById(R.id.game);
        pollfishLayout = view.findViewById(R.id.pollfish);
        pointsView = view.findViewById(R.id.points);
        redeemLayout = view.findViewById(R.id.reedem);
        giftsLayout = view.findViewById(R.id.gifts);
        // All fifteen layouts share one Animation, so a single start() plays it on every card.
        rewardLayout1.setAnimation(fadeAnimation);
        rewardLayout2.setAnimation(fadeAnimation);
        rewardLayout3.setAnimation(fadeAnimation);
        rewardLayout4.setAnimation(fadeAnimation);
        rewardLayout5.setAnimation(fadeAnimation);
        rewardLayout6.setAnimation(fadeAnimation);
        rewardLayout7.setAnimation(fadeAnimation);
        rewardLayout8.setAnimation(fadeAnimation);
        rewardLayout9.setAnimation(fadeAnimation);
        rewardLayout10.setAnimation(fadeAnimation);
        rewardLayout11.setAnimation(fadeAnimation);
        rewardLayout12.setAnimation(fadeAnimation);
        rewardLayout13.setAnimation(fadeAnimation);
        rewardLayout14.setAnimation(fadeAnimation);
        rewardLayout15.setAnimation(fadeAnimation);
        fadeAnimation.start();
        // Initial random values for the cards; onStart redraws a value only for a card whose
        // cooldown has expired.
        numberText1.setText(String.valueOf(randomNum1));
        numberText2.setText(String.valueOf(randomNum2));
        numberText3.setText(String.valueOf(randomNum3));
        numberText4.setText(String.valueOf(randomNum4));
        numberText5.setText(String.valueOf(randomNum5));
        numberText6.setText(String.valueOf(randomNum6));
        numberText7.setText(String.valueOf(randomNum7));
        numberText8.setText(String.valueOf(randomNum8));
        numberText9.setText(String.valueOf(randomNum9));
        numberText10.setText(String.valueOf(randomNum10));
        numberText11.setText(String.valueOf(randomNum11));
        numberText12.setText(String.valueOf(randomNum12));
        numberText13.setText(String.valueOf(randomNum13));
        numberText14.setText(String.valueOf(randomNum14));
        numberText15.setText(String.valueOf(randomNum15));
        // First-run setup is guarded by "firstStartOfDay", which defaults to true and is set to
        // false inside the block; nothing here sets it back, so the block runs once for the stored
        // preferences.
        SharedPreferences appPrefs = getActivity().getSharedPreferences("com.ralnorex.growfy", MODE_PRIVATE);
        boolean isFirstStartOfDay = appPrefs.getBoolean("firstStartOfDay", true);



        if (isFirstStartOfDay) {

            // Builds an 11-character id from 62 letters and digits, giving 62^11 possible ids, and
            // stores it under a new push key in "users"; WelcomeToastListener runs only on a
            // successful write.
            char[] chars = ("abcdefghijklmnopqrstuvwxyz" +
                    "abcdefghijklmnopqrstuvwxyz".toUpperCase() + "0123456789"
                   ).toCharArray();

            StringBuilder output = new StringBuilder();
            for (int i = 0; i < 11; i++) {
                output.append(chars[new Random().nextInt(chars.length)]);
            }

            String value = output.toString();

            DatabaseReference newUserRef = FirebaseDatabase.getInstance().getReference("users").push();

            Users user = new Users();
            user.setId(value);
            newUserRef.setValue(user).addOnSuccessListener(new WelcomeToastListener(this));

            // Seeds the three "max_Checker" integers with fixed starting values.
            SharedPreferences prefs = getActivity().getSharedPreferences("max_Checker", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("in_money", 720);
            editor.putInt("money", 10);
            editor.putInt("max_value", 300000);
            editor.apply();


            // Stores the first-run moment in "date_time" as a date in the "MMM dd, yyyy" pattern
            // and a 12-hour time with an AM/PM marker, both in the default locale.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            String strDate1 = sdf.format(cal.getTime());

            SimpleDateFormat stf = new SimpleDateFormat("hh:mm a");
            String strTime1 = stf.format(cal.getTime());

            SharedPreferences pref = getActivity().getSharedPreferences("date_time", MODE_PRIVATE);
            SharedPreferences.Editor e = pref.edit();
            e.putString("date", strDate1);
            e.putString("time", strTime1);
            e.apply();
            SharedPreferences.Editor appPrefsEditor = appPrefs.edit();
            appPrefsEditor.putBoolean("firstStartOfDay", false);
            appPrefsEditor.apply();

            // Starting balance: 5,000 coins in both the spendable balance and the lifetime total,
            // shown as "5,000 pts".
            SharedPreferences settings=getActivity().getSharedPreferences("UserInfo",MODE_PRIVATE);
            SharedPreferences.Editor editor2 = settings.edit();
            editor2.putInt("coin", 5000);
            editor2.putInt("lifeTimeCoins",5000);
            editor2.apply();

            // Hourly repeating wake-up alarm that first fires one hour (3,600,000 ms) from now and
            // broadcasts to the notification receiver imported above.
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(System.currentTimeMillis());
            long currentTime = cal2.getTimeInMillis();
            Intent intent = new Intent(getActivity(), NotificationReceiverQureka.class);
            // Both alarms use request code 100, but their intents target different receiver
            // classes, so they are distinct PendingIntents and neither replaces the other;
            // FLAG_UPDATE_CURRENT only refreshes the extras of an existing match.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 100, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, currentTime + (long) 1 * 60 * 60 * 1000, (long) 1 * 60 * 60 * 1000, pendingIntent);

            // Second alarm: every three hours (10,800,000 ms), first after three hours,
            // broadcasting to ScratchReceiver.
            Calendar cal3 = Calendar.getInstance();
            cal3.setTimeInMillis(System.currentTimeMillis());
            long currentTime2 = cal3.getTimeInMillis();
            Intent intent2 = new Intent(getActivity(), ScratchReceiver.class);
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(getActivity(), 100, intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager2 = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            manager2.setRepeating(AlarmManager.RTC_WAKEUP, currentTime2 + (long) 3 * 60 * 60 * 1000, (long) 3 * 60 * 60 * 1000, pendingIntent2);

        }

        // Signed in, the balance comes from EarnDataListener on the user's node; signed out, the
        // local balance is shown now.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("User").child(userId);
            EarnDataListener postListener = new EarnDataListener(this);
            reference.addValueEventListener(postListener);
        } else {
            int coinValue = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE).getInt("coin", 0);
            pointsView.setText(decimalFormat.format(coinValue) + " pts");
        }


        // Default daily listeners, active until onStart installs a collect dialog for a due card;
        // startDayNTimer puts these back after each collection.
        dayLayout1.setOnClickListener(new Reward100ClickListener(this));

        dayLayout2.setOnClickListener(new Reward200ClickListener(this));

        dayLayout3.setOnClickListener(new Reward300ClickListener(this));

        dayLayout4.setOnClickListener(new CollectPointsClickListener(this));

        dayLayout5.setOnClickListener(new Reward500ClickListener(this));

        dayLayout6.setOnClickListener(new Reward600ClickListener(this));

        dayLayout7.setOnClickListener(new Reward700ClickListener(this));

        // Feature buttons each get a listener constructed with this fragment.
        giftsLayout.setOnClickListener(new ScratchOpenClickListener(this));

        LinearLayout refer=view.findViewById(R.id.refer);

        refer.setOnClickListener(new ReferralShareClickListener(this));

        redeemLayout.setOnClickListener(new RedeemOpenClickListener(this));

        pollfishLayout.setOnClickListener(new PollfishSurveyClickListener(this));

        gameLayout.setOnClickListener(new GameClickListener(this));

        quizLayout.setOnClickListener(new QuizClickListener(this));

        offersLayout.setOnClickListener(new OfferwallClickListener(this));

        // Reward cards 1 to 15: cards 2, 3 and 4 use WatchAd-named listeners, the rest RewardCardN
        // listeners.
        rewardLayout1.setOnClickListener(new RewardCard1ClickListener(this));

        rewardLayout2.setOnClickListener(new WatchAdClickListener(this));

       rewardLayout3.setOnClickListener(new WatchAdAltClickListener(this));

        rewardLayout4.setOnClickListener(new WatchAdExtraClickListener(this));

        rewardLayout5.setOnClickListener(new RewardCard5ClickListener(this));

        rewardLayout6.setOnClickListener(new RewardCard6ClickListener(this));

        rewardLayout7.setOnClickListener(new RewardCard7ClickListener(this));

        rewardLayout8.setOnClickListener(new RewardCard8ClickListener(this));

        rewardLayout9.setOnClickListener(new RewardCard9ClickListener(this));

        rewardLayout10.setOnClickListener(new RewardCard10ClickListener(this));

        rewardLayout11.setOnClickListener(new RewardCard11ClickListener(this));

        rewardLayout12.setOnClickListener(new RewardCard12ClickListener(this));

        rewardLayout13.setOnClickListener(new RewardCard13ClickListener(this));

        rewardLayout14.setOnClickListener(new RewardCard14ClickListener(this));

        rewardLayout15.setOnClickListener(new RewardCard15ClickListener(this));

       // Mini and timed cards; each listener receives the fragment and so can reach its timer
       // fields and start methods.
       miniLayout1.setOnClickListener(new MiniRewardClickListener(this));

       lpLayout.setOnClickListener(new LpTimerClickListener(this));

       gpLayout.setOnClickListener(new GpTimerClickListener(this));

       triLayout.setOnClickListener(new TriLTimerClickListener(this));

       spLayout.setOnClickListener(new SpTimerClickListener(this));

    }




    /**
     * The Tapjoy connect result is ignored.
     */
    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFailure() {

    }





    /**
     * Turns the remaining time into a deadline, starts a one-second CountDownTimer whose callbacks
     * are empty, and marks the card running. Because nothing happens on finish, the card's look
     * changes only when onStart later finds the deadline has passed. Example: millisLeft1 =
     * 600,000 at now = 1,000,000 gives endTime1 = 1,600,000.
     */
    public final void startTimer1() {
        endTime1 = millisLeft1 + System.currentTimeMillis();
        new CountDownTimer(millisLeft1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        // This flag is what onStop saves and onStart checks; without it the saved deadline would
        // never be read back.
        running1 = true;

    }

    /**
     * Card 2 version: the deadline is computed before the countdown starts, so both use the same
     * remainder.
     */
    public final void startTimer2() {
        endTime2 = millisLeft2 + System.currentTimeMillis();
        new CountDownTimer(millisLeft2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running2 = true;
    }

    /**
     * Card 3 version.
     */
    public final void startTimer3() {
        endTime3 = millisLeft3 + System.currentTimeMillis();
        new CountDownTimer(millisLeft3, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running3 = true;
    }
    /**
     * Card 4 version.
     */
    public final void startTimer4() {
        endTime4 = millisLeft4 + System.currentTimeMillis();
        new CountDownTimer(millisLeft4, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running4 = true;
    }
    /**
     * Card 5 version.
     */
    public final void startTimer5() {
        endTime5 = millisLeft5 + System.currentTimeMillis();
        new CountDownTimer(millisLeft5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running5 = true;
    }
    /**
     * Card 6 version.
     */
    public final void startTimer6() {
        endTime6 = millisLeft6 + System.currentTimeMillis();
        new CountDownTimer(millisLeft6, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running6 = true;
    }
    /**
     * Card 7 version.
     */
    public final void startTimer7() {
        endTime7 = millisLeft7 + System.currentTimeMillis();
        new CountDownTimer(millisLeft7, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running7 = true;
    }

    /**
     * Card 8 version.
     */
    public final void startTimer8() {
        endTime8 = millisLeft8 + System.currentTimeMillis();
        new CountDownTimer(millisLeft8, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running8 = true;
    }

    /**
     * LP timer: with the 12-hour default, endTimeLP becomes now + 43,200,000.
     */
    public final void startLpTimer() {
        endTimeLP = millisLeftLP + System.currentTimeMillis();
        new CountDownTimer(millisLeftLP, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        runningLP = true;
    }

    /**
     * GP timer: with the 6-hour default, endTimeGP becomes now + 21,600,000.
     */
    public final void startGpTimer() {
        endTimeGP = millisLeftGP + System.currentTimeMillis();
        new CountDownTimer(millisLeftGP, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        runningGP = true;
    }
    /**
     * TRI_L timer: with the one-hour default, the deadline is now + 3,600,000.
     */
    public final void startTriLTimer() {
        endTimeTRI_L = millisLeftTRI_L + System.currentTimeMillis();
        new CountDownTimer(millisLeftTRI_L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        runningTRI_L = true;
    }

    /**
     * SP timer: with the two-hour default, the deadline is now + 7,200,000.
     */
    public final void startSpTimer() {
        endTimeSP = millisLeftSP + System.currentTimeMillis();
        new CountDownTimer(millisLeftSP, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        runningSP = true;
    }

    /**
     * Card 9 version.
     */
    public final void startTimer9() {
        endTime9 = millisLeft9 + System.currentTimeMillis();
        new CountDownTimer(millisLeft9, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running9 = true;
    }

    /**
     * Card 10 version.
     */
    public final void startTimer10() {
        endTime10 = millisLeft10 + System.currentTimeMillis();
        new CountDownTimer(millisLeft10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running10 = true;
    }

    /**
     * Card 11 version.
     */
    public final void startTimer11() {
        endTime11 = millisLeft11 + System.currentTimeMillis();
        new CountDownTimer(millisLeft11, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running11 = true;
    }


    /**
     * Card 12 version.
     */
    public final void startTimer12() {
        endTime12 = millisLeft12 + System.currentTimeMillis();
        new CountDownTimer(millisLeft12, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running12 = true;
    }

    /**
     * Card 13 version.
     */
    public final void startTimer13() {
        endTime13 = millisLeft13 + System.currentTimeMillis();
        new CountDownTimer(millisLeft13, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running13 = true;
    }

    /**
     * Card 14 version.
     */
    public final void startTimer14() {
        endTime14 = millisLeft14 + System.currentTimeMillis();
        new CountDownTimer(millisLeft14, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running14 = true;
    }
    /**
     * Card 15 version.
     */
    public final void startTimer15() {
        endTime15 = millisLeft15 + System.currentTimeMillis();
        new CountDownTimer(millisLeft15, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {

            }
        }.start();
        running15 = true;
    }

    /**
     * Converts millisLeftDay1 to a deadline and counts down. When the countdown finishes while the
     * fragment is alive, the card shows the quiz background and the layout gets the collect dialog
     * listener; until then clicks go to Reward100ClickListener, set just after start().
     */
    public final void startDay1Timer() {
        endTimeDay1 = millisLeftDay1 + System.currentTimeMillis();
        new CountDownTimer(millisLeftDay1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                // Switching to the quiz drawable is the visible signal that day one's reward can
                // be collected again.
                dayCard1.setBackgroundResource(R.drawable.quiz);
                dayLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                              Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 100 credited in this listener.
                        points.setText("+ 100");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The credit below does not wait for the rewarded ad.
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: a balance of 5,000 becomes 5,100.
                                                    mutableData.setValue(coins + 100);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 100);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard1.setBackgroundResource(R.drawable.na_rewards);
                                                                    // Resetting to a full day before calling
                                                                    // startDay1Timer again starts a fresh 24-hour cycle
                                                                    // from the moment of collection.
                                                                    millisLeftDay1=AlarmManager.INTERVAL_DAY;
                                                                    startDay1Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share of day one: 10 coins.
                                                                                        mutableData.setValue(coins + 10);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 10);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    // Signed-out collection from the finished countdown: local
                                    // balance +100 and a new 24-hour cooldown.
                                    dialog.dismiss();
                                    dayCard1.setBackgroundResource(R.drawable.na_rewards);
                                    millisLeftDay1 = AlarmManager.INTERVAL_DAY;
                                    startDay1Timer();
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 100, set, "coin", coinValue + 100, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 100) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }
        }.start();
        // Installed after start(), so during the countdown the default listener handles clicks and
        // onFinish replaces it when the deadline arrives.
        dayLayout1.setOnClickListener(new Reward100ClickListener(this));
        // Marks day one running so onStop saves the flag and onStart reads the deadline back.
        runningDay1 = true;
    }

    /**
     * Day-two countdown, with the same structure as startDay1Timer: reward 200, referrer share 20,
     * and a 49.5-hour cooldown after each collection.
     */
    public final void startDay2Timer() {
        endTimeDay2 = millisLeftDay2 + System.currentTimeMillis();
        new CountDownTimer(millisLeftDay2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                                // The quiz drawable shows day two is ready.
                                dayCard2.setBackgroundResource(R.drawable.quiz);
                dayLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 200 credited below.
                        points.setText("+ 200");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,200.
                                                    mutableData.setValue(coins + 200);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 200);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard2.setBackgroundResource(R.drawable.na_rewards);
                                                                    // A fresh 178,200,000 ms, 49.5 hours, from the
                                                                    // moment of collection.
                                                                    millisLeftDay2=178200000L;
                                                                    startDay2Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share of day two: 20 coins.
                                                                                        mutableData.setValue(coins + 20);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 20);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    dialog.dismiss();
                                    // Signed out, the remainder is reset and the timer restarted
                                    // before the card is greyed and 200 coins are added locally.
                                    millisLeftDay2=178200000L;
                                    startDay2Timer();
                                  dayCard2.setBackgroundResource(R.drawable.na_rewards);
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 200, set, "coin", coinValue + 200, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 200) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });

            }
        }.start();
        // Until the countdown ends, clicks go to Reward200ClickListener.
        dayLayout2.setOnClickListener(new Reward200ClickListener(this));
        runningDay2 = true;
    }
    /**
     * Day-three countdown: reward 300, referrer share 30, 72-hour cooldown.
     */
    public final void startDay3Timer() {
        endTimeDay3 = millisLeftDay3 + System.currentTimeMillis();
        new CountDownTimer(millisLeftDay3, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                dayCard3.setBackgroundResource(R.drawable.quiz);
                dayLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 300 credited below.
                        points.setText("+ 300");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,300.
                                                    mutableData.setValue(coins + 300);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 300);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard3.setBackgroundResource(R.drawable.na_rewards);
                                                                    // A fresh 72 hours from the moment of collection.
                                                                    millisLeftDay3=259200000L;
                                                                    startDay3Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share of day three: 30 coins.
                                                                                        mutableData.setValue(coins + 30);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 30);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    dialog.dismiss();
                                    // Signed out: new 72-hour cooldown and +300 locally.
                                    millisLeftDay3=259200000L;
                                    startDay3Timer();
                                   dayCard3.setBackgroundResource(R.drawable.na_rewards);
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 300, set, "coin", coinValue + 300, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 300) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }
        }.start();
        // Until the countdown ends, clicks go to Reward300ClickListener.
        dayLayout3.setOnClickListener(new Reward300ClickListener(this));
        runningDay3 = true;
    }


    /**
     * Day-four countdown: reward 400, referrer share 40, 96-hour cooldown.
     */
    public final void startDay4Timer() {
        endTimeDay4 = millisLeftDay4 + System.currentTimeMillis();
        new CountDownTimer(millisLeftDay4, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
               dayCard4.setBackgroundResource(R.drawable.quiz);

                dayLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 400 credited below.
                        points.setText("+ 400");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,400.
                                                    mutableData.setValue(coins + 400);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 400);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard4.setBackgroundResource(R.drawable.na_rewards);
                                                                    // A fresh 96 hours from the moment of collection.
                                                                    millisLeftDay4=345600000L;
                                                                    startDay4Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share of day four: 40 coins.
                                                                                        mutableData.setValue(coins + 40);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 40);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    dialog.dismiss();
                                    // Signed out: new 96-hour cooldown and +400 locally.
                                    millisLeftDay4=345600000L;
                                    startDay4Timer();
                                    dayCard4.setBackgroundResource(R.drawable.na_rewards);
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 400, set, "coin", coinValue + 400, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 400) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }
        }.start();
        // During the countdown day four uses CollectPointsClickListener, the same default as in
        // onViewCreated.
        dayLayout4.setOnClickListener(new CollectPointsClickListener(this));
        runningDay4 = true;
    }

    /**
     * Day-five countdown: reward 500, referrer share 50, 120-hour cooldown.
     */
    public final void startDay5Timer() {
        endTimeDay5 = millisLeftDay5 + System.currentTimeMillis();
        new CountDownTimer(millisLeftDay5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                dayCard5.setBackgroundResource(R.drawable.quiz);
                dayLayout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 500 credited below.
                        points.setText("+ 500");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,500.
                                                    mutableData.setValue(coins + 500);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 500);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard5.setBackgroundResource(R.drawable.na_rewards);
                                                                    // A fresh 120 hours from the moment of collection.
                                                                    millisLeftDay5=432000000L;
                                                                    startDay5Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share of day five: 50 coins.
                                                                                        mutableData.setValue(coins + 50);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 50);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    dialog.dismiss();
                                    // Signed out: new 120-hour cooldown and +500 locally.
                                    millisLeftDay5=432000000L;
                                    startDay5Timer();
                                    dayCard5.setBackgroundResource(R.drawable.na_rewards);
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 500, set, "coin", coinValue + 500, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 500) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }
        }.start();
        // Until the countdown ends, clicks go to Reward500ClickListener.
        dayLayout5.setOnClickListener(new Reward500ClickListener(this));
        runningDay5 = true;
    }

    /**
     * Day-six countdown: reward 600, referrer share 60, 144-hour cooldown.
     */
    public final void startDay6Timer() {
        endTimeDay6 = millisLeftDay6 + System.currentTimeMillis();
        new CountDownTimer(millisLeftDay6, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                dayCard6.setBackgroundResource(R.drawable.quiz);
                dayLayout6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 600 credited below.
                        points.setText("+ 600");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,600.
                                                    mutableData.setValue(coins + 600);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 600);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard6.setBackgroundResource(R.drawable.na_rewards);
                                                                    // A fresh 144 hours from the moment of collection.
                                                                    millisLeftDay6=518400000L;
                                                                    startDay6Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share of day six: 60 coins.
                                                                                        mutableData.setValue(coins + 60);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 60);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    dialog.dismiss();
                                    // Signed out: new 144-hour cooldown and +600 locally.
                                    millisLeftDay6=518400000L;
                                    startDay6Timer();
                                  dayCard6.setBackgroundResource(R.drawable.na_rewards);
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 600, set, "coin", coinValue + 600, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 600) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }
        }.start();
        // Until the countdown ends, clicks go to Reward600ClickListener.
        dayLayout6.setOnClickListener(new Reward600ClickListener(this));
        runningDay6 = true;
    }

    /**
     * Day-seven countdown: reward 700, referrer share 70, 168-hour cooldown.
     */
    public final void startDay7Timer() {
        endTimeDay7 = millisLeftDay7 + System.currentTimeMillis();
        new CountDownTimer(millisLeftDay7, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                dayCard7.setBackgroundResource(R.drawable.quiz);
                dayLayout7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog=new Dialog(getActivity());
                        if (PrefsHelper.setDialogContent(dialog, R.layout.dd, false, false) != null){
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView points=dialog.findViewById(R.id.points);
                        Button collect=dialog.findViewById(R.id.collect);
                        // The label must match the 700 credited below.
                        points.setText("+ 700");
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRewardedVideoAd(RewardFragment.this);

                                dialog.dismiss();
                                if(userId!=null) {
                                    FirebaseDatabase.getInstance()
                                            .getReference("User")
                                            .child(userId)
                                            .child("coins")
                                            .runTransaction(new Transaction.Handler() {
                                                @Override
                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                    Integer coins = mutableData.getValue(int.class);
                                                    // Example: 5,000 becomes 5,700.
                                                    mutableData.setValue(coins + 700);
                                                    return Transaction.success(mutableData);
                                                }


                                                @Override
                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                    if (!committed) return;
                                                    FirebaseDatabase.getInstance()
                                                            .getReference("User")
                                                            .child(userId)
                                                            .child("lifeTimeEarning")
                                                            .runTransaction(new Transaction.Handler() {
                                                                @Override
                                                                public Transaction.Result doTransaction(MutableData mutableData) {
                                                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                    Integer coins = mutableData.getValue(int.class);
                                                                    mutableData.setValue(coins + 700);
                                                                    return Transaction.success(mutableData);
                                                                }

                                                                @Override
                                                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                    coinSound.start();
                                                                    dayCard7.setBackgroundResource(R.drawable.na_rewards);
                                                                    // A fresh 168 hours, one week, from the moment of
                                                                    // collection.
                                                                    millisLeftDay7=604800000L;
                                                                    startDay7Timer();
                                                                    dialog.dismiss();
                                                                    if (referred) {
                                                                        FirebaseDatabase.getInstance()
                                                                                .getReference("User")
                                                                                .child(referredBy)
                                                                                .child("coins")
                                                                                .runTransaction(new Transaction.Handler() {
                                                                                    @Override
                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                        // The referrer's share of day seven: 70 coins.
                                                                                        mutableData.setValue(coins + 70);
                                                                                        return Transaction.success(mutableData);
                                                                                    }


                                                                                    @Override
                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {
                                                                                        if (!committed) return;
                                                                                        FirebaseDatabase.getInstance()
                                                                                                .getReference("User")
                                                                                                .child(referredBy)
                                                                                                .child("lifeTimeEarning")
                                                                                                .runTransaction(new Transaction.Handler() {
                                                                                                    @Override
                                                                                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                                                                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                                                                        Integer coins = mutableData.getValue(int.class);
                                                                                                        mutableData.setValue(coins + 70);
                                                                                                        return Transaction.success(mutableData);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot data) {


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
                                else {
                                    dialog.dismiss();
                                    // Signed out: new week-long cooldown and +700 locally.
                                    millisLeftDay7=604800000L;
                                    startDay7Timer();
                                 dayCard7.setBackgroundResource(R.drawable.na_rewards);
                                    SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    int coinValue = prefs.getInt("coin", 0);
                                    int lifeTimeCoins = prefs.getInt("lifeTimeCoins",0);
                                    SharedPreferences.Editor set = PrefsHelper.editPrefs(RewardFragment.this, "UserInfo", MODE_PRIVATE);
                                    PrefsHelper.saveCoins(lifeTimeCoins, 700, set, "coin", coinValue + 700, "lifeTimeCoins");
                                    coinSound.start();

                                    pointsView.setText(decimalFormat.format(coinValue + 700) + " pts");
                                }
                            }
                        });
                        dialog.show();



                    }
                });
            }
        }.start();
        // Until the countdown ends, clicks go to Reward700ClickListener.
        dayLayout7.setOnClickListener(new Reward700ClickListener(this));
        // Marks day seven running so onStop saves it and onStart restores the deadline.
        runningDay7 = true;
    }


}
