/*
 * Opens the user info, app info and privacy policy screens from the More menu of MainActivity and
 * checks what each one shows and does, under Robolectric. fromMore clicks the more button, then a
 * row in the dialog that click opens, and returns the intent MainActivity started. Each screen is
 * then built from that intent, so it receives exactly what the menu produced. text reads a
 * TextView's text by id. The policy part also checks that a WebView download asks first, and that
 * a DownloadManager request is only enqueued after the positive button.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.MainScreen.idle;
import static support.MainScreen.launch;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.earnify.earnmoney.growfy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Db;
import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /**
     * The more click must come first, because the row lives in the dialog it shows and
     * getLatestDialog searches only the newest dialog. Reading the next started activity consumes
     * it, and the result is null when the row starts nothing.
     */
    private static Intent fromMore(MainActivity main, int row) {
        main.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void userInfoAppInfoAndPrivacyPolicyShowWhatTheCodePutsInThem() {
        // The expected uid, name, email and creation text below depend on what Db.ann stores
        // before launch.
        Db.ann();
        MainActivity main = launch();

        UserInfo user = Robolectric.buildActivity(UserInfo.class, fromMore(main, R.id.more_user_info)).setup().get();
        assertEquals("uid1", text(user, R.id.uid));
        assertEquals("Name - Ann", text(user, R.id.name));
        assertEquals("Email -ann@mail.test", text(user, R.id.email));
        assertEquals("Created on - Jan 02, 2024 at 10:00 AM", text(user, R.id.date_time));
        // The copy button puts the uid on the clipboard, and the first item of the primary clip is
        // read back to compare.
        user.findViewById(R.id.ttc).performClick();
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals("uid1", ((ClipboardManager) user.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        user.findViewById(R.id.back).performClick();
        assertTrue(user.isFinishing());

        AppInfo app = Robolectric.buildActivity(AppInfo.class, fromMore(main, R.id.more_app_info)).setup().get();
        assertEquals("Growfy", text(app, R.id.app_name));
        assertEquals("Version 1.1", text(app, R.id.app_version));

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, fromMore(main, R.id.more_privacy)).setup().get();
        // The policy text is loaded into the webView field as data, so the last loadData call must
        // carry exactly the string resource.
        assertEquals(policy.getString(R.string.privacy_policy_text), shadowOf(policy.webView).getLastLoadData().data);
        DownloadManager downloads = (DownloadManager) policy.getSystemService(Context.DOWNLOAD_SERVICE);
        String pdf = "https://policy.example/privacy.pdf";
        // Calling the registered DownloadListener directly is what the WebView does when a page
        // starts a download, and it should raise an AlertDialog asking first.
        shadowOf(policy.webView).getDownloadListener().onDownloadStart(pdf, "WebView", null, "application/pdf", 1000);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the main looper so the dismissal and any posted work finish before the
        // checks.
        idle();
        assertFalse(ask.isShowing());
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // The second download start raises a fresh dialog, so its positive button is looked up on
        // the newest dialog.
        shadowOf(policy.webView).getDownloadListener().onDownloadStart(pdf, "WebView", null, "application/pdf", 1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The single enqueued request carries the URL that was passed to onDownloadStart.
        assertEquals(pdf, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
