/*
 * Copies the "phone" and "call_id" string extras of the launching intent into CallPhoneActivity's
 * fields when inject is given that screen.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CallPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CallPhoneActivity substitute = (CallPhoneActivity)target;
    // getStringExtra yields null for a missing extra, so either field can end up null.
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.call_id = substitute.getIntent().getStringExtra("call_id");
  }
}
