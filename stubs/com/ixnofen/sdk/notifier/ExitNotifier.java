/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): exit callback. */
package com.ixnofen.sdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
