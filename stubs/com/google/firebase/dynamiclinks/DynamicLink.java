/*
 * Stand-in for Firebase Dynamic Links' DynamicLink, its Builder and AndroidParameters. The link built from the
 * parameters is
 *   https://<domain>/?link=<deep link, URL-encoded>&<each Android parameter, e.g. apn=<package>>
 * (parameters in name order); a long link set with setLongLink is used as it is. The short link is the long link.
 * AndroidParameters.Builder() takes the package name of the started app (FirebaseApp) as "apn".
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.TreeSet;

public class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {

        private final Bundle parameters = new Bundle();
        private Uri link;
        private String domain;
        private Uri longLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            this.parameters.putAll(parameters.parameters);
            return this;
        }

        public Builder setLongLink(Uri link) {
            longLink = link;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            Uri.Builder builder = new Uri.Builder().scheme("https").authority(domain).path("/");
            if (link != null) {
                builder.appendQueryParameter("link", link.toString());
            }
            for (String key : new TreeSet<>(parameters.keySet())) {
                builder.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            }
            return new DynamicLink(builder.build());
        }

        /** the long link */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forResult(new ShortDynamicLink(buildDynamicLink().getUri()));
        }
    }

    public static class AndroidParameters {

        final Bundle parameters;

        AndroidParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static class Builder {

            private final Bundle parameters = new Bundle();

            public Builder() {
                parameters.putString("apn", FirebaseApp.getInstance().getApplicationContext().getPackageName());
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }
}
