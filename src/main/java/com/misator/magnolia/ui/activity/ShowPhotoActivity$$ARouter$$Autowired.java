/*
 * Fills the picture list and start position of ShowPhotoActivity from the photo_url and
 * photo_position intent extras.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ShowPhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowPhotoActivity substitute = (ShowPhotoActivity)target;
    // A missing photo_url leaves picInfos null. A missing photo_position keeps the field's current
    // value, which is 0 on a fresh activity.
    substitute.picInfos = (ArrayList<String>)substitute.getIntent().getSerializableExtra("photo_url");
    substitute.position = substitute.getIntent().getIntExtra("photo_position", substitute.position);
  }
}
