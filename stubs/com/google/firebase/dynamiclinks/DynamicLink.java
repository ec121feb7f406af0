/*
 * Stand-in for Firebase Dynamic Links' DynamicLink, Builder and AndroidParameters under their readable
 * names: the same objects as c.b.b.p.a_2 and c.b.b.p.a_2.a_3 (see there for the link built).
 * AndroidParameters.Builder() takes the package name of the started app (c.b.b.b_2) as "apn".
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import c.b.a.a.g.e_2;
import c.b.b.p.d_2;

public class DynamicLink extends c.b.b.p.a_2 {

    public DynamicLink(Uri uri) {
        super(uri);
    }

    public Uri getUri() {
        return a();
    }

    public static class Builder extends c.b.b.p.a_2.a_3 {

        public Builder setLink(Uri link) {
            d(link);
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            c(domain);
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            c_4.putAll(parameters.parameters);
            return this;
        }

        public Builder setLongLink(Uri link) {
            e(link);
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return (DynamicLink) a();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public com.google.android.gms.tasks.Task<ShortDynamicLink> buildShortDynamicLink() {
            return (com.google.android.gms.tasks.Task) b();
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
                parameters.putString("apn", c.b.b.b_2.c().a.getPackageName());
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }
}
