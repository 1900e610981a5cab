/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): the signed-in user. */
package com.ixnofen.sdk.user;

public class UserInfo {
    private final String userid;
    private final String useraccount;
    private final String token;
    private final String extension;

    public UserInfo(String userid, String useraccount, String token, String extension) {
        this.userid = userid;
        this.useraccount = useraccount;
        this.token = token;
        this.extension = extension;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
