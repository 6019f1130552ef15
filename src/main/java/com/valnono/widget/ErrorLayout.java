/*
 * A vertical, centred error view built by inflating error_layout into itself. init caches the four
 * child views, and the setters change them by resource id. setErrorlayout sets the title, the
 * image and the button in one call.
 */
package com.valnono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnono.utils.R;

/**
 * An error page: image, title, message and a button.
 */
public class ErrorLayout extends LinearLayout {

    private ImageView ivError;
    private TextView tvErrorTitle;
    private TextView tvErrorMessage;
    private TextView btnError;

    public ErrorLayout(Context context) {
        super(context);
        init(context);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.error_layout, this);
        ivError = findViewById(R.id.iv_error);
        tvErrorTitle = findViewById(R.id.tv_error_title);
        tvErrorMessage = findViewById(R.id.tv_error_message);
        btnError = findViewById(R.id.btn_error);
    }

    /**
     * Title, button text and image at once; without a listener the button is hidden.
     */
    public void setErrorlayout(OnClickListener listener, int text, int errorIcon, int errorImageId) {
        // The message text is not set here; setTvErrorMessage does that separately.
        setTvErrorTitle(text);
        setErrorImage(errorImageId);
        // A null listener only hides the button, leaving its text and any earlier listener as they
        // were.
        if (listener == null) {
            setBtnVisibility(GONE);
        } else {
            setBtnVisibility(VISIBLE);
            // errorIcon goes to setText, so it must be a string resource id.
            setBtnText(errorIcon);
            setBtnListen(listener);
        }
    }

    public void setTvErrorTitle(int text) {
        tvErrorTitle.setText(text);
    }

    public void setTvErrorMessage(int text) {
        tvErrorMessage.setText(text);
    }

    public void setErrorImage(int imageId) {
        ivError.setImageResource(imageId);
    }

    public void setBtnVisibility(int visibility) {
        btnError.setVisibility(visibility);
    }

    public void setBtnText(int text) {
        btnError.setText(text);
    }

    public void setBtnListen(View.OnClickListener listener) {
        btnError.setOnClickListener(listener);
    }
}
