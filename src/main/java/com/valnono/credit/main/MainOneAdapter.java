/*
 * Renders one header row for a vlayout DelegateAdapter, showing the user's avatar and a greeting
 * read from PreferencesConfig each time the row is bound. An empty stored token selects the
 * logged-out form: the name shows a login prompt, and a tap opens LoginActivity. With a token, the
 * name becomes the nickname followed by a greeting suffix, and a tap opens a confirmation dialog
 * whose positive button runs the CallbackZero given at construction. Because preferences are read
 * at bind time, the row shows new values only after it is rebound.
 */
package com.valnono.credit.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.valnono.credit.R;
import com.valnono.credit.base.callback.CallbackZero;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.login.LoginActivity;
import com.valnono.utils.CircleImageView;
import com.valnono.utils.GlideUtils;
import com.valnono.utils.TextUtils;

public class MainOneAdapter extends DelegateAdapter.Adapter<MainOneAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater layoutInflater;
    private LayoutHelper layoutHelper;
    /**
     * Invoked only from the dialog's positive button. The cancel button has a null listener, so it
     * just closes the dialog.
     */
    private CallbackZero callbackZero;

    public MainOneAdapter(Activity mContext, LayoutHelper layoutHelper, CallbackZero callbackZero) {
        this.mContext = mContext;
        this.callbackZero = callbackZero;
        this.layoutHelper = layoutHelper;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.main_adapter_one_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The avatar loads whether or not the user is logged in, using whatever HEADIMG currently
        // holds.
        GlideUtils.loadheadImage(mContext, PreferencesConfig.HEADIMG.get(), holder.iv_icon);
        if (PreferencesConfig.TOKEN.get().equals("")) {
            holder.tv_nickname.setText(R.string.main_please_login);
        } else {
            TextUtils.setText(holder.tv_nickname, TextUtils.appendText(PreferencesConfig.NICKNAME.get(), ",您好"));
        }
        // The listener checks the token again at tap time rather than reusing the bind-time check,
        // so a login or logout after binding still picks the right branch.
        holder.parent.setOnClickListener(v -> {
            if (PreferencesConfig.TOKEN.get().equals("")) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.tishi)
                        .setMessage(R.string.main_quit)
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callbackZero.callback();
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the header appears exactly once in the layout.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        public CircleImageView iv_icon;
        public TextView tv_nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            iv_icon = parent.findViewById(R.id.iv_icon);
            tv_nickname = parent.findViewById(R.id.tv_nickname);
        }
    }
}
