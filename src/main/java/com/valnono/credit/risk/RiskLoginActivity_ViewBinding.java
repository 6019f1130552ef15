/*
 * Fills RiskLoginActivity's annotated view fields by looking up each id in a source view and
 * casting the result to the field's type. The one-argument constructor uses the window's decor
 * view as that source. unbind nulls the stored target and every field, so a second call throws
 * IllegalStateException.
 */
package com.valnono.credit.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnono.credit.R;

public class RiskLoginActivity_ViewBinding implements Unbinder {
  private RiskLoginActivity target;

  @UiThread
  public RiskLoginActivity_ViewBinding(RiskLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskLoginActivity_ViewBinding(RiskLoginActivity target, View source) {
    this.target = target;

    // Fails when an id is missing from the layout or has another view type; the quoted field name
    // appears in that error.
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.cb_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cb_xieyi'", CheckBox.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sure = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_idcard = null;
    target.cb_xieyi = null;
    target.tv_xieyi = null;
  }
}
