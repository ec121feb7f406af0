/*
 * Plain data holder for a user's record, read with DataSnapshot.getValue(Earn.class) as tri_l
 * does, which needs the public no-argument constructor and the bean getters and setters; boolean
 * fields use is-getters. The tests read coins and lifeTimeEarning from the stored record and
 * expect each credit to raise both by the same amount.
 */
package com.ralnorex.growfy.Model;

/** A user's record under User/<uid>: coins, lifetime earning and referral state. */
public class Earn {

    private String name;
    /**
     * Whole coins; in the tests a referrer's record gains one tenth of each credit to the user it
     * referred, e.g. 280 for 2800.
     */
    private int coins;
    private String uid;
    private int lifeTimeEarning;
    private boolean rated;
    private String date;
    private String time;
    /**
     * tri_l reads referredBy only when referred is true.
     */
    private String referredBy;
    private boolean referred;
    private boolean disabled;
    private String email;

    public Earn() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLifeTimeEarning() {
        return lifeTimeEarning;
    }

    public void setLifeTimeEarning(int lifeTimeEarning) {
        this.lifeTimeEarning = lifeTimeEarning;
    }

    public boolean isRated() {
        return rated;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public boolean isReferred() {
        return referred;
    }

    public void setReferred(boolean referred) {
        this.referred = referred;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
