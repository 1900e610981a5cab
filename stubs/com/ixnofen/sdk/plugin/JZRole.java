/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): it logs the role as the SDK would
 * report it.
 */
package com.ixnofen.sdk.plugin;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnofen.sdk.RoleInfo;

public class JZRole {
    private static JZRole instance;

    public static JZRole getInstance() {
        if (instance == null) {
            instance = new JZRole();
        }
        return instance;
    }

    public void submitGameRoleInfo(RoleInfo role) {
        Log.d("JZRole", new Gson().toJson(role));
    }
}
