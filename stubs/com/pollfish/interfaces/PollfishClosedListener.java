/* Stand-in for the Pollfish SDK's listener com.pollfish.interfaces.PollfishClosedListener (the survey panel was closed): a plain stand-in for the survey service. */
package com.pollfish.interfaces;

public interface PollfishClosedListener {
    void onPollfishClosed();
}
