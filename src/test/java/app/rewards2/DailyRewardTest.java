package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {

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

    static void seed(String uid, int coins, String referredBy) {
        Earn earn = new Earn();
        earn.setCoins(coins);
        earn.setLifeTimeEarning(coins);
        earn.setReferred(referredBy != null);
        earn.setReferredBy(referredBy);
        c.b.b.o.j.a().b("User").g(uid).k(earn);
    }

    static int stored(String uid, String field) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("User").child(uid).child(field)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return ((Number) value[0]).intValue();
    }

    private static Dialog openDay(MainActivity main, int day) {
        main.findViewById(main.getResources().getIdentifier("day" + day, "id", main.getPackageName())).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachDayCreditsUserAndReferrerAndLocksItsCardUntilItsTimeIsOver() {
        FirebaseAuth.getInstance().c("ref@example.com", "secret1");
        FirebaseAuth.getInstance().c("ann@example.com", "secret1");
        seed("uid1", 50, null);
        seed("uid2", 1000, "uid1");
        MainActivity main = open();

        for (int day = 1; day <= 7; day++) {
            Dialog dialog = openDay(main, day);
            assertEquals("+ " + day + "00", ((TextView) dialog.findViewById(R.id.points)).getText().toString());
            dialog.findViewById(R.id.collect).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            int card = main.getResources().getIdentifier(day == 1 ? "day1_r" : "day_" + day, "id", main.getPackageName());
            assertEquals(R.drawable.na_rewards, shadowOf(main.findViewById(card).getBackground()).getCreatedFromResId());
        }
        assertEquals(3800, stored("uid2", "coins"));
        assertEquals(3800, stored("uid2", "lifeTimeEarning"));
        assertEquals(330, stored("uid1", "coins"));
        assertEquals(330, stored("uid1", "lifeTimeEarning"));
        assertSame(ShadowDialog.getLatestDialog(), openDay(main, 3));

        ShadowSystemClock.advanceBy(Duration.ofDays(8));
        shadowOf(Looper.getMainLooper()).idle();
        openDay(main, 3).findViewById(R.id.collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4100, stored("uid2", "coins"));
        assertSame(ShadowDialog.getLatestDialog(), openDay(main, 3));
    }

    @Test
    public void guestCollectsIntoPreferencesAndALockedCardGivesNothingMore() {
        MainActivity main = open();
        Dialog dialog = openDay(main, 7);
        dialog.findViewById(R.id.collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ShadowDialog.getLatestDialog(), openDay(main, 7));

        SharedPreferences info = main.getSharedPreferences("UserInfo", 0);
        assertEquals(5700, info.getInt("coin", 0));
        assertEquals(5700, info.getInt("lifeTimeCoins", 0));
        assertEquals("5,700 pts", ((TextView) main.findViewById(R.id.points)).getText().toString());
    }
}
