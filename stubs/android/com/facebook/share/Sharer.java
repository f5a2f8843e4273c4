// Stand-in for the Facebook SDK's com.facebook.share.Sharer (sign-in/share service, not rebuilt).
package com.facebook.share;

public interface Sharer {

    /** What a finished share reports; the stand-in knows no post id, so it is null. */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
