/*
 * Base class of the redeem request types: Bank, PayPal and the UPI types add their own fields to
 * these seven strings, all with bean getters and setters and the implicit no-argument constructor.
 */
package com.ralnorex.growfy.Model;

/** What every redeem request stores: who asks, by which method, from where, when (and the first run's date and time). */
public class RedeemRequest {

    private String country;
    /**
     * date and time record when the request was submitted; GooglePaySubmitClickListener formats
     * them as three-letter month, day and year, and as a 12-hour clock with AM/PM.
     */
    private String date;
    private String method;
    private String name;
    private String o_date;
    private String o_time;
    private String time;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getO_date() {
        return o_date;
    }

    public void setO_date(String o_date) {
        this.o_date = o_date;
    }

    public String getO_time() {
        return o_time;
    }

    public void setO_time(String o_time) {
        this.o_time = o_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
