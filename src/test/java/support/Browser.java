/*
 * Makes Robolectric's package manager report one fake browser package, PACKAGE, for two lookups:
 * viewing an https page, and the Custom Tabs service action. The page entry is an activity and the
 * Custom Tabs entry is a service, both in PACKAGE.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

/** Installs a browser that opens web pages and offers the Custom Tabs service (none is installed on a first run). */
public final class Browser {

    public static final String PACKAGE = "com.android.chrome";

    private Browser() {
    }

    public static void install() {
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = PACKAGE;
        page.activityInfo.name = PACKAGE + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")), page);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = PACKAGE;
        tabs.serviceInfo.name = PACKAGE + ".CustomTabsService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage(PACKAGE), tabs);
    }
}
