/*
 * Fills the fragment's status and community list from its arguments bundle when inject is called,
 * so the arguments must be set before then.
 */
package com.misator.magnolia.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class WorkListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkListFragment substitute = (WorkListFragment)target;
    // A missing status key reads as 0, which the fragment later treats as the all-work-orders
    // case.
    substitute.status = substitute.getArguments().getInt("status_key");
    substitute.communityList = (ArrayList<com.misator.magnolia.bean.AutoCommunityResponse>) substitute.getArguments().getSerializable("community_list_key");
  }
}
