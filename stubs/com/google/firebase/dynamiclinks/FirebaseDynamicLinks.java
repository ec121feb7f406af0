/*
 * Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks. getDynamicLink(intent) reads the received link from
 * the intent's data: the deep link is the data's "link" query parameter (decoded) when it has one, else the data
 * itself; an intent without data gives a null result.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    protected FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        String deepLink = data.isHierarchical() ? data.getQueryParameter("link") : null;
        if (deepLink == null) {
            deepLink = data.toString();
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(deepLink)));
    }
}
