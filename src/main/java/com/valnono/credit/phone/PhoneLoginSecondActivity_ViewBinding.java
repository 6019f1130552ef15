/*
 * Binds the seven @BindView fields of PhoneLoginSecondActivity to their views by id, and sets them
 * back to null on unbind.
 */
package com.valnono.credit.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnono.credit.R;

public class PhoneLoginSecondActivity_ViewBinding implements Unbinder {
  private PhoneLoginSecondActivity target;

  @UiThread
  public PhoneLoginSecondActivity_ViewBinding(PhoneLoginSecondActivity target) {
    // Looks up the ids anywhere in the activity window, through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginSecondActivity_ViewBinding(PhoneLoginSecondActivity target, View source) {
    this.target = target;

    target.divide_5 = Utils.findRequiredView(source, R.id.divide_5, "field 'divide_5'");
    target.bg_5 = Utils.findRequiredViewAsType(source, R.id.bg_5, "field 'bg_5'", LinearLayout.class);
    target.et_verifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'et_verifycode'", EditText.class);
    target.tv_get_verify = Utils.findRequiredViewAsType(source, R.id.tv_get_verify, "field 'tv_get_verify'", TextView.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.cb_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cb_xieyi'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divide_5 = null;
    target.bg_5 = null;
    target.et_verifycode = null;
    target.tv_get_verify = null;
    target.tv_xieyi = null;
    target.tv_sure = null;
    target.cb_xieyi = null;
  }
}
