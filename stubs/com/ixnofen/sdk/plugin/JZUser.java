/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): it signs in a guest account of
 * this device, and has logout and switch account but no exit screen of its own.
 */
package com.ixnofen.sdk.plugin;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;
import com.ixnofen.sdk.user.UserInfo;

import java.util.UUID;

public class JZUser {
    private static JZUser instance;
    private int switches = 0;

    public static JZUser getInstance() {
        if (instance == null) {
            instance = new JZUser();
        }
        return instance;
    }

    public boolean isSupport(String method) {
        return "logout".equals(method) || "switchLogin".equals(method);
    }

    private UserInfo guest(String userid) {
        return new UserInfo(userid, "guest_" + userid, UUID.randomUUID().toString(), "guest");
    }

    public void login() {
        String androidId = DataSdkUtils.getAndroidId(JZSDK.getInstance().getContext());
        JZSDK.getInstance().getLoginNotifier().onSuccess(guest(androidId));
    }

    public void logout() {
        JZSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void switchLogin() {
        String androidId = DataSdkUtils.getAndroidId(JZSDK.getInstance().getContext());
        switches++;
        JZSDK.getInstance().getSwitchAccountNotifier().onSuccess(guest(androidId + "_" + switches));
    }

    public void exit() {
        JZSDK.getInstance().getExitNotifier().onSuccess();
    }
}
