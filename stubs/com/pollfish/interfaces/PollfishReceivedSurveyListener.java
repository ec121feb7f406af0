/* Stand-in for the Pollfish SDK's listener com.pollfish.interfaces.PollfishReceivedSurveyListener (a survey was received): a plain stand-in for the survey service. */
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishReceivedSurveyListener {
    void onPollfishSurveyReceived(SurveyInfo surveyInfo);
}
