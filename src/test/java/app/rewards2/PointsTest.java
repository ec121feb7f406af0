/*
 * Checks the points label on the main screen, which shows coins with grouping commas and a " pts"
 * suffix. A signed-in user sees the value stored under User/<uid>/coins, and the label updates
 * live when that value changes. A guest sees the coins kept on the device.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static support.Db.seed;
import static support.Db.signIn;
import static support.MainScreen.idle;

import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.FirebaseDatabase;
import com.ralnorex.growfy.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.MainScreen;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Rule
    public final MainScreen home = new MainScreen();

    @Test
    public void signedInUserSeesStoredCoinsAndTheirChanges() {
        signIn("ann@example.com");
        // The record is seeded for uid1, the id the first signed-in account gets in these tests,
        // with 12345 coins formatted as 12,345.
        seed("uid1", 12345, 0, null);

        MainActivity main = home.open();
        TextView points = main.findViewById(R.id.points);
        assertEquals("12,345 pts", points.getText().toString());

        // Writing straight to the database proves the label follows the stored value instead of
        // reading it once. idle lets the change reach the screen, and 1234567 becomes 1,234,567.
        FirebaseDatabase.getInstance().getReference("User").child("uid1").child("coins").setValue(1234567);
        idle();
        assertEquals("1,234,567 pts", points.getText().toString());
    }

    @Test
    public void guestSeesTheCoinsKeptOnTheDevice() {
        // Without signIn the screen falls back to the device-kept balance, which is 5000 in a
        // fresh run.
        MainActivity main = home.open();
        assertEquals("5,000 pts", ((TextView) main.findViewById(R.id.points)).getText().toString());
    }
}
