/*
 * Connects PayActivity's checkbox and protocol text view, and sends taps on the share icon and the
 * confirm button to PayActivity.click through debouncing listeners. unbind clears everything it
 * set and may run only once per binding.
 */
package com.valnono.credit.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnono.credit.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View view2131886361;

  private View view2131886402;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw if the id is absent or the view has the wrong type.
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.cb_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cb_xieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'click'");
    view2131886361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'click'");
    view2131886402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_xieyi = null;
    target.cb_xieyi = null;

    view2131886361.setOnClickListener(null);
    view2131886361 = null;
    view2131886402.setOnClickListener(null);
    view2131886402 = null;
  }
}
