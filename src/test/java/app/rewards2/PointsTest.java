package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    private ActivityController<MainActivity> controller;

    /** Opens the main screen; {@link #leave()} stops it again, and with it the network monitor's probing. */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    @Test
    public void signedInUserSeesStoredCoinsAndTheirChanges() {
        FirebaseAuth.getInstance().c("ann@example.com", "secret1");
        Earn earn = new Earn();
        earn.setCoins(12345);
        c.b.b.o.j.a().b("User").g("uid1").k(earn);

        MainActivity main = open();
        TextView points = main.findViewById(R.id.points);
        assertEquals("12,345 pts", points.getText().toString());

        c.b.b.o.j.a().b("User").g("uid1").g("coins").k(1234567);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,234,567 pts", points.getText().toString());
    }

    @Test
    public void guestSeesTheCoinsKeptOnTheDevice() {
        MainActivity main = open();
        assertEquals("5,000 pts", ((TextView) main.findViewById(R.id.points)).getText().toString());
    }
}
