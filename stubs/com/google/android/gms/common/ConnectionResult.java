/* Stand-in for Play services' ConnectionResult: only a parameter type of the connection-failed callback. */
package com.google.android.gms.common;

public class ConnectionResult {
}
