/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): SDK init callback. */
package com.ixnofen.sdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
