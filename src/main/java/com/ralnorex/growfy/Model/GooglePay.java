package com.ralnorex.growfy.Model;

/** A redeem request under GooglePay. */
public class GooglePay extends UpiRedeemRequest {
}
