/*
 * Follows the quiz notification from scheduling to payout. MainActivity's first run schedules two
 * repeating RTC_WAKEUP alarms, and the hourly one's broadcast posts a notification whose title and
 * text come from fixed lists. Tapping that notification opens NotificationFallback, which launches
 * a page in a browser and pays coins when the user returns after enough time. The app's packages
 * are instrumented so that elapsed time is driven by idling the main looper. Two further tests
 * check that a destroyed NotificationFallback stops reading the user, and that a refused coin
 * write pays nothing further.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.refuseWritesUnder;
import static support.Db.seed;
import static support.Db.signIn;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import support.Browser;
import support.StandIns;

/** The app's classes are instrumented so that their System.currentTimeMillis() follows the looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app", "com.ralnorex.growfy"})
public class NotificationTest {

    // One hour in milliseconds, the unit AlarmManager uses for intervals and trigger times.
    private static final long HOUR = 60 * 60 * 1000L;
    // Lists every title the notification may carry, and the test only checks membership. The
    // trailing bar adds no empty item, because String.split drops trailing empty strings.
    private static final List<String> TITLES = Arrays.asList(("Play & Win Coins Daily.|Play Quiz & Win upto 50,000 Coins.|"
            + "Quiz for 15,000 coins Calling You!|Pool Prize is 50,000 Coins.|"
            + "Tap Here & Grab Your Share of 15,000 Coins Now.|"
            + "Aaj Math Quiz Khela Kya?|Who was the first president of India?|"
            + "Time to Win Now!|Innings for 50,000 Coins.|"
            + "Prize Pool : 50,000 Coins! No Install Required.|Jeeto 10,000 Coins.|"
            + "Tech Quiz For 50,000 Coins Open.|Mega Quiz for 5,00,000 Coins Live.|"
            + "Mega Quiz for 5,00,000 Coins Open.|Jeeto 10,000 Coins Abhi!|").split("\\|"));
    // The same membership list for the body text. Entries must match the app's strings character
    // for character.
    private static final List<String> MESSAGES = Arrays.asList(("Come Play Cricket Contests running for 50,000 Coins daily.|"
            + "No Install Required. Play Now.|Play Qureka G.K. Quiz to Win Now!|"
            + "Sharpen Your Cricket Knowledge & Win Now.|"
            + "Play G.K Quiz, increase your knowledge & win.|Play & Win Coins Now.|"
            + "Play History Quiz & Win Coins Now.|"
            + "Play Bollywood Quiz & Win Coins Daily.|"
            + "IPL Quiz Khelo Aur Jeeto Coins. No Insatll Required.|"
            + "Play IPL Contest! Khelo Aur Jeeto.|"
            + "Share your Math Knowledge & Win Now.|Test your Tech Skill & Win Now.|"
            + "Play Now & Win Some Coins. No Install Required.|"
            + "Your Chance of Winning is Here! Play Now.|"
            + "Play G.K, Math & Other Quizzes & Win Now.|").split("\\|"));

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Test
    public void theFirstRunSchedulesTheQuizNotificationWhichOpensTheQuizAndPays() throws Exception {
        MainActivity main = launch();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // There are exactly two alarms, the quiz one and one aimed at ScratchReceiver.
        assertEquals(2, scheduled.size());
        // Each call takes the next alarm from the shadow's list, so the second call below yields
        // the scratch alarm.
        ScheduledAlarm quiz = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, quiz.getType());
        assertEquals(HOUR, quiz.getIntervalMs());
        // The first trigger falls one hour from now, with a one second tolerance for time spent
        // during setup.
        assertEquals(ShadowSystem.currentTimeMillis() + HOUR, quiz.getTriggerAtMs(), 1000);
        assertEquals(NotificationReceiverQureka.class.getName(),
                shadowOf(quiz.operation).getSavedIntent().getComponent().getClassName());
        ScheduledAlarm scratch = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(3 * HOUR, scratch.getIntervalMs());
        assertEquals(ScratchReceiver.class.getName(),
                shadowOf(scratch.operation).getSavedIntent().getComponent().getClassName());

        // Sending the alarm's PendingIntent delivers the broadcast, and idling lets the receiver
        // post the notification.
        quiz.operation.send();
        idle();
        List<Notification> posted = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertTrue(TITLES.contains(notification.extras.getString(Notification.EXTRA_TITLE)));
        assertTrue(MESSAGES.contains(notification.extras.getString(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationFallback.class.getName(), tap.getComponent().getClassName());

        // no browser offers custom tabs: the page stays closed, and back leads to MainActivity
        NotificationFallback alone = Robolectric.buildActivity(NotificationFallback.class, tap).setup().get();
        // Without a browser, the screen toasts and opens no page.
        assertTrue(ShadowToast.showedToast("No browser found"));
        alone.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());

        // After Browser.install, the same tap intent launches the quiz page inside
        // Browser.PACKAGE.
        Browser.install();
        ActivityController<NotificationFallback> fallback = Robolectric.buildActivity(NotificationFallback.class, tap).setup();
        Intent page = shadowOf(fallback.get()).getNextStartedActivity();
        assertEquals("https://327.win.qureka.com", page.getDataString());
        assertEquals(Browser.PACKAGE, page.getPackage());
        fallback.pause().stop();
        // idleFor advances the looper clock that the instrumented System.currentTimeMillis
        // follows. Stopping, waiting four minutes and restarting therefore looks like the user
        // leaving for the page and returning, which is when the screen pays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        fallback.restart().start().resume();
        // After the return, the coin value in the UserInfo preferences is checked. The screen must
        // then start MainActivity and finish.
        assertEquals(5250, main.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("coin", 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(fallback.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fallback.get().isFinishing());
    }

    @Test
    public void aClosedQuizPageNoLongerFollowsTheUser() {
        String uid = signIn("ann@example.com");
        seed(uid, 0, 0, null);
        ActivityController<NotificationFallback> page = Robolectric.buildActivity(NotificationFallback.class).setup();
        idle();
        page.pause().stop().destroy();
        // The user gains a referrer only after destroy. referredBy stays null only if the user
        // listener is gone.
        seed(uid, 0, 0, "bob");
        idle();
        assertNull(page.get().referredBy);
    }

    /** A rule refuses writes to the user's coins: the finished quiz pays neither lifetime earning nor the referrer. */
    @Test
    public void aRefusedQuizRewardPaysNothingElse() {
        // The first sign-in creates uid1, which is seeded below with 50 coins and becomes the
        // referrer of the second user.
        signIn("ref@example.com");
        String uid = signIn("ann@example.com");
        seed("uid1", 50, 50, null);
        seed(uid, 1000, 1000, "uid1");
        Browser.install();
        ActivityController<NotificationFallback> page = Robolectric.buildActivity(NotificationFallback.class).setup();
        idle();
        // The refusal is set after the screen has loaded, so only the reward write made on return
        // is refused.
        refuseWritesUnder("User/" + uid + "/coins");
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        page.restart().start().resume();
        idle();
        // Lifetime earning keeps its seeded 1000 and the referrer keeps 50, so neither write
        // happens once the coins write fails.
        assertEquals(1000L, support.Db.value("User/" + uid + "/lifeTimeEarning"));
        assertEquals(50L, support.Db.value("User/uid1/coins"));
    }
}
