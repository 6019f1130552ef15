/*
 * Binds HistoryReportActivity's recycleview and ssrl fields to the views with those ids and clears
 * them on unbind. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches the given root.
 */
package com.valnono.credit.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnono.credit.R;
import com.valnono.swiperrefresh.superswiperefreshlayout.SuperSwipeRefreshLayout;

public class HistoryReportActivity_ViewBinding implements Unbinder {
    private HistoryReportActivity target;

    @UiThread
    public HistoryReportActivity_ViewBinding(HistoryReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryReportActivity_ViewBinding(HistoryReportActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type,
        // naming the field in the message.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryReportActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.ssrl = null;
    }
}
