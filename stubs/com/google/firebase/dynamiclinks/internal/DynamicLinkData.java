/* Stand-in for Firebase Dynamic Links' DynamicLinkData: the deep link a received link carries. */
package com.google.firebase.dynamiclinks.internal;

public class DynamicLinkData {

    /** the deep link */
    public String b;

    public DynamicLinkData(String deepLink) {
        b = deepLink;
    }
}
