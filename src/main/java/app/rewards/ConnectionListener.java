/*
 * Callback contract through which a connectivity check reports whether the network is reachable.
 */
package app.rewards;

public interface ConnectionListener {
    void onConnectionChanged(boolean isConnected);
}
