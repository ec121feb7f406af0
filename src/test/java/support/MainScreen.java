package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnorex.growfy.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen: {@link #open()} starts it; after the test the rule stops it again, and with it the network
 * monitor's probing. {@link #launch()} starts one that stays open.
 */
public final class MainScreen extends ExternalResource {

    public ActivityController<MainActivity> controller;

    public MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    @Override
    protected void after() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Runs what the main looper has due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
