package support;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;

/**
 * Robolectric keeps one class loader for the whole run, so the stand-ins' singletons would carry
 * one test's accounts, data and settings into the next: each test starts from a first run.
 */
public final class StandIns {

    /** Answers the network monitor's probe on loopback, so screens see the network as up. */
    private static ServerSocket probe;

    private StandIns() {
    }

    public static void reset() throws Exception {
        if (probe == null) {
            probe = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread answering = new Thread(() -> {
                while (true) {
                    try (Socket ignored = probe.accept()) {
                        // the probe only connects
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            answering.setDaemon(true);
            answering.start();
        }
        System.setProperty("network.probe.port", String.valueOf(probe.getLocalPort()));
        set(com.google.firebase.database.FirebaseDatabase.class, "instance", null);
        com.google.firebase.database.DatabaseReference.writeFailure = null;
        com.google.firebase.database.DatabaseReference.writeFailurePath = null;
        set(com.google.firebase.auth.FirebaseAuth.class, "instance", null);
        set(com.google.android.gms.auth.api.signin.GoogleSignIn.class, "last", null);
        set(com.google.firebase.FirebaseApp.class, "instance", null);
        com.unity3d.ads.UnityAds.nextFinishState = com.unity3d.ads.UnityAds.FinishState.COMPLETED;
        ((Collection<?>) get(com.unity3d.ads.UnityAds.class, "loaded")).clear();
        set(com.unity3d.ads.UnityAds.class, "listener", null);
        com.pollfish.main.PollFish.surveyOutcome = com.pollfish.main.PollFish.SurveyOutcome.COMPLETED;
        set(com.pollfish.main.PollFish.class, "params", null);
        set(com.pollfish.main.PollFish.class, "survey", null);
        set(com.tapjoy.Tapjoy.class, "connected", false);
        com.tapjoy.TJPlacement.offersAvailable = true;
        com.tapjoy.TJPlacement.shown = null;
        app.customtabs.CustomTabsPackageCache.cachedPackageName = null;
        // the coin sound (raw/gem) plays under Robolectric's media player only with media info
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
