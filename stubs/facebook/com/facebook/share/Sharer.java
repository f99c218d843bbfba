/* Stand-in for the Facebook SDK: the outcome of a share. */
package com.facebook.share;

public interface Sharer {

    /**
     * Empty here, while the SDK's Result gives getPostId().
     */
    final class Result {
    }
}
