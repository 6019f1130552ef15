/*
 * Binds the protocal TextView of a ProtocalActivity and clears it again. The one-argument
 * constructor looks the view up in the activity's decor view. unbind nulls the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.valnono.credit.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnono.credit.R;

public class ProtocalActivity_ViewBinding implements Unbinder {
  private ProtocalActivity target;

  @UiThread
  public ProtocalActivity_ViewBinding(ProtocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocalActivity_ViewBinding(ProtocalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not a TextView, and the
    // quoted field name is used in its error message.
    target.protocal = Utils.findRequiredViewAsType(source, R.id.protocal, "field 'protocal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocal = null;
  }
}
