/* Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under its readable name: the same object as c.b.b.p.b_2. */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks extends c.b.b.p.b_2 {

    public static FirebaseDynamicLinks getInstance() {
        return (FirebaseDynamicLinks) c();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public com.google.android.gms.tasks.Task<PendingDynamicLinkData> getDynamicLink(android.content.Intent intent) {
        return (com.google.android.gms.tasks.Task) b(intent);
    }

    public DynamicLink.Builder createDynamicLink() {
        return (DynamicLink.Builder) a();
    }
}
