/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): logout callback. */
package com.ixnofen.sdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
