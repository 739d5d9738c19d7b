/*
 * Fills PaymentDetailActivity's id from the launching intent's "id" long extra when routing
 * injects the screen's fields.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =  ARouter.getInstance().navigation(SerializationService.class);
    PaymentDetailActivity substitute = (PaymentDetailActivity)target;
    // The current field value is the fallback, so a missing extra leaves id unchanged.
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
  }
}
