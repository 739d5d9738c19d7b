/*
 * Copies the "community_list_key" serializable extra from the target activity's launching intent
 * into its communityList field, cast to a list of AutoCommunityResponse. If the intent has no such
 * extra, the field is set to null.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class OwnerManageActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OwnerManageActivity substitute = (OwnerManageActivity)target;
        substitute.communityList = (ArrayList<com.misator.magnolia.bean.AutoCommunityResponse>)substitute.getIntent().getSerializableExtra("community_list_key");
    }
}
