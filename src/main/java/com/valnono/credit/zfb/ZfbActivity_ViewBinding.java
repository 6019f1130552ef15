/*
 * Binds ZfbActivity's annotated view fields to views found in its layout and routes clicks on the
 * renew view to its click method; unbind reverses both. The one-argument constructor searches the
 * activity's decor view. Each lookup throws if the id is missing or the view has the wrong type,
 * so the layout must hold all six views.
 */
package com.valnono.credit.zfb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnono.credit.R;
import com.valnono.credit.widget.ZfbQrcodeProgress;

public class ZfbActivity_ViewBinding implements Unbinder {
  private ZfbActivity target;

  /**
   * Holds the renew view so that unbind can detach its click listener.
   */
  private View view2131689719;

  @UiThread
  public ZfbActivity_ViewBinding(ZfbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZfbActivity_ViewBinding(final ZfbActivity target, View source) {
    this.target = target;

    View view;
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_renew_qrcode, "field 'tv_renew_qrcode' and method 'click'");
    target.tv_renew_qrcode = Utils.castView(view, R.id.tv_renew_qrcode, "field 'tv_renew_qrcode'", TextView.class);
    view2131689719 = view;
    // The debouncing listener drops closely repeated clicks, so one double tap does not request a
    // new code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.zfbProgress = Utils.findRequiredViewAsType(source, R.id.zfbProgress, "field 'zfbProgress'", ZfbQrcodeProgress.class);
    target.ll_again = Utils.findRequiredViewAsType(source, R.id.ll_again, "field 'll_again'", LinearLayout.class);
    target.ll_pb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'll_pb'", LinearLayout.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZfbActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qrcode = null;
    target.tv_renew_qrcode = null;
    target.zfbProgress = null;
    target.ll_again = null;
    target.ll_pb = null;
    target.tv_xieyi = null;

    view2131689719.setOnClickListener(null);
    view2131689719 = null;
  }
}
