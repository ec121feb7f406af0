/*
 * Tests OnBoardingScreenActivity. Skipping starts MainActivity and stores false under key it in
 * the OnBoarding preferences. After that, a fresh launch goes straight to MainActivity and
 * finishes. The second test swaps FirebaseDynamicLinks' static instance by reflection for one
 * whose getDynamicLink yields data without a link. It then checks that the screen records no
 * handled link and no referrer.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.MainScreen.idle;

import android.content.Context;
import android.content.Intent;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    @Test
    public void skipRecordsOnboardingAndLaterStartsGoStraightToMain() {
        OnBoardingScreenActivity first = Robolectric.buildActivity(OnBoardingScreenActivity.class).setup().get();
        idle();
        // The first launch stays open to show onboarding.
        assertFalse(first.isFinishing());

        first.findViewById(R.id.skip).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Because getBoolean defaults to true here, the assertion fails unless false was actually
        // written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("OnBoarding", Context.MODE_PRIVATE)
                .getBoolean("it", true));

        OnBoardingScreenActivity again = Robolectric.buildActivity(OnBoardingScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aReceivedLinkWithoutItsLinkCountsAsNoLink() throws Exception {
        // setAccessible opens the field to reflection, and set with a null target writes the
        // static field.
        Field instance = FirebaseDynamicLinks.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new FirebaseDynamicLinks() {
            @Override
            public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
                // PendingDynamicLinkData built from null models received link data that carries no
                // link.
                return Tasks.forResult(new PendingDynamicLinkData(null));
            }
        });
        try {
            OnBoardingScreenActivity first = Robolectric.buildActivity(OnBoardingScreenActivity.class).setup().get();
            idle();
            assertFalse(first.dynamicLinkHandled);
            assertNull(first.referrerId);
        } finally {
            // Restored in finally, so later tests in the same JVM never get the replacement even
            // when an assertion fails.
            instance.set(null, null);
        }
    }
}
