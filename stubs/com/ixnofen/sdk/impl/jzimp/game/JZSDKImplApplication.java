/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): the OAID comes from a phone
 * maker's identifier service that is not here, so it is always "". */
package com.ixnofen.sdk.impl.jzimp.game;

public class JZSDKImplApplication {
    public static String getOaid() {
        return "";
    }
}
