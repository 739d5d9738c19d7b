/*
 * Fills ChargeUnitFragment's @Autowired fields from its arguments bundle;
 * BaseFragment.onCreateView triggers it through ARouter.inject, so arguments must already be set.
 */
package com.misator.magnolia.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.bean.UnitResponse;

public class ChargeUnitFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargeUnitFragment substitute = (ChargeUnitFragment)target;
    substitute.unit = (UnitResponse) substitute.getArguments().getParcelable("charge_unit_key");
    // Bundle.getLong gives 0 when the key is absent, so communityId is not null after injection.
    substitute.communityId = substitute.getArguments().getLong("community_id");
  }
}
