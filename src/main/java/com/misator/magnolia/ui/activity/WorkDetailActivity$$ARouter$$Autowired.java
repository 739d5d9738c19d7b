/*
 * Injector that ARouter runs for WorkDetailActivity: inject casts the target and copies the
 * community_id, problem_id and house_id long extras from its launch intent into the matching
 * fields.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkDetailActivity substitute = (WorkDetailActivity)target;
    // Each missing extra falls back to the field's current value, so an absent id stays as it was.
    substitute.communityId = substitute.getIntent().getLongExtra("community_id", substitute.communityId);
    substitute.problemId = substitute.getIntent().getLongExtra("problem_id", substitute.problemId);
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
  }
}
