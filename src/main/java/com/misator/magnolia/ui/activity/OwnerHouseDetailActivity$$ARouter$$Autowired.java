/*
 * Copies the launching Intent's "house_id" long extra into the detail activity's houseId field. If
 * the extra is absent, the field keeps its current value. The router's serialization service is
 * looked up first on each injection.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OwnerHouseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OwnerHouseDetailActivity substitute = (OwnerHouseDetailActivity)target;
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
  }
}
