/*
 * Bank transfer redeem request that carries number, ifsc_code and bank_name beside the common
 * RedeemRequest properties. Each field has a getter and setter of the matching name, and the empty
 * constructor lets an instance be built empty.
 */
package com.ralnorex.growfy.Model;

/** A redeem request under Bank. */
public class Bank extends RedeemRequest {

    private String number;
    private String ifsc_code;
    private String bank_name;

    public Bank() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
