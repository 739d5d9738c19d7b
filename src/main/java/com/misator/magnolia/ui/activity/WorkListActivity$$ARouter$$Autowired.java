/*
 * Injects the launching intent's "community_list_key" extra into a WorkListActivity by reading it
 * as a serializable extra and casting it to the activity's community list.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class WorkListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkListActivity substitute = (WorkListActivity)target;
    // getSerializableExtra returns null when the extra is absent, so communityList can be null.
    substitute.communityList = (ArrayList)substitute.getIntent().getSerializableExtra("community_list_key");
  }
}
