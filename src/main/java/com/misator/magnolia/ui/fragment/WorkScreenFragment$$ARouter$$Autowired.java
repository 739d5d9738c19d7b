/*
 * Copies two lists from the fragment's argument bundle into its communityList and busiList fields,
 * reading the keys "community_list_key" and "choose_busi_key" and casting each Serializable back
 * to an ArrayList.
 */
package com.misator.magnolia.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkScreenFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WorkScreenFragment substitute = (WorkScreenFragment)target;
        // getArguments() is used without a null check, so the fragment must carry an argument
        // bundle before inject runs.
        substitute.communityList = (java.util.ArrayList<com.misator.magnolia.bean.AutoCommunityResponse>)substitute.getArguments().getSerializable("community_list_key");
        substitute.busiList = (java.util.ArrayList<com.misator.magnolia.bean.BusiItemResponse>)substitute.getArguments().getSerializable("choose_busi_key");
    }
}
