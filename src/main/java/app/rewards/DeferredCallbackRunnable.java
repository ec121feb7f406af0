/*
 * Runnable that, when run, passes its stored connection flag to the listener held by the given
 * NetworkMonitor owner.
 */
package app.rewards;

public class DeferredCallbackRunnable implements Runnable {
    public final NetworkMonitor owner;

    public final boolean enabled;

    public DeferredCallbackRunnable(NetworkMonitor owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        owner.listener.onConnectionChanged(enabled);
    }
}
