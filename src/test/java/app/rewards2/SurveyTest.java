package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pollfish.main.PollFish;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /** The user's Earn record as the database stand-in holds it now. */
    static Earn stored(String uid) {
        Earn[] earn = {null};
        FirebaseDatabase.getInstance().getReference("User").child(uid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                earn[0] = snapshot.getValue(Earn.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return earn[0];
    }

    static int coins(Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("coin", 0);
    }

    @Test
    public void aCompletedSurveyAddsFiveHundredCoinsAndNoSurveyAddsNothing() {
        FirebaseAuth.getInstance().c("ann@mail.test", "secret1");
        Earn earn = new Earn();
        earn.setCoins(1000);
        earn.setLifeTimeEarning(2000);
        c.b.b.o.j.a().b("User").g("uid1").k(earn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.pollfish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5500, coins(main));
        assertEquals(5500, main.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("lifeTimeCoins", 0));
        assertEquals(1500, stored("uid1").getCoins());
        assertEquals(2500, stored("uid1").getLifeTimeEarning());
        assertEquals("1,500 pts", ((TextView) main.findViewById(R.id.points)).getText().toString());

        PollFish.surveyOutcome = PollFish.SurveyOutcome.NOT_AVAILABLE;
        main.findViewById(R.id.pollfish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not Available", ShadowToast.getTextOfLatestToast());
        PollFish.surveyOutcome = PollFish.SurveyOutcome.NOT_ELIGIBLE;
        main.findViewById(R.id.pollfish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not Eligible", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5500, coins(main));
        assertEquals(1500, stored("uid1").getCoins());
    }
}
