/*
 * Renders a single row that shows the report count stored in PreferencesConfig and turns the
 * history area into a login-gated link. A tap opens LoginActivity when the stored token is empty
 * and HistoryReportActivity otherwise, with the token read at tap time. The count is read when the
 * row is bound, so it changes on screen only after a rebind.
 */
package com.valnono.credit.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.valnono.credit.R;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.login.LoginActivity;
import com.valnono.utils.TextUtils;

public class MainThreeAdapter extends DelegateAdapter.Adapter<MainThreeAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater layoutInflater;
    private LayoutHelper layoutHelper;

    /**
     * Takes no callback, because all navigation goes through mContext directly.
     */
    public MainThreeAdapter(Activity mContext, LayoutHelper layoutHelper) {
        this.mContext = mContext;
        this.layoutHelper = layoutHelper;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.main_adapter_three_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // REPORTCOUNT is filled by MainPresent.getPersonInfo, so until that succeeds the row shows
        // whatever value was stored before.
        TextUtils.setText(holder.tv_reroptcount, PreferencesConfig.REPORTCOUNT.get());
        holder.ll_history.setOnClickListener(v -> {
            if (PreferencesConfig.TOKEN.get().equals("")) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                mContext.startActivity(new Intent(mContext, HistoryReportActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, since the content does not depend on any list.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_reroptcount;
        public LinearLayout ll_history;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_reroptcount = itemView.findViewById(R.id.tv_reroptcount);
            ll_history = itemView.findViewById(R.id.ll_history);
        }
    }
}
