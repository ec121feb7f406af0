/*
 * Checks that the quiz and game cards each open their page as a view intent aimed at the installed
 * Browser package, and that coming back pays by the time spent away. awayFor pauses and stops the
 * activity, advances the main looper clock, and restarts it. Because the app packages read that
 * clock, a stay of a given length is simulated without real waiting. Balances are checked in the
 * local UserInfo preferences, in the stored user record and in the referrer's record.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.seed;
import static support.Db.signIn;
import static support.Db.user;
import static support.MainScreen.idle;

import android.content.Intent;
import android.os.Looper;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import support.Browser;
import support.StandIns;

/** The app's classes are instrumented so that their System.currentTimeMillis() follows the looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app", "com.ralnorex.growfy"})
public class QuizTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    // Models leaving for the opened page: the activity goes through pause and stop, the looper
    // clock jumps by the given seconds, and then the activity restarts and resumes. idle lets any
    // payment work run before the caller checks balances.
    private static void awayFor(ActivityController<MainActivity> app, int seconds) {
        app.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.restart().start().resume();
        idle();
    }

    @Test
    public void theQuizAndGameCardsOpenTheirPageInACustomTabAndPayByTheTimeSpentThere() {
        signIn("ann@mail.test");
        seed("ref9", 0, 0, null);
        seed("uid1", 1000, 1000, "ref9");
        // Installs a browser package so the tab intent can target Browser.PACKAGE.
        Browser.install();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        idle();

        main.findViewById(R.id.quiz).performClick();
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://327.win.qureka.com", tab.getDataString());
        assertEquals(Browser.PACKAGE, tab.getPackage());
        // Sixty seconds away pays nothing: the local balance stays 5000 and the stored balance
        // stays 1000.
        awayFor(app, 60);
        assertEquals(5000, SurveyTest.coins(main));
        assertEquals(1000, user("uid1").getCoins());

        main.findViewById(R.id.game).performClick();
        // Two hundred seconds after the game card pays 250. Local coins go from 5000 to 5250,
        // stored coins and lifetime earning from 1000 to 1250, and the referrer gets 25, a tenth
        // of 250.
        awayFor(app, 200);
        assertEquals(5250, SurveyTest.coins(main));
        assertEquals(1250, user("uid1").getCoins());
        assertEquals(1250, user("uid1").getLifeTimeEarning());
        assertEquals(25, user("ref9").getCoins());
        assertEquals(25, user("ref9").getLifeTimeEarning());

        // A further absence without a new card tap pays nothing, so each payment needs its own tap
        // before leaving.
        awayFor(app, 400);
        assertEquals(5250, SurveyTest.coins(main));
        assertEquals(1250, user("uid1").getCoins());
    }
}
