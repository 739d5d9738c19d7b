/*
 * Copies the "problem_id" long extra from the launching intent into WorkProblemActivity.problemId,
 * and keeps the field's current value, 0 for a new instance, when the extra is absent.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkProblemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkProblemActivity substitute = (WorkProblemActivity)target;
    substitute.problemId = substitute.getIntent().getLongExtra("problem_id", substitute.problemId);
  }
}
