/*
 * Fills the fields of RepairDetailActivity from the intent extras community_id, house_id,
 * year_key, charge_item_key and repair_amount.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.bean.ChargeItemResponse;

public class RepairDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RepairDetailActivity substitute = (RepairDetailActivity)target;
    // Each long extra falls back to the field's current value when it is absent.
    substitute.communityId = substitute.getIntent().getLongExtra("community_id", substitute.communityId);
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
    substitute.year = substitute.getIntent().getLongExtra("year_key", substitute.year);
    // The object and string extras have no fallback and become null when absent, and initView
    // reads itemResponse without checking for null.
    substitute.itemResponse = (ChargeItemResponse) substitute.getIntent().getParcelableExtra("charge_item_key");
    substitute.repairAmount = substitute.getIntent().getStringExtra("repair_amount");
  }
}
