/*
 * Stand-in for the share SDK, which no package registry serves: written from PayActivity's calls.
 * show() hands title, text and link to Android's share sheet and reports onComplete when that
 * hand-over worked, onError when it could not. The image is kept but not sent.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    public static final int ACTION_SHARE = 9;

    private boolean ssoDisabled;
    private String title;
    private String text;
    private Bitmap imageData;
    private String url;
    private String titleUrl;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + (url != null ? url : titleUrl));
        Intent chooser = Intent.createChooser(send, title);
        Platform platform = new Platform();
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(platform, ACTION_SHARE, e);
            return;
        }
        if (callback != null) callback.onComplete(platform, ACTION_SHARE, new HashMap<>());
    }
}
