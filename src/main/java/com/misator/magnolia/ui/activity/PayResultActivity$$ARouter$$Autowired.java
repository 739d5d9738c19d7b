/*
 * Fills PayResultActivity.trade_no from the intent's long extra "trade_no". The field's current
 * value is passed as the default, so a missing extra leaves it unchanged.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayResultActivity substitute = (PayResultActivity)target;
    substitute.trade_no = substitute.getIntent().getLongExtra("trade_no", substitute.trade_no);
  }
}
