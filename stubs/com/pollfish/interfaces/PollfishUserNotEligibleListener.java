/* Stand-in for the Pollfish SDK's listener com.pollfish.interfaces.PollfishUserNotEligibleListener (the user is not eligible for a survey): a plain stand-in for the survey service. */
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
