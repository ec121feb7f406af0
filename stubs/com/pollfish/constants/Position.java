/* Stand-in for the Pollfish SDK's indicator position (com.pollfish.constants.Position): a plain stand-in for the survey service. */
package com.pollfish.constants;

public enum Position {
    MIDDLE_RIGHT
}
