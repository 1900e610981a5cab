/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): the SDK's config, named only by JZSDK.getPf. */
package com.ixnofen.sdk.utils;

public class ConfigWrapper {
    public interface Action {
    }
}
