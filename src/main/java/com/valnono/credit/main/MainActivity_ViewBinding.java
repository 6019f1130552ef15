/*
 * Binds MainActivity's ssrl and recyclerview fields to views found by id and clears them on
 * unbind. The one-argument constructor searches the activity's window decor view.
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

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'ssrl'", SuperSwipeRefreshLayout.class);
        // The field recyclerview is bound to the view whose id is recycleview; the two spellings
        // differ.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target is nulled on the first unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssrl = null;
        target.recyclerview = null;
    }
}
