package com.ralnorex.growfy.Model;

/** A redeem request under GooglePay. */
public class GooglePay extends RedeemRequest {

    private String number;
    private String upi;

    public GooglePay() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUpi() {
        return upi;
    }

    public void setUpi(String upi) {
        this.upi = upi;
    }
}
