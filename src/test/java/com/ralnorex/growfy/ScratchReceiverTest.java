/*
 * Fires the scratch alarm that launching MainActivity schedules, and checks that ScratchReceiver
 * saves exactly one fresh card in the ScratchCards table.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;

import com.earnify.earnmoney.growfy.R;

import app.scratch.ScratchDatabaseHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ScratchReceiverTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Test
    public void theScratchAlarmSavesANewUnscratchedCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launch();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only alarms whose pending intent targets ScratchReceiver are sent, so other alarms set
        // up by the launch do not run.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (ScratchReceiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarm.operation.send();
            }
        }
        idle();

        // The helper reads the same app database the receiver wrote to, after idle() has let the
        // broadcast finish.
        Cursor card = new ScratchDatabaseHelper(app).db.rawQuery("SELECT * FROM ScratchCards", null);
        assertEquals(1, card.getCount());
        card.moveToFirst();
        // Columns are read by position: an eight-character alphanumeric id, points from 100 to
        // 499, one of the six scratch drawables and a zero scratched flag.
        assertTrue(card.getString(0), card.getString(0).matches("[A-Za-z0-9]{8}"));
        assertTrue(card.getInt(1) >= 100 && card.getInt(1) < 500);
        assertTrue(Arrays.asList(R.drawable.ic_scratch_a, R.drawable.ic_scratch_b, R.drawable.ic_scratch_c,
                R.drawable.ic_scratch_d, R.drawable.ic_scratch_e, R.drawable.ic_scratch_f).contains(card.getInt(2)));
        assertEquals(0, card.getInt(3));
        card.close();
    }
}
