/*
 * ButterKnife binder that assigns the six annotated Home views from a root view and clears them
 * again on unbind.
 */
package com.evtavex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Home_ViewBinding<T extends Home> implements Unbinder {
  protected T target;

  @UiThread
  public Home_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or the view has a different type, so a layout
    // change must keep all six IDs and types.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lldwload = Utils.findRequiredViewAsType(source, R.id.lldwload, "field 'lldwload'", LinearLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.tvinstal = Utils.findRequiredViewAsType(source, R.id.tvinstal, "field 'tvinstal'", TextView.class);
    target.llplaystore = Utils.findRequiredViewAsType(source, R.id.llplaystore, "field 'llplaystore'", LinearLayout.class);
    target.tvUpdateFrmPlay = Utils.findRequiredViewAsType(source, R.id.tvUpdateFrmPlay, "field 'tvUpdateFrmPlay'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStatus = null;
    target.lldwload = null;
    target.tvUpdate = null;
    target.tvinstal = null;
    target.llplaystore = null;
    target.tvUpdateFrmPlay = null;

    this.target = null;
  }
}
