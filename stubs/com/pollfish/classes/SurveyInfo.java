/* Stand-in for the Pollfish SDK's survey description (com.pollfish.classes.SurveyInfo): a plain stand-in for the survey service. */
package com.pollfish.classes;

public class SurveyInfo {
}
