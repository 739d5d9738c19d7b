/*
 * Copies two launch extras, chat_info and phone_num, from the activity's own Intent into its
 * chatInfo and phone fields when ARouter calls inject with the activity instance.
 */
package com.misator.magnolia.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.bean.ChatInfo;

public class ChatRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatRoomActivity substitute = (ChatRoomActivity)target;
    // The cast fails if chat_info holds some other Serializable type; a missing extra leaves the
    // field null.
    substitute.chatInfo = (com.misator.magnolia.bean.ChatInfo) substitute.getIntent().getSerializableExtra("chat_info");
    substitute.phone = substitute.getIntent().getStringExtra("phone_num");
  }
}
