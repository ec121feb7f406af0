/* Stand-in for the Pollfish SDK's listener com.pollfish.interfaces.PollfishOpenedListener (the survey panel was opened): a plain stand-in for the survey service. */
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
    void onPollfishOpened();
}
