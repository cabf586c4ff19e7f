/*
 * Lists one message category as rows inflated into a LinearLayout. The category comes from the
 * arguments written by newInstance and defaults to "PUM". Each onResume posts a page-1
 * MESSAGE_LIST request and rebuilds the rows from the reply. messagesOf picks the category's list
 * from the data, and showMessages replaces the rows or shows the empty label. A tap opens PUM
 * messages in PumMessageDetailsActivity and any other type in NoticeDetailActivity.
 */
package com.callazo.wanka.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseFragment;
import com.callazo.wanka.model.bean.MessageDetails;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.ui.activity.NoticeDetailActivity;
import com.callazo.wanka.ui.activity.PumMessageDetailsActivity;
import com.callazo.wanka.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * One page of the message centre: the messages of one category, newest first, unread ones marked.
 * Reloaded each time the page shows, so a message read in its detail shows as read.
 */
public class MessageListFragment extends BaseFragment {

    /**
     * The same key is written by newInstance and read by initParams.
     */
    private static final String KEY_CATEGORY = "category";

    private String category;
    private LinearLayout llMessageList;
    private TextView tvMessageEmpty;

    public static MessageListFragment newInstance(String category) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initParams() {
        // Both a missing bundle and a missing key fall back to "PUM".
        category = getArguments() == null ? "PUM" : getArguments().getString(KEY_CATEGORY, "PUM");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are found here, before onResume, so they are set by the time a load's
        // callback uses them.
        llMessageList = view.findViewById(R.id.ll_message_list);
        tvMessageEmpty = view.findViewById(R.id.tv_message_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    private void loadMessages() {
        HashMap<String, String> map = new HashMap<>();
        map.put("msgCategory", category);
        // Only the first page is requested, and there is no code here to load further pages.
        map.put("pageNum", "1");
        CustomOkHttpUtils.post(WankaApiUrls.MESSAGE_LIST, tag).params(map).build()
                .execute(new GenericsCallback<MessageDetails>() {
                    @Override
                    public void onResponse(MessageDetails response, int id) {
                        // The reply can arrive after the view is gone or the fragment is detached.
                        // Touching the views then would use stale ones, so the reply is dropped.
                        if (viewDestroyed || getActivity() == null) {
                            return;
                        }
                        // Both checks must pass. A bad status, like a network error, shows the
                        // empty state instead of leaving old rows in place.
                        if (CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), getActivity())
                                && CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                            showMessages(messagesOf(response.getData()));
                        } else {
                            showMessages(null);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!viewDestroyed && getActivity() != null) {
                            showMessages(null);
                        }
                    }
                });
    }

    private List<? extends MessageDetails.DataBean.DetailsBean> messagesOf(MessageDetails.DataBean data) {
        // Any category other than the three named falls through to the bonus list. For example,
        // "XYZ" returns getBonusDetails().
        switch (category) {
            case "PUM":
                return data.getPumDetails();
            case "SYS":
                return data.getSysDetails();
            case "ACTIVITY":
                return data.getActivityDetails();
            default:
                return data.getBonusDetails();
        }
    }

    private void showMessages(List<? extends MessageDetails.DataBean.DetailsBean> messages) {
        // Clearing first makes each reload replace the rows instead of appending to them.
        llMessageList.removeAllViews();
        // A failed load, passed as null, and an empty list both show the empty label.
        boolean empty = messages == null || messages.isEmpty();
        tvMessageEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (MessageDetails.DataBean.DetailsBean message : messages) {
            // attachToRoot false lets the row take layout params from llMessageList, and addView
            // attaches it at the end of the loop body.
            View item = inflater.inflate(R.layout.item_notice_message, llMessageList, false);
            ((TextView) item.findViewById(R.id.tv_msg_title)).setText(message.getMsgTitle());
            ((TextView) item.findViewById(R.id.tv_msg_time)).setText(message.getMsgTime());
            ((TextView) item.findViewById(R.id.tv_msg_summary)).setText(message.getMsgSummary());
            // The unread dot shows only when the message is not yet read.
            item.findViewById(R.id.view_msg_unread).setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
            item.setOnClickListener(v -> openDetail(message));
            llMessageList.addView(item);
        }
    }

    private void openDetail(MessageDetails.DataBean.DetailsBean message) {
        Intent intent;
        // The screen is chosen by the message's runtime class. PumDetailsBean goes out under
        // "pumMessageDetail" and every other type under "sysMessageDetail". Passing it through
        // putExtra needs the bean to be Serializable or Parcelable.
        if (message instanceof MessageDetails.DataBean.PumDetailsBean) {
            intent = new Intent(getActivity(), PumMessageDetailsActivity.class);
            intent.putExtra("pumMessageDetail", message);
        } else {
            intent = new Intent(getActivity(), NoticeDetailActivity.class);
            intent.putExtra("sysMessageDetail", message);
        }
        startActivity(intent);
    }
}
