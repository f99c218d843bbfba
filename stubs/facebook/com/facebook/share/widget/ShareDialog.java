/* Stand-in for the Facebook SDK: shows link content by starting an ACTION_SEND intent from the
 * fragment (title as EXTRA_SUBJECT, description as EXTRA_TEXT, image as EXTRA_STREAM, link as the
 * data), and reports success to the registered callback. */
package com.facebook.share.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private final Fragment fragment;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND, content.getContentUrl())
                .putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle())
                .putExtra(Intent.EXTRA_TEXT, content.getContentDescription())
                .putExtra(Intent.EXTRA_STREAM, content.getImageUrl());
        fragment.startActivity(intent);
        // Reports success as soon as the intent starts, whatever the user then does; the SDK
        // reports the dialog's outcome later through the CallbackManager, which is ignored here.
        if (callback != null) {
            callback.onSuccess(new Sharer.Result());
        }
    }
}
