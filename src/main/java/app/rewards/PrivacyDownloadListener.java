/*
 * On a dialog button press, queues a system download of the given URL into the public Downloads
 * directory under the given file name. The request sends the WebView cookie string for that URL
 * and the supplied user agent, so it carries the same cookies the WebView holds.
 */
package app.rewards;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;

import com.ralnorex.growfy.PrivacyPolicy;

public class PrivacyDownloadListener implements DialogInterface.OnClickListener {
    public final PrivacyPolicy policy;
    public final String url;
    public final String userAgent;
    public final String fileName;

    public PrivacyDownloadListener(PrivacyPolicy policy, String url, String userAgent, String fileName) {
        this.policy = policy;
        this.url = url;
        this.userAgent = userAgent;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String cookie = CookieManager.getInstance().getCookie(url);
        request.addRequestHeader("Cookie", cookie);
        request.addRequestHeader("User-Agent", userAgent);

        request.allowScanningByMediaScanner();
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) policy.getSystemService(Context.DOWNLOAD_SERVICE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // If the system returns no DownloadManager, nothing is queued and the click has no effect.
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }

    }
}
