/* Stand-in for the Facebook SDK: the signed-in user and the permissions granted to the app. */
package com.facebook;

import java.util.List;

public final class AccessToken {
    final String userId;
    final List<String> permissions;

    /**
     * Unlike the SDK, no token string or expiry.
     */
    public AccessToken(String userId, List<String> permissions) {
        this.userId = userId;
        this.permissions = permissions;
    }
}
