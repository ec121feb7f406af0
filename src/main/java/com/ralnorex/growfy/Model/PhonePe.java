package com.ralnorex.growfy.Model;

/** A redeem request under PhonePe. */
public class PhonePe extends RedeemRequest {

    private String number;
    private String upi;

    public PhonePe() {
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
