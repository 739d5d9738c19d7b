/*
 * Copies the "web_path" and "web_title" string extras into X5WebActivity's webPath and webTitle.
 * Each field is null when its extra is missing, which the activity treats as no page to load and
 * no fixed title.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class X5WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    X5WebActivity substitute = (X5WebActivity)target;
    substitute.webPath = substitute.getIntent().getStringExtra("web_path");
    substitute.webTitle = substitute.getIntent().getStringExtra("web_title");
  }
}
