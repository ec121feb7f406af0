/* Stand-in for the Tapjoy SDK's action request (com.tapjoy.TJActionRequest): a plain stand-in for the offerwall service. */
package com.tapjoy;

public class TJActionRequest {
}
