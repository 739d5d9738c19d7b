/*
 * initView sets up the adapter and the item click. Every onResume replaces the adapter's data with
 * a fresh conversation list fetched from the IM SDK. A click turns the tapped conversation into a
 * ChatInfo and routes to the chat room with it.
 */
package com.misator.magnolia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.bean.ChatInfo;
import com.misator.magnolia.ui.adapter.MessageListAdapter;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Messages tab: the IM conversations with residents. Tapping one opens the chat.
 */
public class MessageListFragment extends BaseFragment {

    RecyclerView recycler;

    private MessageListAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_message_list_layout;
    }

    @Override
    protected void initView() {
        mAdapter = new MessageListAdapter(R.layout.view_message_list_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter);
        // position indexes the adapter's current data, so the conversation used is the one shown
        // in that row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            V2TIMConversation conversation = mAdapter.getData().get(position);
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setUserId(conversation.getUserID());
            chatInfo.setChatName(conversation.getShowName());
            chatInfo.setType(1);
            ARouter.getInstance().build("/activity/chat_room")
                    .withSerializable("chat_info", chatInfo)
                    .navigation();
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloaded on every return, so unread dots and last messages follow the chats.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Asks from the start (seq 0) for at most 100 conversations; conversations beyond the
        // first 100 are not fetched.
        V2TIMManager.getInstance().getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // The adapter exists only after initView has run, so the update is skipped before
                // then.
                if (mAdapter != null) {
                    mAdapter.setNewData(result.getConversationList());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Errors are only logged, so the list keeps its previous contents.
                LogUtil.e(MessageListFragment.class.getSimpleName(), " code :" + code + " ; " + desc);
            }
        });
    }

    /**
     * No lazy loading; the list is loaded in onResume.
     */
    @Override
    protected void lazyInitBusiness() {

    }
}
