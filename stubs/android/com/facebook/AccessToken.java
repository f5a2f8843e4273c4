// Stand-in for the Facebook SDK's com.facebook.AccessToken (sign-in service, not rebuilt).
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    /** Made by the stand-in LoginManager for the account given through system properties. */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
