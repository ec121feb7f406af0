package app.customtabs;

/** The browser package found by CustomTabsHelper to offer Custom Tabs, kept for later launches. */
public class CustomTabsPackageCache {
    public static String cachedPackageName;
}
