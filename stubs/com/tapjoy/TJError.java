/* Stand-in for the Tapjoy SDK's request error (com.tapjoy.TJError): a plain stand-in for the offerwall service. */
package com.tapjoy;

public class TJError {
}
