/*
 * Shows the text of one protocol. init prepares a white window, the status bar and a toolbar with
 * a placeholder title, then asks ProtocalPresent for a fixed protocol id. When the reply arrives,
 * the title is replaced by the protocol name and the body is rendered from HTML into the protocal
 * TextView.
 */
package com.valnono.credit.main;

import android.support.v7.content.res.AppCompatResources;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.valnono.credit.R;
import com.valnono.credit.base.ui.ToolbarActivity;
import com.valnono.credit.response.main.ProtocalResponseData;

/**
 * Desc :协议查询页
 */

public class ProtocalActivity extends ToolbarActivity<ProtocalPresent> implements ProtocalView {

    @BindView(R.id.protocal)
    TextView protocal;

    @Override
    protected ProtocalPresent createPresenter() {
        return new ProtocalPresent();
    }

    @Override
    public void mainDataSuccess(ProtocalResponseData data) {
        toolbar_title.setText(data.protocol_name);
        protocal.setText(Html.fromHtml(data.protocol_content));
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.color.white));
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.protocol_inquire_hint);
        super.init();
        // The request is made only after super.init() returns. The id is passed as is into the
        // protocolId request field.
        mPresenter.getMainData("CC_YHCX");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_protocal;
    }
}
