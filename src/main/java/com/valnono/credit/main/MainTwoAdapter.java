/*
 * Lists home-screen cards from a list of MainDataResposeList. Each card has a name, a description
 * and a picture sized to a fixed width and height worked out once in the constructor. setmData
 * swaps the list and redraws everything, and until it is called the adapter reports zero rows. A
 * tap on a card sends the user to LoginActivity when the stored token is empty. Otherwise it
 * passes the row position, as a string, and the item's type to the CallbackTwo given at
 * construction.
 */
package com.valnono.credit.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.valnono.credit.R;
import com.valnono.credit.base.callback.CallbackTwo;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.login.LoginActivity;
import com.valnono.credit.response.main.MainDataResposeList;
import com.valnono.utils.DevicesUtil;
import com.valnono.utils.GlideUtils;
import com.valnono.utils.TextUtils;

import java.util.ArrayList;

public class MainTwoAdapter extends DelegateAdapter.Adapter<MainTwoAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater layoutInflater;
    private LayoutHelper layoutHelper;
    private CallbackTwo callback;
    private ArrayList<MainDataResposeList> mData;
    private int width;
    private int height;

    /**
     * Keeps the caller's list reference, so later changes to that list show up on the next bind.
     */
    public void setmData(ArrayList<MainDataResposeList> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public MainTwoAdapter(Activity mContext, LayoutHelper layoutHelper, CallbackTwo callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.layoutHelper = layoutHelper;
        this.layoutInflater = LayoutInflater.from(mContext);
        // Card image width is the screen width less 36dp converted to pixels. For example, a width
        // of 1044px gives a height of 1044 / 670 * 320 = 498.6, truncated to 498.
        width = (int) (DevicesUtil.getScreenWidth() - DevicesUtil.dpToPx(36));
        // 图片高度按670:320的宽高比计算
        height = (int) ((double) width / 670 * 320);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.main_adapter_two_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainDataResposeList bean = mData.get(position);
        TextUtils.setText(holder.tv_risk_name, bean.name);
        TextUtils.setText(holder.tv_risk_intro, bean.content);
        // Width and height are applied on each bind, before Glide loads the picture, so every
        // recycled holder gets the computed box.
        ViewGroup.LayoutParams params = holder.iv_risk_middle.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.iv_risk_middle.setLayoutParams(params);
        GlideUtils.loadImageViewFitXy(mContext, bean.pic, holder.iv_risk_middle);
        holder.parent.setOnClickListener(v -> {
            if (PreferencesConfig.TOKEN.get().equals("")) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // The position is turned into a string with + "" before it goes to the callback,
                // together with the bound item's type.
                callback.callback(position + "", bean.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setmData, counts as zero rows, so onBindViewHolder is
        // not reached while mData is unset.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        TextView tv_risk_name;
        TextView tv_risk;
        TextView tv_risk_intro;
        ImageView iv_risk_middle;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            tv_risk_name = parent.findViewById(R.id.tv_risk_name);
            tv_risk = parent.findViewById(R.id.tv_risk);
            tv_risk_intro = parent.findViewById(R.id.tv_risk_intro);
            iv_risk_middle = parent.findViewById(R.id.iv_risk_middle);
        }
    }
}
