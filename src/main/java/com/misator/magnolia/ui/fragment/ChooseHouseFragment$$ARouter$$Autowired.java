/*
 * Copies the long under "choose_address_id" in ChooseHouseFragment's arguments into addressId,
 * giving 0 when the key is missing; BaseFragment.onCreateView runs it through ARouter.inject.
 */
package com.misator.magnolia.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseHouseFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseHouseFragment substitute = (ChooseHouseFragment)target;
    substitute.addressId = substitute.getArguments().getLong("choose_address_id");
  }
}
