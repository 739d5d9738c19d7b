/*
 * When ARouter injects a ModifyPassWordActivity, this sets its phoneNum from the String intent
 * extra "phone_num", leaving it null if the extra is absent. The SerializationService lookup runs
 * again on each inject.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyPassWordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyPassWordActivity substitute = (ModifyPassWordActivity)target;
    substitute.phoneNum = substitute.getIntent().getStringExtra("phone_num");
  }
}
