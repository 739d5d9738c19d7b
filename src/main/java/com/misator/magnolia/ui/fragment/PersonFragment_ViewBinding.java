/*
 * Connects the views of a PersonFragment's layout to that fragment's fields, and later disconnects
 * them. The constructor looks up each view by id in the source view and stores it, cast to the
 * field's type, in the matching field; ButterKnife's findRequiredViewAsType throws if a view is
 * missing. unbind() reverses this, and may be called only once per binding.
 */
package com.misator.magnolia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); null means the bindings were already
   * cleared.
   */
  private PersonFragment target;

  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'orgName'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
    target.rlChangePwd = Utils.findRequiredViewAsType(source, R.id.rl_change_pwd, "field 'rlChangePwd'", RelativeLayout.class);
    target.deptName = Utils.findRequiredViewAsType(source, R.id.deptName, "field 'deptName'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    // The field name logout differs from its id, rl_logout; the quoted text names the field so a
    // failed lookup reports which field could not be bound.
    target.logout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'logout'", RelativeLayout.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind() finds target null and fails here, so any caller must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops referring to the fragment even
    // though it is about to be released.
    this.target = null;

    target.avatar = null;
    target.tvName = null;
    target.orgName = null;
    target.phoneNum = null;
    target.rlChangePwd = null;
    target.deptName = null;
    target.position = null;
    target.logout = null;
    target.tvProtocol = null;
    target.tvPrivacy = null;
  }
}
