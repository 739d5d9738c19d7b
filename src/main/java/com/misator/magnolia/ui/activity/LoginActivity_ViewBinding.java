/*
 * Binds the login screen's views and four drawables onto LoginActivity fields and clears the views
 * again. Lookups run against the given root view, which the one-argument constructor takes from
 * the activity window's decor view. Views are resolved first, then the drawables through
 * ContextCompat from that root's context. unbind nulls each view field and the target reference
 * but leaves the drawables set, and a second call throws.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the decor view so that ids anywhere in the activity's content can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is of another class, naming
    // the field in the message, so a layout without one of these ids fails at binding time.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAuto = Utils.findRequiredViewAsType(source, R.id.et_auto, "field 'etAuto'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    target.tvSmsLogin = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", EditText.class);
    target.etBindAuto = Utils.findRequiredViewAsType(source, R.id.et_bind_auto, "field 'etBindAuto'", EditText.class);
    target.tvBindCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_bind_code, "field 'tvBindCode'", TextView.class);
    target.tvBindLogin = Utils.findRequiredViewAsType(source, R.id.tv_bind_login, "field 'tvBindLogin'", TextView.class);
    // includeBind is fetched as a plain View with no class check, so any view carrying this id
    // satisfies it.
    target.includeBind = Utils.findRequiredView(source, R.id.include_bind, "field 'includeBind'");
    target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
    target.llPWd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPWd'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.llEye = Utils.findRequiredViewAsType(source, R.id.ll_eye, "field 'llEye'", LinearLayout.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    // The two eye drawables and the two check drawables load from source's context; none of them
    // has to be present in the layout.
    Context context = source.getContext();
    target.eyeN = ContextCompat.getDrawable(context, R.drawable.login_ic_eye_n);
    target.eyeS = ContextCompat.getDrawable(context, R.drawable.login_ic_eye_s);
    target.checkNormal = ContextCompat.getDrawable(context, R.drawable.ic_check_normal);
    target.checkSelect = ContextCompat.getDrawable(context, R.drawable.ic_check_select);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first call, so any later unbind stops here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; eyeN, eyeS, checkNormal and checkSelect keep their drawables.
    target.etPhone = null;
    target.etAuto = null;
    target.tvLogin = null;
    target.tvSmsCode = null;
    target.tvSmsLogin = null;
    target.tvPwdLogin = null;
    target.ivWx = null;
    target.rlLogin = null;
    target.etBindPhone = null;
    target.etBindAuto = null;
    target.tvBindCode = null;
    target.tvBindLogin = null;
    target.includeBind = null;
    target.llAuto = null;
    target.llPWd = null;
    target.etPwd = null;
    target.ivProtocol = null;
    target.tvProtocol = null;
    target.tvPrivacy = null;
    target.llEye = null;
    target.ivEye = null;
  }
}
