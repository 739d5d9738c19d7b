/*
 * Reads the "community_list_key" extra from the launching intent into the target activity's
 * communityList field. The cast assumes the target is a CreateWarrantyActivity and that the extra
 * holds an ArrayList of AutoCommunityResponse.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateWarrantyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateWarrantyActivity substitute = (CreateWarrantyActivity)target;
    substitute.communityList = (java.util.ArrayList<com.misator.magnolia.bean.AutoCommunityResponse>)substitute.getIntent().getSerializableExtra("community_list_key");
  }
}
