package com.ralnorex.growfy.Model;

/** A redeem request under PhonePe. */
public class PhonePe extends UpiRedeemRequest {
}
