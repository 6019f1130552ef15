/*
 * Feeds the report-history RecyclerView, showing either report rows or a single status row. The
 * nodata field picks the mode: 0 shows mData rows, 1 one no-data row, 2 one network-error row.
 * setData and setNetError set that mode, and addData extends mData, before refreshing the list.
 * getItemViewType and getItemCount both read the mode, and onCreateViewHolder picks the layout by
 * the resulting view type.
 */
package com.valnono.credit.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnono.credit.R;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.webview.CommonWebviewActivity;
import com.valnono.credit.response.main.HistoryReportList;
import com.valnono.utils.TextUtils;
import com.valnono.widget.NeterrorView;

import java.util.List;

public class HistoryReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display mode: 0 report rows, 1 empty row, 2 network-error row.
     */
    private int nodata = 0;
    private LayoutInflater mInflate;
    private List<HistoryReportList> mData;
    private Context context;

    public HistoryReportAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    public void setNetError() {
        nodata = 2;
        mData = null;
        notifyDataSetChanged();
    }

    public void setData(List<HistoryReportList> data) {
        // Null or empty input switches to the empty row but leaves mData as it was; mData is only
        // replaced when data has items.
        if (data == null || data.size() == 0) {
            nodata = 1;
        } else {
            nodata = 0;
            mData = data;
        }
        notifyDataSetChanged();
    }

    public void addData(List<HistoryReportList> data) {
        // Appends into the existing mData list, so setData must have stored a list first.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, 0 in row mode and 1 in either status mode.
        if (nodata == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder(mInflate.inflate(R.layout.report_his_adapter_item, parent, false));
        } else {
            return new EmptyViewHolder(mInflate.inflate(R.layout.neterror, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Only reached with nodata 0, where the count equals mData's size, so position is in
            // range.
            HistoryReportList data = mData.get(position);
            // type picks the labels: "1" shows the name, "2" the phone, and "3" the alipay value,
            // or a placeholder string when that value is null or empty. Any other type leaves
            // tv_name and tv_type with whatever the recycled holder last showed.
            if (TextUtils.equals(data.type, "1")) {
                TextUtils.setText(((ViewHolder) holder).tv_name, data.name);
                TextUtils.setText(((ViewHolder) holder).tv_type, context.getString(R.string.main_risk_evaluate));
            } else if (TextUtils.equals(data.type, "2")) {
                TextUtils.setText(((ViewHolder) holder).tv_name, data.phone);
                TextUtils.setText(((ViewHolder) holder).tv_type, context.getString(R.string.main_phone_evalute));
            } else if (TextUtils.equals(data.type, "3")) {
                if (data.alipay != null && !"".equals(data.alipay)) {
                    TextUtils.setText(((ViewHolder) holder).tv_name, data.alipay);
                    TextUtils.setText(((ViewHolder) holder).tv_type, context.getString(R.string.main_zfb_evaluate));
                } else {
                    TextUtils.setText(((ViewHolder) holder).tv_name, context.getString(R.string.zfb_unknow));
                    TextUtils.setText(((ViewHolder) holder).tv_type, context.getString(R.string.main_zfb_evaluate));
                }
            }
            TextUtils.setText(((ViewHolder) holder).tv_time, data.time);
            ((ViewHolder) holder).parent.setOnClickListener(v -> {
                String url = "";
                if (TextUtils.equals(data.type, "1")) {
                    url = TextUtils.appendText("https://www.reports.example/App/Reports/risk/orderNo/", data.orderNo, "/token/", PreferencesConfig.TOKEN.get());
                } else if (TextUtils.equals(data.type, "2")) {
                    url = TextUtils.appendText("https://www.reports.example/App/Reports/operator/orderNo/", data.orderNo, "/token/", PreferencesConfig.TOKEN.get());
                } else if (TextUtils.equals(data.type, "3")) {
                    url = TextUtils.appendText("https://www.reports.example/App/Reports/alipay/orderNo/", data.orderNo, "/token/", PreferencesConfig.TOKEN.get());
                }
                CommonWebviewActivity.startActivity(context, url);
            });
        } else {
            // Modes 1 and 2 share the EmptyViewHolder layout; only the state shown on it differs.
            if (nodata == 1) {
                ((EmptyViewHolder) holder).parent.showNodata();
            } else if (nodata == 2) {
                ((EmptyViewHolder) holder).parent.showNetError();
            }
        }
    }

    @Override
    public int getItemCount() {
        // In row mode a null mData gives zero rows; either status mode gives exactly one row.
        if (nodata == 0) {
            return mData == null ? 0 : mData.size();
        } else {
            return 1;
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public NeterrorView parent;

        public EmptyViewHolder(View v) {
            super(v);
            // The root of the neterror layout must be a NeterrorView, or this cast throws.
            parent = (NeterrorView) v;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_type;
        public TextView tv_time;
        public View parent;

        public ViewHolder(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            tv_type = v.findViewById(R.id.tv_type);
            tv_time = v.findViewById(R.id.tv_time);
            // parent is the whole row view and serves as the click target.
            parent = v;
        }
    }
}
