/*
 * Binds the activity's view fields to views found by id, and clears them again. The one-argument
 * constructor searches the window's decor view; the two-argument one searches any given root and
 * assigns all eleven fields, failing if a required id is missing or has another type. unbind sets
 * every field back to null and drops the target, so a second call throws IllegalStateException.
 */
package com.misator.magnolia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class OwnerHandleActivity_ViewBinding implements Unbinder {
  private OwnerHandleActivity target;

  @UiThread
  public OwnerHandleActivity_ViewBinding(OwnerHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerHandleActivity_ViewBinding(OwnerHandleActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view cannot be found.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.communityName, "field 'communityName'", TextView.class);
    // The layout id house_name feeds the field etHouseName, so id and field names differ here.
    target.etHouseName = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'etHouseName'", EditText.class);
    target.custName = Utils.findRequiredViewAsType(source, R.id.custName, "field 'custName'", EditText.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    target.certCode = Utils.findRequiredViewAsType(source, R.id.certCode, "field 'certCode'", EditText.class);
    target.rlOwner = Utils.findRequiredViewAsType(source, R.id.rl_owner, "field 'rlOwner'", RelativeLayout.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerHandleActivity target = this.target;
    // Clearing target first makes unbind usable once; the binding cannot be reused afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.cancel = null;
    target.confirm = null;
    target.communityName = null;
    target.etHouseName = null;
    target.custName = null;
    target.phoneNum = null;
    target.certCode = null;
    target.rlOwner = null;
    target.owner = null;
    target.title = null;
  }
}
