/*
 * Stand-in for the Pollfish SDK (com.pollfish.main.PollFish): a plain stand-in for the survey service.
 * No survey is fetched or drawn. initWith tells the received listener that a survey is there, and
 * show() opens it and completes it; a test picks another outcome through surveyOutcome.
 * Listeners are called on the main looper, as the service would call back later.
 */
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

public final class PollFish {

    /** What happens to the survey: received and completed, rejected or closed after opening, or none offered. */
    public enum SurveyOutcome { COMPLETED, REJECTED, CLOSED, NOT_AVAILABLE, NOT_ELIGIBLE }

    /** Test setting: the outcome of every following initWith()/show() (COMPLETED unless a test sets it). */
    public static SurveyOutcome surveyOutcome = SurveyOutcome.COMPLETED;

    private static ParamsBuilder params;
    private static SurveyInfo survey;

    private PollFish() {
    }

    public static void initWith(Activity activity, final ParamsBuilder paramsBuilder) {
        params = paramsBuilder;
        survey = null;
        if (surveyOutcome == SurveyOutcome.NOT_AVAILABLE) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (paramsBuilder.notAvailableListener != null) {
                        paramsBuilder.notAvailableListener.onPollfishSurveyNotAvailable();
                    }
                }
            });
        } else if (surveyOutcome == SurveyOutcome.NOT_ELIGIBLE) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (paramsBuilder.notEligibleListener != null) {
                        paramsBuilder.notEligibleListener.onUserNotEligible();
                    }
                }
            });
        } else {
            // The survey handed to listeners is an empty SurveyInfo, whereas the SDK's describes
            // the survey it fetched.
            final SurveyInfo received = new SurveyInfo();
            survey = received;
            post(new Runnable() {
                @Override
                public void run() {
                    if (paramsBuilder.receivedListener != null) {
                        paramsBuilder.receivedListener.onPollfishSurveyReceived(received);
                    }
                }
            });
        }
    }

    public static void show() {
        if (params == null || survey == null) {
            return;
        }
        final ParamsBuilder shown = params;
        final SurveyInfo opened = survey;
        final SurveyOutcome outcome = surveyOutcome;
        survey = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (shown.openedListener != null) {
                    shown.openedListener.onPollfishOpened();
                }
                if (outcome == SurveyOutcome.REJECTED) {
                    if (shown.rejectedListener != null) {
                        shown.rejectedListener.onUserRejectedSurvey();
                    }
                } else if (outcome == SurveyOutcome.CLOSED) {
                    if (shown.closedListener != null) {
                        shown.closedListener.onPollfishClosed();
                    }
                } else if (shown.completedListener != null) {
                    shown.completedListener.onPollfishSurveyCompleted(opened);
                }
            }
        });
    }

    public static void hide() {
        // Nothing is drawn, so there is no indicator to hide.
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static class ParamsBuilder {
        /**
         * The API key is kept but never checked or sent, so any key gets the same outcomes here.
         */
        final String apiKey;
        /**
         * These four settings are stored but nothing reads them: no indicator is drawn and no
         * survey is fetched. In the SDK they place the indicator and choose test or live surveys.
         */
        int indicatorPadding;
        Position indicatorPosition;
        boolean releaseMode;
        boolean rewardMode;
        PollfishClosedListener closedListener;
        PollfishCompletedSurveyListener completedListener;
        PollfishOpenedListener openedListener;
        PollfishReceivedSurveyListener receivedListener;
        PollfishSurveyNotAvailableListener notAvailableListener;
        PollfishUserNotEligibleListener notEligibleListener;
        PollfishUserRejectedSurveyListener rejectedListener;

        public ParamsBuilder(String apiKey) {
            this.apiKey = apiKey;
        }

        public ParamsBuilder indicatorPadding(int padding) {
            indicatorPadding = padding;
            return this;
        }

        public ParamsBuilder indicatorPosition(Position position) {
            indicatorPosition = position;
            return this;
        }

        public ParamsBuilder releaseMode(boolean release) {
            releaseMode = release;
            return this;
        }

        public ParamsBuilder rewardMode(boolean reward) {
            rewardMode = reward;
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            closedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener listener) {
            completedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
            openedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishReceivedSurveyListener(PollfishReceivedSurveyListener listener) {
            receivedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            notAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            notEligibleListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
            rejectedListener = listener;
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
