package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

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

    private static void awayFor(ActivityController<MainActivity> app, int seconds) {
        app.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theQuizAndGameCardsOpenTheirPageInACustomTabAndPayByTheTimeSpentThere() {
        FirebaseAuth.getInstance().c("ann@mail.test", "secret1");
        Earn earn = new Earn();
        earn.setCoins(1000);
        earn.setLifeTimeEarning(1000);
        c.b.b.o.j.a().b("User").g("uid1").k(earn);
        Browser.install();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.quiz).performClick();
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://327.win.qureka.com", tab.getDataString());
        assertEquals(Browser.PACKAGE, tab.getPackage());
        awayFor(app, 60);
        assertEquals(5000, SurveyTest.coins(main));
        assertEquals(1000, SurveyTest.stored("uid1").getCoins());

        main.findViewById(R.id.game).performClick();
        awayFor(app, 200);
        assertEquals(5250, SurveyTest.coins(main));
        assertEquals(1250, SurveyTest.stored("uid1").getCoins());
        assertEquals(1250, SurveyTest.stored("uid1").getLifeTimeEarning());

        awayFor(app, 400);
        assertEquals(5250, SurveyTest.coins(main));
        assertEquals(1250, SurveyTest.stored("uid1").getCoins());
    }
}
