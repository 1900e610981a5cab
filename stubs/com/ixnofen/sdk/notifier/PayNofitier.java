/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): payment callback. */
package com.ixnofen.sdk.notifier;

public interface PayNofitier {
    void onSuccess(String orderId, String message, String trace);

    void onFailed(String orderId, String message, String trace);

    void onCancel(String orderId);
}
