/*
 * Finds the launcher activity by reading src/main/AndroidManifest.xml and starts it. It then
 * renders the window at 1080 by 1920 into target/launch.png and prints every visible non-empty
 * text in tree order. Both paths are relative to the working directory, and the target directory
 * must exist or opening the output stream fails.
 */
package launch;

import static support.MainScreen.idle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The launch (README): starts the manifest's MAIN / LAUNCHER activity, writes target/launch.png, prints its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
        idle();

        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor view is laid out at the bitmap's size regardless of
        // the screen configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/launch.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launched " + activity.getClass().getName() + "; target/launch.png shows:");
        printTexts(root);
    }

    private static Class<? extends Activity> launcherActivity() throws Exception {
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            // The first activity that has an intent filter and a LAUNCHER category anywhere
            // beneath it is chosen; the MAIN action is not checked.
            if (activity.getElementsByTagName("intent-filter").getLength() > 0
                    && hasCategory(activity, "android.intent.category.LAUNCHER")) {
                // Class.forName needs a fully qualified name. A manifest entry written relative to
                // the package, such as one starting with a dot, would throw
                // ClassNotFoundException.
                return Class.forName(activity.getAttribute("android:name")).asSubclass(Activity.class);
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    private static boolean hasCategory(Element activity, String category) {
        // getElementsByTagName searches all descendants, so categories in any of the activity's
        // intent filters count.
        NodeList categories = activity.getElementsByTagName("category");
        for (int i = 0; i < categories.getLength(); i++) {
            if (category.equals(((Element) categories.item(i)).getAttribute("android:name"))) {
                return true;
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
