/*
 * Fills ChargeWorkActivity's fields from intent extras: the parcelable work detail under
 * "work_detail", and the problem and house ids as longs. Each id keeps its current value, zero
 * unless set, when its extra is missing.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.bean.WorkDetailResponse;

public class ChargeWorkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargeWorkActivity substitute = (ChargeWorkActivity)target;
    // Without "work_detail" the response stays null, and initData then fills no fields.
    substitute.response = (WorkDetailResponse) substitute.getIntent().getParcelableExtra("work_detail");
    substitute.problemId = substitute.getIntent().getLongExtra("problem_id", substitute.problemId);
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
  }
}
