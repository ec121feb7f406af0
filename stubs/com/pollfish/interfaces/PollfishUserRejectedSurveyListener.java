/* Stand-in for the Pollfish SDK's listener com.pollfish.interfaces.PollfishUserRejectedSurveyListener (the user rejected the survey): a plain stand-in for the survey service. */
package com.pollfish.interfaces;

public interface PollfishUserRejectedSurveyListener {
    void onUserRejectedSurvey();
}
