package app.core.rewards.browser;

import android.app.Activity;
import android.widget.Toast;

import app.browser.CustomTabsHelper;

/** Called by CustomTabsHelper when no browser offers Custom Tabs: the page is not opened. */
public class BrowserFallback implements CustomTabsHelper.CustomTabFallback {

    @Override
    public void onCustomTabUnavailable(Activity activity) {
        Toast.makeText(activity, "No browser found", Toast.LENGTH_SHORT).show();
    }
}
