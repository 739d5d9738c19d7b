/*
 * Connects WorkDetailActivity's view fields to the views in its layout, resolves two colours, and
 * later releases the views. The constructor must run before the activity reads any of these
 * fields. unbind clears every view field, so the activity must not use them afterwards, and
 * calling unbind twice throws. The fields are assigned directly on the activity, so they cannot be
 * private there.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses its null state to detect a second call.
   */
  private WorkDetailActivity target;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // The one-argument form searches the whole window through the decor view, while the
    // two-argument form accepts any root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field named in its message when the id is absent under source or
    // the view has another type, so a layout change shows up at bind time instead of as a null
    // field later.
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    // Field names do not always match ids: imageRecycler reads R.id.image and dealEndDate reads
    // R.id.tv_dealEndDate, so renaming an id means editing the lookup, not the field.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageRecycler'", RecyclerView.class);
    target.tvRedeploy = Utils.findRequiredViewAsType(source, R.id.tv_redeploy, "field 'tvRedeploy'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.communityName, "field 'communityName'", TextView.class);
    target.problemTypeMsg = Utils.findRequiredViewAsType(source, R.id.problemTypeMsg, "field 'problemTypeMsg'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'createDate'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.problemDetail = Utils.findRequiredViewAsType(source, R.id.problemDetail, "field 'problemDetail'", TextView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", RecyclerView.class);
    // dealDetail is the one EditText here, so the layout must keep an editable view under this id.
    target.dealDetail = Utils.findRequiredViewAsType(source, R.id.dealDetail, "field 'dealDetail'", EditText.class);
    target.detailCount = Utils.findRequiredViewAsType(source, R.id.detail_count, "field 'detailCount'", TextView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedBack'", LinearLayout.class);
    // feedback and schedule are bound as plain View through findRequiredView, so any view type
    // under these ids is accepted.
    target.feedback = Utils.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.schedule = Utils.findRequiredView(source, R.id.schedule, "field 'schedule'");
    target.scheduleRecycler = Utils.findRequiredViewAsType(source, R.id.schedule_recycler, "field 'scheduleRecycler'", RecyclerView.class);
    target.feedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'feedContent'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.llNot = Utils.findRequiredViewAsType(source, R.id.ll_not, "field 'llNot'", LinearLayout.class);
    target.llGathering = Utils.findRequiredViewAsType(source, R.id.ll_gathering, "field 'llGathering'", LinearLayout.class);
    target.gathering = Utils.findRequiredViewAsType(source, R.id.gathering, "field 'gathering'", TextView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.rlSchedule = Utils.findRequiredViewAsType(source, R.id.rl_schedule, "field 'rlSchedule'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDealDetail = Utils.findRequiredViewAsType(source, R.id.tv_dealDetail, "field 'tvDealDetail'", TextView.class);
    target.serviceQuality = Utils.findRequiredViewAsType(source, R.id.serviceQuality, "field 'serviceQuality'", TextView.class);
    // Both rating bars must be MaterialRatingBar instances in the layout, or the typed lookup
    // fails.
    target.rbServiceQuality = Utils.findRequiredViewAsType(source, R.id.rb_serviceQuality, "field 'rbServiceQuality'", MaterialRatingBar.class);
    target.rbResponseSpeed = Utils.findRequiredViewAsType(source, R.id.rb_responseSpeed, "field 'rbResponseSpeed'", MaterialRatingBar.class);
    target.responseSpeed = Utils.findRequiredViewAsType(source, R.id.responseSpeed, "field 'responseSpeed'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", TextView.class);
    target.payTypeMsg = Utils.findRequiredViewAsType(source, R.id.payTypeMsg, "field 'payTypeMsg'", TextView.class);
    target.payDate = Utils.findRequiredViewAsType(source, R.id.payDate, "field 'payDate'", TextView.class);
    target.dealEndDate = Utils.findRequiredViewAsType(source, R.id.tv_dealEndDate, "field 'dealEndDate'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

    // Colours are resolved once, at bind time, from the source view's context, so gray and red
    // hold fixed colour ints; unbind leaves them as they are.
    Context context = source.getContext();
    target.gray = ContextCompat.getColor(context, R.color.color_999999);
    target.red = ContextCompat.getColor(context, R.color.color_ff4220);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view reference so the activity no longer holds the view tree; the order of these
    // assignments makes no difference.
    target.tvSuccess = null;
    target.imageRecycler = null;
    target.tvRedeploy = null;
    target.contactName = null;
    target.contactPhone = null;
    target.communityName = null;
    target.problemTypeMsg = null;
    target.createDate = null;
    target.rlBack = null;
    target.problemDetail = null;
    target.upload = null;
    target.dealDetail = null;
    target.detailCount = null;
    target.llChat = null;
    target.llCall = null;
    target.llFeedBack = null;
    target.feedback = null;
    target.llSchedule = null;
    target.schedule = null;
    target.scheduleRecycler = null;
    target.feedContent = null;
    target.tvCancel = null;
    target.tvSchedule = null;
    target.llButton = null;
    target.llNot = null;
    target.llGathering = null;
    target.gathering = null;
    target.llEvaluate = null;
    target.rlSchedule = null;
    target.tvStatus = null;
    target.tvDealDetail = null;
    target.serviceQuality = null;
    target.rbServiceQuality = null;
    target.rbResponseSpeed = null;
    target.responseSpeed = null;
    target.content = null;
    target.payAmount = null;
    target.payTypeMsg = null;
    target.payDate = null;
    target.dealEndDate = null;
    target.title = null;
  }
}
