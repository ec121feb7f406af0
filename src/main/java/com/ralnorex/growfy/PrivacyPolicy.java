package com.ralnorex.growfy;

import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.rewards.PrivacyCancelListener;
import app.rewards.PrivacyDownloadListener;

import com.earnify.earnmoney.growfy.R;

/**
 * Privacy policy screen, opened from the "more" sheet (PrivacyPolicyClickListener): the policy
 * (R.string.privacy_policy_text) in a WebView. A download started from the page asks first:
 * Download saves it through PrivacyDownloadListener, Cancel closes the question (PrivacyCancelListener).
 */
public class PrivacyPolicy extends AppCompatActivity implements DownloadListener {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        webView = findViewById(R.id.privacy_web);
        webView.loadData(getString(R.string.privacy_policy_text), "text/html", "UTF-8");
        webView.setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        new AlertDialog.Builder(this)
                .setTitle("Download")
                .setMessage("Save " + fileName + "?")
                .setPositiveButton("Download", new PrivacyDownloadListener(this, url, userAgent, fileName))
                .setNegativeButton("Cancel", new PrivacyCancelListener(this))
                .show();
    }
}
