/* Stand-in for the Pollfish SDK's listener com.pollfish.interfaces.PollfishCompletedSurveyListener (the user completed the survey): a plain stand-in for the survey service. */
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishCompletedSurveyListener {
    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
