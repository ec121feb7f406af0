/* Stand-in for the Tapjoy SDK's connect listener (com.tapjoy.TJConnectListener): a plain stand-in for the offerwall service. */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
