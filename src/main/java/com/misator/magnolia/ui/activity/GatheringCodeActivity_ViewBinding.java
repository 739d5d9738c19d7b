/*
 * Binds GatheringCodeActivity's views and drawables onto its fields and clears the views again.
 * The one-argument constructor passes the window's decor view as the lookup root. The two-argument
 * constructor resolves each view by id and then loads the five drawables through ContextCompat
 * from the source view's context. unbind nulls only the fourteen view fields and the target
 * reference, and throws if it is called twice.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class GatheringCodeActivity_ViewBinding implements Unbinder {
  private GatheringCodeActivity target;

  /**
   * The decor view is the window's root, so every id in the activity's layout can be reached from
   * it.
   */
  public GatheringCodeActivity_ViewBinding(GatheringCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatheringCodeActivity_ViewBinding(GatheringCodeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the quoted field name in the
    // message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.llWXPay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'llWXPay'", LinearLayout.class);
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAliPay'", LinearLayout.class);
    target.checkScan = Utils.findRequiredViewAsType(source, R.id.check_scan, "field 'checkScan'", LinearLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWxpay = Utils.findRequiredViewAsType(source, R.id.iv_wxpay, "field 'ivWxpay'", ImageView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", LinearLayout.class);
    target.show = Utils.findRequiredViewAsType(source, R.id.show, "field 'show'", LinearLayout.class);
    target.checkShow = Utils.findRequiredViewAsType(source, R.id.check_show, "field 'checkShow'", TextView.class);
    target.scanWX = Utils.findRequiredViewAsType(source, R.id.scan_wx, "field 'scanWX'", LinearLayout.class);
    target.scanAli = Utils.findRequiredViewAsType(source, R.id.scan_ali, "field 'scanAli'", LinearLayout.class);
    target.llCash = Utils.findRequiredViewAsType(source, R.id.ll_cash, "field 'llCash'", LinearLayout.class);
    // The drawables come from resources through source's context, not from the view hierarchy, so
    // none of them needs an id in the layout.
    Context context = source.getContext();
    target.background = ContextCompat.getDrawable(context, R.drawable.shape_gathering_backgroud_bg);
    target.alipaySelect = ContextCompat.getDrawable(context, R.drawable.alipay_select);
    target.alipayNormal = ContextCompat.getDrawable(context, R.drawable.alipay_normal_new);
    target.wxpayNormal = ContextCompat.getDrawable(context, R.drawable.wxpay_normal);
    target.wxpaySelect = ContextCompat.getDrawable(context, R.drawable.login_weixin);
  }

  @Override
  public void unbind() {
    GatheringCodeActivity target = this.target;
    // target is nulled on the first call, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The drawable fields keep their values after unbind; only the views are released.
    target.rlBack = null;
    target.tvFee = null;
    target.llWXPay = null;
    target.llAliPay = null;
    target.checkScan = null;
    target.ivCode = null;
    target.ivAlipay = null;
    target.ivWxpay = null;
    target.scan = null;
    target.show = null;
    target.checkShow = null;
    target.scanWX = null;
    target.scanAli = null;
    target.llCash = null;
  }
}
