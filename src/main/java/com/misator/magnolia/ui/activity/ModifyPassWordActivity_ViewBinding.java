/*
 * Binds the eleven views of ModifyPassWordActivity by id and loads the two eye drawables into eyeN
 * and eyeS. unbind clears only the view fields. The one-argument constructor searches the
 * activity's window decor view, and unbind nulls target on its first call, so a second call
 * throws.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ModifyPassWordActivity_ViewBinding implements Unbinder {
  private ModifyPassWordActivity target;

  @UiThread
  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // type, and the quoted field name goes into the message.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.autoCode = Utils.findRequiredViewAsType(source, R.id.auto_code, "field 'autoCode'", EditText.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    target.firstPwd = Utils.findRequiredViewAsType(source, R.id.first_pwd, "field 'firstPwd'", EditText.class);
    target.secondPwd = Utils.findRequiredViewAsType(source, R.id.second_pwd, "field 'secondPwd'", EditText.class);
    target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llFirstForget = Utils.findRequiredViewAsType(source, R.id.ll_first_forget, "field 'llFirstForget'", LinearLayout.class);
    target.llSecondForget = Utils.findRequiredViewAsType(source, R.id.ll_second_forget, "field 'llSecondForget'", LinearLayout.class);
    target.firstForget = Utils.findRequiredViewAsType(source, R.id.first_forget, "field 'firstForget'", ImageView.class);
    target.secondForget = Utils.findRequiredViewAsType(source, R.id.second_forget, "field 'secondForget'", ImageView.class);

    // Drawables are loaded through the source view's context: login_ic_eye_n for the masked state,
    // login_ic_eye_s for the shown state.
    Context context = source.getContext();
    target.eyeN = ContextCompat.getDrawable(context, R.drawable.login_ic_eye_n);
    target.eyeS = ContextCompat.getDrawable(context, R.drawable.login_ic_eye_s);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the check above and
    // throws rather than clearing again.
    this.target = null;

    // Views are dropped so code running later sees null, as the tvAuto checks in the activity
    // expect; eyeN and eyeS keep their drawables.
    target.phone = null;
    target.autoCode = null;
    target.tvAuto = null;
    target.firstPwd = null;
    target.secondPwd = null;
    target.success = null;
    target.rlBack = null;
    target.llFirstForget = null;
    target.llSecondForget = null;
    target.firstForget = null;
    target.secondForget = null;
  }
}
