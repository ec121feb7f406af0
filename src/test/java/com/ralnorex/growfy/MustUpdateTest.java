/*
 * Publishes an UpdateModel at Updates/MustUpdate and opens MainActivity through the MainScreen
 * rule to check the forced update dialog. A higher version shows the dialog with its about text
 * and version, and the dialog's button opens the published URL with ACTION_VIEW. An equal version
 * shows nothing. openWithPublishedVersion writes before opening, so the value already exists when
 * MainActivity starts.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.database.FirebaseDatabase;
import com.ralnorex.growfy.Model.UpdateModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.MainScreen;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MustUpdateTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Rule
    public final MainScreen home = new MainScreen();

    private MainActivity openWithPublishedVersion(String version) {
        UpdateModel update = new UpdateModel();
        update.setV(version);
        update.setUrl("https://example.com/growfy");
        update.setAbout("Faster redeem");
        FirebaseDatabase.getInstance().getReference("Updates").child("MustUpdate").setValue(update);
        // The url and about text set above are the values the first test expects in the started
        // intent and in the dialog.
        return home.open();
    }

    @Test
    public void newerVersionShowsTheMustUpdateDialogWhoseButtonOpensTheUrl() {
        MainActivity main = openWithPublishedVersion("1.2");
        assertTrue(main.updateDialog.isShowing());
        assertEquals("Faster redeem", ((TextView) main.updateDialog.findViewById(R.id.about_update)).getText().toString());
        assertEquals("1.2", ((TextView) main.updateDialog.findViewById(R.id.version)).getText().toString());

        main.updateDialog.findViewById(R.id.update).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://example.com/growfy", store.getDataString());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        // 1.1 is the version AppInfo displays in InfoScreensTest, so publishing it means no update
        // is due.
        assertFalse(openWithPublishedVersion("1.1").updateDialog.isShowing());
    }

    @Test
    public void aClosedMainScreenShowsNoDialogForALaterVersion() {
        MainActivity main = openWithPublishedVersion("1.1");
        home.controller.pause().stop().destroy();
        home.controller = null;
        UpdateModel update = new UpdateModel();
        update.setV("1.2");
        FirebaseDatabase.getInstance().getReference("Updates").child("MustUpdate").setValue(update);
        // The write reaches listeners only when the looper idles. A listener left on the destroyed
        // MainActivity would show the dialog at this point.
        MainScreen.idle();
        assertFalse(main.updateDialog.isShowing());
    }
}
