/*
 * Copies the community_id and house_id intent extras into the communityId and houseId fields of
 * PaymentRecordsActivity.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentRecordsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentRecordsActivity substitute = (PaymentRecordsActivity)target;
    // getLongExtra falls back to the field's current value, so a missing extra leaves the field
    // unchanged, which is 0 on a freshly created activity.
    substitute.communityId = substitute.getIntent().getLongExtra("community_id", substitute.communityId);
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
  }
}
