package com.ralnorex.growfy.Model;

/** What a UPI redeem request stores beside the common properties: the phone number and the UPI id. */
public class UpiRedeemRequest extends RedeemRequest {

    private String number;
    private String upi;

    public UpiRedeemRequest() {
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
