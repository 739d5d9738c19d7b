/*
 * Holds the fragment only between construction and unbind; unbind nulls both the field and its own
 * reference, so the fragment's view is not kept.
 */
package com.misator.magnolia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

/**
 * Binds R.id.recycler into the building drawer's recyclerView field.
 */
public class ChargeBuildingFragment_ViewBinding implements Unbinder {
  private ChargeBuildingFragment target;

  /**
   * source is the fragment's root view; a missing recycler, or one of a different type, makes the
   * lookup throw.
   */
  @UiThread
  public ChargeBuildingFragment_ViewBinding(ChargeBuildingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeBuildingFragment target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
