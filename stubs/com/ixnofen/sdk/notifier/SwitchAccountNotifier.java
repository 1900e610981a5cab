/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): switch-account callback. */
package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.user.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
