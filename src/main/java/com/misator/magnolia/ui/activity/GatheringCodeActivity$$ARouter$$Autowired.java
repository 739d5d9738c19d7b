/*
 * Copies the extras of the Intent that opened GatheringCodeActivity into its routed fields. The
 * long and double reads pass the field's current value as the default, so an absent extra leaves
 * that field unchanged. The item-id list and the remark become null when their extras are absent.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class GatheringCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GatheringCodeActivity substitute = (GatheringCodeActivity)target;
    substitute.communityId = substitute.getIntent().getLongExtra("community_id", substitute.communityId);
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
    substitute.itemIds = (ArrayList) substitute.getIntent().getSerializableExtra("acct_item_ids");
    substitute.amount = substitute.getIntent().getDoubleExtra("pay_amount", substitute.amount);
    substitute.remark = substitute.getIntent().getStringExtra("remark_key");
  }
}
