/*
 * Copies the launch Intent's extras into the matching fields of an OwnerHandleActivity when inject
 * is called with that activity, reading the keys relateId, community_name, house_id, house_name
 * and community_list_key.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class OwnerHandleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OwnerHandleActivity substitute = (OwnerHandleActivity)target;
    // The field's current value is the default, so a missing long extra leaves relateId or houseId
    // unchanged; absent string and list extras become null.
    substitute.relateId = substitute.getIntent().getLongExtra("relateId", substitute.relateId);
    substitute.community_name = substitute.getIntent().getStringExtra("community_name");
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
    substitute.houseName = substitute.getIntent().getStringExtra("house_name");
    substitute.communityList = (ArrayList<com.misator.magnolia.bean.AutoCommunityResponse>) substitute.getIntent().getSerializableExtra("community_list_key");
  }
}
