/*
 * PayPal redeem request with email_id and paypal_id beside the common properties; accessor names
 * such as getemail_id give the property names email_id and paypal_id.
 */
package com.ralnorex.growfy.Model;

/** A redeem request under PayPal. */
public class PayPal extends RedeemRequest {

    private String email_id;
    private String paypal_id;

    public PayPal() {
    }

    public String getemail_id() {
        return email_id;
    }

    public void setemail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getpaypal_id() {
        return paypal_id;
    }

    public void setpaypal_id(String paypal_id) {
        this.paypal_id = paypal_id;
    }
}
