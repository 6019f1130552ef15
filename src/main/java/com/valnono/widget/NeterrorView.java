package com.valnono.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnono.utils.GlideUtils;
import com.valnono.utils.LogUtil;
import com.valnono.utils.R;

/**
 * Inflates pop_errornet and switches between an empty-data state and a network-error state. Each
 * state sets the image, the message and the button's visibility. Every constructor runs initView,
 * and each show method sets all three views, so the states can be switched in any order. The
 * button opens the system Wi-Fi settings.
 */
public class NeterrorView extends RelativeLayout {
    private ImageView imageView;
    private TextView tv_indicator;
    private TextView tv_checkNet;
    /**
     * Used for loading images and for starting the settings screen.
     */
    private Context context;

    public NeterrorView(Context context) {
        super(context);
        initView(context);
    }

    public NeterrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeterrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout as children, so the findViewById calls
        // below can find its views.
        View.inflate(this.context, R.layout.pop_errornet, this);
        imageView = findViewById(R.id.iv_neterror);
        tv_indicator = findViewById(R.id.tv_neterror);
        tv_checkNet = findViewById(R.id.tv_btn);
        // The listener starts the settings screen with the context given to initView.
        tv_checkNet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("fdsfvasdfafdasf", "wifiss");
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });
    }

    public void showNodata() {
        // The drawable id goes through the centerCrop loader as an Integer, which never matches
        // the "0" string check, so it always loads.
        GlideUtils.loadImageView(context, R.drawable.empty_daike, imageView);
        tv_indicator.setText(R.string.infonodata);
        // The button is hidden here, so only the network-error state offers the Wi-Fi settings.
        tv_checkNet.setVisibility(GONE);
    }

    public void showNodata(String text) {
        GlideUtils.loadImageView(context, R.drawable.empty_daike, imageView);
        tv_indicator.setText(text);
        tv_checkNet.setVisibility(GONE);
    }

    /**
     * resId is a string resource id, resolved by setText(int), not a number shown as text.
     */
    public void showNodata(int resId) {
        GlideUtils.loadImageView(context, R.drawable.empty_daike, imageView);
        // setText(int) resolves a string resource, so passing a plain number that is not a
        // resource id fails.
        tv_indicator.setText(resId);
        tv_checkNet.setVisibility(GONE);
    }

    public void showNetError() {
        GlideUtils.loadImageView(context, R.drawable.neterror, imageView);
        tv_indicator.setText(R.string.neterror);
        // The button is shown again, which undoes the hiding done by any earlier showNodata call.
        tv_checkNet.setVisibility(VISIBLE);
    }

}
