/*
 * Fills the detail activity's itemResponse from the parcelable "busi_item_key" extra and its
 * communityList from "community_list_key", the keys the list screen uses when routing here. An
 * absent extra leaves its field null.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateWarrantyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateWarrantyDetailActivity substitute = (CreateWarrantyDetailActivity)target;
    substitute.itemResponse = substitute.getIntent().getParcelableExtra("busi_item_key");
    substitute.communityList = (java.util.ArrayList<com.misator.magnolia.bean.AutoCommunityResponse>)substitute.getIntent().getSerializableExtra("community_list_key");
  }
}
