/*
 * Opens a URI in a Custom Tab, choosing which installed browser package hosts it. launchCustomTab
 * reads the package name kept in the static CustomTabsPackageCache field, and only when it is null
 * asks the PackageManager for web VIEW handlers that also export the Custom Tabs service, then
 * stores its pick back in that field. A non-null pick becomes the package and data of the caller's
 * intent, which is then started; a null pick hands control to the CustomTabFallback. Failure
 * leaves null in the field, so on a device with no suitable browser the query repeats on every
 * call.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.customtabs.CustomTabsPackageCache;

public class CustomTabsHelper {

    /**
     * Sets the package and data on customTabsIntent.intent itself, so an intent that is reused
     * keeps the last choice.
     */
    public static void launchCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback customTabFallback) {
        String packageName = CustomTabsPackageCache.cachedPackageName;
        if (packageName == null) {
            // Find a browser package that offers the Custom Tabs service and cache it
            PackageManager packageManager = activity.getPackageManager();
            Intent activityIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.google.com"));
            boolean hasSpecializedHandlers = false;
            // The system's chosen handler for the probe intent, or null; it matters only later,
            // when several candidates exist.
            ResolveInfo defaultViewHandler = packageManager.resolveActivity(activityIntent, 0);
            String defaultPackageName;
            if (defaultViewHandler != null) {
                defaultPackageName = defaultViewHandler.activityInfo.packageName;
            } else {
                defaultPackageName = null;
            }
            // Every activity that can view the probe link; each one's package is kept only if it
            // also resolves the Custom Tabs service action.
            List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(activityIntent, 0);
            List<String> customTabsPackages = new ArrayList<>();
            for (ResolveInfo info : resolvedActivities) {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    customTabsPackages.add(info.activityInfo.packageName);
                }
            }
            // With zero candidates the cache stays null; with exactly one, that package is taken.
            if (customTabsPackages.isEmpty()) {
                CustomTabsPackageCache.cachedPackageName = null;
            } else if (customTabsPackages.size() == 1) {
                CustomTabsPackageCache.cachedPackageName = customTabsPackages.get(0);
            } else {
                boolean useDefault = false;
                if (!TextUtils.isEmpty(defaultPackageName)) {
                    // A default handler with its own data paths is not a general browser
                    try {
                        // GET_RESOLVED_FILTER fills handler.filter, so the matched filter's
                        // authorities and paths can be counted.
                        List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                        if (handlers.size() != 0) {
                            for (ResolveInfo handler : handlers) {
                                IntentFilter filter = handler.filter;
                                // A handler counts as specialized only if its filter declares at
                                // least one authority and at least one path; the first such
                                // handler ends the loop.
                                if (filter == null || filter.countDataAuthorities() == 0
                                        || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                    continue;
                                }
                                hasSpecializedHandlers = true;
                                break;
                            }
                        }
                    } catch (RuntimeException e) {
                        Log.e("CustomTabsHelper", "Runtime Exception while getting specialized handlers");
                    }
                    // The default wins only if no handler was specialized and it is itself a
                    // candidate; for example, default X with candidates X and Y gives X.
                    useDefault = !hasSpecializedHandlers && customTabsPackages.contains(defaultPackageName);
                }
                // Otherwise four fixed package names are tried in order; if none of them is a
                // candidate, the cache stays null and the fallback runs.
                if (useDefault) {
                    CustomTabsPackageCache.cachedPackageName = defaultPackageName;
                } else if (customTabsPackages.contains("com.android.chrome")) {
                    CustomTabsPackageCache.cachedPackageName = "com.android.chrome";
                } else if (customTabsPackages.contains("com.chrome.beta")) {
                    CustomTabsPackageCache.cachedPackageName = "com.chrome.beta";
                } else if (customTabsPackages.contains("com.chrome.dev")) {
                    CustomTabsPackageCache.cachedPackageName = "com.chrome.dev";
                } else if (customTabsPackages.contains("com.google.android.apps.chrome")) {
                    CustomTabsPackageCache.cachedPackageName = "com.google.android.apps.chrome";
                }
            }
            packageName = CustomTabsPackageCache.cachedPackageName;
        }
        if (packageName == null) {
            customTabFallback.onCustomTabUnavailable(activity);
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.intent.setData(uri);
            ContextCompat.startActivity(activity, customTabsIntent.intent, null);
        }
    }

    /**
     * Supplied by the caller for when no package could be chosen.
     */
    public interface CustomTabFallback {
        void onCustomTabUnavailable(Activity activity);
    }
}
