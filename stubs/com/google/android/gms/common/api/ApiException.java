/*
 * Stand-in for Play services' ApiException: a failed Google sign-in. The failures the stand-ins hand out
 * are of its obfuscated subclass c.b.a.a.c.j.b_2, so they are caught under either name.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
