/* Stand-in for the Pollfish SDK's listener com.pollfish.interfaces.PollfishSurveyNotAvailableListener (no survey is available): a plain stand-in for the survey service. */
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
