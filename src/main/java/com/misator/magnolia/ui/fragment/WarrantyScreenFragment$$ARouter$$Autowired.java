/*
 * ARouter injector that fills a WarrantyScreenFragment's communityList from the fragment's
 * arguments.
 */
package com.misator.magnolia.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class WarrantyScreenFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WarrantyScreenFragment substitute = (WarrantyScreenFragment)target;
    // getArguments() must be non-null here; if the "community_list_key" entry is absent, the list
    // becomes null.
    substitute.communityList = (ArrayList<com.misator.magnolia.bean.AutoCommunityResponse>)substitute.getArguments().getSerializable("community_list_key");
  }
}
