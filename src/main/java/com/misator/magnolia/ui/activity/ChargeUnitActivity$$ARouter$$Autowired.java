/*
 * Fills ChargeUnitActivity's communityList from the "community_key" intent extra, cast to a list
 * of community responses, after looking up ARouter's serialization service.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.bean.AutoCommunityResponse;

import java.util.ArrayList;

public class ChargeUnitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargeUnitActivity substitute = (ChargeUnitActivity)target;
    // A missing extra leaves communityList null, which initView and showCommunityDialog both check
    // for.
    substitute.communityList = (ArrayList<AutoCommunityResponse>)substitute.getIntent().getSerializableExtra("community_key");
  }
}
