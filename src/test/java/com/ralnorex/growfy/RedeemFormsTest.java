/*
 * Tests the four redeem forms reached from Reedem. Each form needs its last field filled, stores
 * one request under its own database node, starts a success screen and moves coins between the
 * user and a referrer. openForm seeds a referrer and a referred user, opens Reedem from home,
 * picks a method and builds the form from the intent Reedem started. It also sets uid, which the
 * tests and assertCoinsMoved read afterwards. submit checks the empty-field error, then submits
 * for real and returns the stored request. Further tests cover a failed write, a refused coin
 * write, a guest paying from preferences, and listeners removed on destroy.
 */
package com.ralnorex.growfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Db.refuseWritesUnder;
import static support.Db.seed;
import static support.Db.signIn;
import static support.Db.value;
import static support.MainScreen.idle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

@RunWith(RobolectricTestRunner.class)
public class RedeemFormsTest {

    /**
     * Field ids in fill order. The last id in each array is the field that submit first leaves
     * empty.
     */
    private static final int[] UPI_FORM = {R.id.name_edit_text, R.id.number_edit_text, R.id.upi_edit_text,
            R.id.country_edit_text};
    private static final int[] BANK_FORM = {R.id.name_edit_text, R.id.number_edit_text, R.id.ifsc_edit_text,
            R.id.country_edit_text, R.id.bank_name_edit_text};

    /**
     * Set by openForm or by the test itself. It stays null in the guest test, which never signs
     * in.
     */
    private String uid;

    @Before
    public void firstRun() throws Exception {
        StandIns.reset();
    }

    /** A referred user with enough coins goes home, to Reedem, picks the method and opens its form. */
    private <T extends Activity> T openForm(int method, Class<T> form) {
        // The referrer starts with 100 coins and 200 lifetime earning, and the user with 310000 of
        // each. assertCoinsMoved checks the results against these figures.
        seed("referrer", 100, 200, null);
        uid = signIn("user@mail.test");
        seed(uid, 310000, 310000, "referrer");
        Reedem reedem = ReedemTest.openFromHome();
        // The method row is chosen first, then the redeem button starts that method's form.
        reedem.findViewById(method).performClick();
        reedem.findViewById(R.id.reedem).performClick();
        Intent next = shadowOf(reedem).getNextStartedActivity();
        assertEquals(form.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(form, next).setup().get();
        idle();
        return opened;
    }

    /**
     * Submits with the last field empty ("Required" on it, nothing stored), then filled: returns the one
     * request stored under node, after the success screen (its text checked) was started.
     */
    private Map<?, ?> submit(Activity form, String node, int[] fields, Class<?> done, String doneText) {
        // Fields get field0, field1 and so on by position. The per-method asserts map these back
        // to keys, for example field2 is upi in UPI_FORM.
        for (int i = 0; i < fields.length - 1; i++) {
            ((EditText) form.findViewById(fields[i])).setText("field" + i);
        }
        EditText last = form.findViewById(fields[fields.length - 1]);
        form.findViewById(R.id.reedem).performClick();
        idle();
        assertEquals("Required", last.getError().toString());
        // The rejected click writes nothing to the node.
        assertNull(value(node));

        last.setText("field" + (fields.length - 1));
        form.findViewById(R.id.reedem).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Submitted"));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(done.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        Activity success = Robolectric.buildActivity(done.asSubclass(Activity.class), next).setup().get();
        assertEquals(doneText, ((TextView) success.findViewById(R.id.r)).getText().toString());

        // The node reads back as a map keyed by request, and it must hold exactly one entry.
        Map<?, ?> requests = (Map<?, ?>) value(node);
        assertEquals(1, requests.size());
        Map<?, ?> request = (Map<?, ?>) requests.values().iterator().next();
        // o_date and o_time must equal the date and time saved in the date_time preferences, while
        // date and time only need to be present.
        SharedPreferences firstRun = form.getSharedPreferences("date_time", Context.MODE_PRIVATE);
        assertEquals(firstRun.getString("date", null), request.get("o_date"));
        assertEquals(firstRun.getString("time", null), request.get("o_time"));
        assertTrue(request.get("date") != null && request.get("time") != null);
        return request;
    }

    /** The user gave 300000 coins and got 10000 back; the referrer got 1000 coins and lifetime earning. */
    private void assertCoinsMoved() {
        // For the user, 310000 minus 300000 leaves 10000, and the 10000 returned gives 20000,
        // while lifetime earning stays 310000. For the referrer, 100 + 1000 = 1100 coins and 200 +
        // 1000 = 1200 lifetime.
        assertEquals(20000L, value("User/" + uid + "/coins"));
        assertEquals(310000L, value("User/" + uid + "/lifeTimeEarning"));
        assertEquals(1100L, value("User/referrer/coins"));
        assertEquals(1200L, value("User/referrer/lifeTimeEarning"));
    }

    @Test
    public void googlePayRequestIsStoredAndPaidThroughCoinTransactionHandler() {
        g_p_r form = openForm(R.id.google_pay_l, g_p_r.class);
        Map<?, ?> request = submit(form, "GooglePay", UPI_FORM, r_s_i.class, "INR Withdrawal ₹720");
        assertEquals("Google Pay", request.get("method"));
        assertEquals("field0", request.get("name"));
        assertEquals("field1", request.get("number"));
        assertEquals("field2", request.get("upi"));
        assertEquals("field3", request.get("country"));
        assertCoinsMoved();
    }

    @Test
    public void bankRequestIsStoredAndPaidThroughReferralBonusTransaction() {
        b_r form = openForm(R.id.bank_l, b_r.class);
        Map<?, ?> request = submit(form, "Bank", BANK_FORM, r_s_i.class, "INR Withdrawal ₹720");
        assertEquals("Bank", request.get("method"));
        // In BANK_FORM, the third box is ifsc and the fifth is the bank name.
        assertEquals("field2", request.get("ifsc_code"));
        assertEquals("field4", request.get("bank_name"));
        assertCoinsMoved();
    }

    @Test
    public void phonePeRequestIsStoredAndPaidThroughLifetimeCoinCallback() {
        p_e_r form = openForm(R.id.phone_pe_l, p_e_r.class);
        Map<?, ?> request = submit(form, "PhonePe", UPI_FORM, r_s_i.class, "INR Withdrawal ₹720");
        assertEquals("PhonePe", request.get("method"));
        assertEquals("field2", request.get("upi"));
        assertCoinsMoved();
    }

    @Test
    public void payPalRequestIsStoredAndPaidThroughCoinRewardCallback() {
        p_R form = openForm(R.id.paypal_l, p_R.class);
        Map<?, ?> request = submit(form, "PayPal", UPI_FORM, r_s_u.class, "USD Withdrawal $10");
        assertEquals("PayPal", request.get("method"));
        // For this method, the second and third boxes are stored as paypal_id and email_id.
        assertEquals("field1", request.get("paypal_id"));
        assertEquals("field2", request.get("email_id"));
        assertCoinsMoved();
    }

    @Test
    public void aFailedWriteShowsTheFailureToastAndMovesNoCoins() {
        b_r form = openForm(R.id.bank_l, b_r.class);
        // Setting DatabaseReference.writeFailure makes the request write fail with this exception,
        // which must surface as the Failed toast.
        com.google.firebase.database.DatabaseReference.writeFailure = new Exception("Permission denied");
        // All fields are filled, so the click passes the Required check and reaches the write.
        for (int i = 0; i < BANK_FORM.length; i++) {
            ((EditText) form.findViewById(BANK_FORM[i])).setText("field" + i);
        }
        form.findViewById(R.id.reedem).performClick();
        idle();
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertNull(value("Bank"));
        // Coins keep the seeded 310000 and no success screen starts.
        assertEquals(310000L, value("User/" + uid + "/coins"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** A rule refuses writes to the user's coins: each request is stored, but neither the user nor the referrer is paid. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRefusedDeductionPaysNobody() throws Exception {
        // Each row holds the method button, form class, request node, field ids, success class and
        // its text, matching the four single-method tests.
        Object[][] forms = {{R.id.google_pay_l, g_p_r.class, "GooglePay", UPI_FORM, r_s_i.class, "INR Withdrawal ₹720"},
                {R.id.bank_l, b_r.class, "Bank", BANK_FORM, r_s_i.class, "INR Withdrawal ₹720"},
                {R.id.phone_pe_l, p_e_r.class, "PhonePe", UPI_FORM, r_s_i.class, "INR Withdrawal ₹720"},
                {R.id.paypal_l, p_R.class, "PayPal", UPI_FORM, r_s_u.class, "USD Withdrawal $10"}};
        for (Object[] method : forms) {
            // Each row begins from StandIns.reset, so its seeds and sign-in start as in a fresh
            // test.
            StandIns.reset();
            Activity form = openForm((Integer) method[0], (Class<Activity>) method[1]);
            // Set after the form opens, so only the writes caused by submit meet the rule. submit
            // still finds the request stored and the success screen started.
            refuseWritesUnder("User/" + uid + "/coins");
            submit(form, (String) method[2], (int[]) method[3], (Class<?>) method[4], (String) method[5]);
            // The user and the referrer keep their seeded values.
            assertEquals(310000L, value("User/" + uid + "/coins"));
            assertEquals(100L, value("User/referrer/coins"));
            assertEquals(200L, value("User/referrer/lifeTimeEarning"));
        }
    }

    @Test
    public void guestRequestTakesTheCoinsFromThePreferences() {
        // This test never signs in, so the coins come from the UserInfo preferences written next.
        ReedemTest.openFromHome();
        SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        info.edit().putInt("coin", 310000).putInt("lifeTimeCoins", 310000).apply();
        // Reedem is built again once the preferences hold 310000 coins.
        Reedem reedem = Robolectric.buildActivity(Reedem.class).setup().get();
        reedem.findViewById(R.id.bank_l).performClick();
        reedem.findViewById(R.id.reedem).performClick();
        b_r form = Robolectric.buildActivity(b_r.class, shadowOf(reedem).getNextStartedActivity()).setup().get();
        submit(form, "Bank", BANK_FORM, r_s_i.class, "INR Withdrawal ₹720");
        // 310000 - 300000 + 10000 = 20000 coins, and lifetime becomes 310000 + 10000 = 320000.
        // max_value in max_Checker records the 300000 redeemed.
        assertEquals(20000, info.getInt("coin", 0));
        assertEquals(320000, info.getInt("lifeTimeCoins", 0));
        assertEquals(300000, form.getSharedPreferences("max_Checker", Context.MODE_PRIVATE).getInt("max_value", 0));
    }

    @Test
    public void closedRedeemFormsNoLongerFollowTheUser() {
        uid = signIn("user@mail.test");
        seed(uid, 0, 0, null);
        // The forms are built without an intent and read the signed-in user. g_p_r keeps the
        // referrer in a field named referrer, the others in referredBy.
        ActivityController<g_p_r> googlePay = Robolectric.buildActivity(g_p_r.class).setup();
        ActivityController<b_r> bank = Robolectric.buildActivity(b_r.class).setup();
        ActivityController<p_e_r> phonePe = Robolectric.buildActivity(p_e_r.class).setup();
        ActivityController<p_R> payPal = Robolectric.buildActivity(p_R.class).setup();
        idle();
        for (ActivityController<?> form : Arrays.asList(googlePay, bank, phonePe, payPal)) {
            form.pause().stop().destroy();
        }
        // The user gains a referrer only after every form is destroyed. Each field must stay null,
        // showing that no listener outlived destroy.
        seed(uid, 0, 0, "referrer");
        idle();
        assertNull(googlePay.get().referrer);
        assertNull(bank.get().referredBy);
        assertNull(phonePe.get().referredBy);
        assertNull(payPal.get().referredBy);
    }
}
