/*
 * Drives the main screen's offers card twice against TJPlacement, whose static fields choose
 * whether offers are available and record which placement was shown. Each tap must show a progress
 * dialog that is gone once pending work has run. The outcome is a toast when nothing is available,
 * and the named offerwall placement when offers exist.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.Dialog;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.tapjoy.TJPlacement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {

    @Before
    public void firstRun() throws Exception {
        // Runs before each test so every case starts from the same shared state, including the
        // TJPlacement fields set below.
        StandIns.reset();
    }

    @Test
    public void theOffersCardShowsTheConnectedOfferwallOrSaysNoOffers() {
        MainActivity main = launch();

        TJPlacement.offersAvailable = false;
        main.findViewById(R.id.offers).performClick();
        // The dialog fetched after the first tap is the progress dialog, and the second request is
        // expected to show this same object again, which is why it is not fetched twice.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idle();
        assertFalse(progress.isShowing());
        // The trailing space is part of the expected toast text, so the comparison needs it.
        assertEquals("Offers Not Available ", ShadowToast.getTextOfLatestToast());
        // With no offers, no placement may be shown, so shown stays null.
        assertNull(TJPlacement.shown);

        TJPlacement.offersAvailable = true;
        main.findViewById(R.id.offers).performClick();
        assertTrue(progress.isShowing());
        idle();
        assertFalse(progress.isShowing());
        assertEquals("GrowfyOfferwall", TJPlacement.shown);
    }
}
