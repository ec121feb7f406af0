/*
 * Checks NetworkMonitor's first report against the probe port named by the network.probe.port
 * system property: a listening local socket must give true, and a just-closed one false.
 * firstReport waits up to ten seconds, idling the main thread every 100 ms so posted reports
 * arrive, then stops the monitor. An empty list makes get(0) throw, which fails the test.
 */
package app.rewards;

import static org.junit.Assert.assertEquals;
import static support.MainScreen.idle;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    private final String port = System.getProperty("network.probe.port");

    @After
    public void restorePort() {
        // Puts back the port read when the test instance was made, so later tests probe the
        // configured address.
        System.setProperty("network.probe.port", port);
    }

    private List<Boolean> firstReport() throws InterruptedException {
        List<Boolean> reports = new ArrayList<>();
        NetworkMonitor monitor = new NetworkMonitor();
        monitor.start(reports::add);
        long until = System.currentTimeMillis() + 10000;
        while (reports.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            idle();
        }
        monitor.stop();
        return reports;
    }

    @Test
    public void reportsConnectedWhenTheProbeAddressAnswers() throws Exception {
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0)) {
            System.setProperty("network.probe.port", String.valueOf(server.getLocalPort()));
            assertEquals(true, firstReport().get(0));
        }
    }

    @Test
    public void reportsNotConnectedWhenTheProbeAddressIsClosed() throws Exception {
        int closedPort;
        try (ServerSocket server = new ServerSocket(0)) {
            closedPort = server.getLocalPort();
        }
        System.setProperty("network.probe.port", String.valueOf(closedPort));
        assertEquals(false, firstReport().get(0));
    }
}
