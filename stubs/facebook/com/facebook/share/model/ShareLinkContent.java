/* Stand-in for the Facebook SDK: a link to share, with its title, description and image. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private String contentTitle;
    private String contentDescription;
    private Uri imageUrl;
    private Uri contentUrl;

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentTitle(String contentTitle) {
            content.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            content.contentDescription = contentDescription;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        /**
         * Returns the builder's single object, so setters called after build() still change it;
         * the SDK builds a new object on each call.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
