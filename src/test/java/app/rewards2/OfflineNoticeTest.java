/*
 * Checks that the reward fragment inside the main screen raises an offline dialog and toast when
 * its network probe fails, and removes them when the probe succeeds again. The probe's port comes
 * from the system property network.probe.port. Pointing it at a closed port gives the failure, and
 * restoring the earlier port gives the recovery. The change is not seen synchronously, so waitFor
 * polls with real sleeps and looper idles.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.MainScreen.idle;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.MainScreen;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class OfflineNoticeTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Rule
    public final MainScreen home = new MainScreen();

    /**
     * Checks the condition every 100 ms and drains the main looper each time. It gives up quietly
     * after 15 seconds, so a timeout shows up as the assertion after it failing rather than as an
     * exception.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            idle();
        }
    }

    @Test
    public void closedProbeShowsTheOfflineNoticeAndAnAnsweringOneTakesItAway() throws Exception {
        // Keeps the port the probe uses now, so the second half can restore a port that answers.
        String answering = System.getProperty("network.probe.port");
        // Binding to port 0 takes a free port from the system. Closing the socket at the end of
        // try-with-resources leaves nothing listening on it, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("network.probe.port", String.valueOf(closed.getLocalPort()));
        }
        MainActivity main = home.open();
        // offlineDialog is read straight off the fragment held in frame_container, which relies on
        // RewardFragment sharing this test's package.
        RewardFragment rewards = (RewardFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        waitFor(() -> rewards.offlineDialog.isShowing());
        assertTrue(rewards.offlineDialog.isShowing());
        assertEquals("Internet connection unavailable!", ShadowToast.getTextOfLatestToast());

        System.setProperty("network.probe.port", answering);
        waitFor(() -> !rewards.offlineDialog.isShowing());
        assertFalse(rewards.offlineDialog.isShowing());
        assertEquals("Internet connection is back again.", ShadowToast.getTextOfLatestToast());
    }
}
