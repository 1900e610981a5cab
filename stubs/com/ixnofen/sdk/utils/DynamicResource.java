/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): looks up the app's own resource ids by name. */
package com.ixnofen.sdk.utils;

import android.content.Context;

public class DynamicResource {
    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
