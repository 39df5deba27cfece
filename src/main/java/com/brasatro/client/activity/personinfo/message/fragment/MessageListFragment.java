/*
 * Shows one category of messages in a pull-to-refresh list: activity, order or system, chosen by
 * the "type" argument 1, 2 or 3. The type field is read in onCreateView. It later picks the
 * endpoint for loading and clearing, the red-dot key updated after a clear, and how a tapped item
 * is routed. Paging works through requestData and requestNextData, which share the requestUrl
 * field and swap the SpringView footer by page position. showClear asks for confirmation before
 * clearMessage deletes every message of the current type. A tap marks the item read locally,
 * reports it through an order or system read call and opens a screen chosen by the message's own
 * type.
 */
package com.brasatro.client.activity.personinfo.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.circle.CommentDetailActivity;
import com.brasatro.client.activity.order.carowner.OrderCarDetailActivity;
import com.brasatro.client.activity.order.receiptorder.CarOwnerReceiptAllActivity;
import com.brasatro.client.activity.order.rentorder.OrderRentDetailActivity;
import com.brasatro.client.activity.personinfo.message.MyMessageSettingDetailActivity;
import com.brasatro.client.activity.personinfo.myauto.MyAutoAddOneActivity;
import com.brasatro.client.activity.personinfo.wallet.PersonWalletActivity;
import com.brasatro.client.adapter.MyMessageListAdapter;
import com.brasatro.client.model.MessageInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MessageListResponse;
import com.brasatro.client.utils.RedDotDataManager;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 我的消息---消息列表（活动、订单、系统）
 */

public class MessageListFragment extends Fragment implements MyMessageListAdapter.OnItemClick {
    /**
     * Every page callback ends this view's refresh or load-more state, on success and on error.
     */
    SpringView sv;
    ImageView iv_empty;
    MyMessageListAdapter meetingSelectedListAdapter;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    /**
     * Set only when type is 1, 2 or 3; the pull listeners read it at pull time.
     */
    String requestUrl;
    /**
     * Fragment-level category, 0 when no "type" argument is given. Inside onClickMark a local
     * variable of the same name hides it.
     */
    int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.activity_my_message_type_all, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        iv_empty = (ImageView) mContentView.findViewById(R.id.iv_empty);
        sv = (SpringView) mContentView.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData(requestUrl);
            }

            @Override
            public void onLoadmore() {
                requestNextData(requestUrl);
            }
        });
        //消息列表
        RecyclerView rlOther = (RecyclerView) mContentView.findViewById(R.id.rl_other);
        rlOther.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 16)));
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(getActivity());
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        rlOther.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new MyMessageListAdapter(getActivity());
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);
        // Example: type 2 selects the order message endpoint for loading.
        if (type == 1) {
            requestUrl = "https://api.service.example/user/message/activity";
        } else if (type == 2) {
            requestUrl = "https://api.service.example/user/message/order";
        } else if (type == 3) {
            requestUrl = "https://api.service.example/user/message/system";
        }
        requestData(requestUrl);
        return mContentView;
    }

    /**
     * 清空当前类型的所有消息
     */

    public void showClear() {
        // Builds an action sheet with a cancel text and a button array holding a single entry.
        AlertView mAlertViewExt = new AlertView("确认清空所有消息吗", null, "取消", null, new String[]{"确定", }, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Index 0 is the only entry in the button array, so this branch runs only when the
                // confirm choice is picked.
                if (position == 0) {
                    if (type == 1) {
                        clearMessage("https://api.service.example/user/message/activity");
                    } else if (type == 2) {
                        clearMessage("https://api.service.example/user/message/order");
                    } else if (type == 3) {
                        clearMessage("https://api.service.example/user/message/system");
                    }

                }
            }
        });
        mAlertViewExt.show();
    }

    /**
     * Public entry for deleting all messages at the given endpoint. On success it empties the
     * adapter and updates the red-dot key for the current type; on error nothing changes locally.
     */
    public void clearMessage(String url) {
        PersonRequest.requestDeleteMessage(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(BaseResponse response) {
                meetingSelectedListAdapter.clear();
                if (type == 1) {
                    // Keys per type: 1 is "reddotactivity", 2 is "reddotorder" and 3 is
                    // "reddotsystem".
                    RedDotDataManager.update("reddotactivity");
                } else if (type == 2) {
                    RedDotDataManager.update("reddotorder");
                } else if (type == 3) {
                    RedDotDataManager.update("reddotsystem");
                }

            }
        });
    }

    /**
     * Loads the first page and passes true to the adapter, marking this as the first-page call.
     * The empty image is shown only when this page has zero items.
     */
    private void requestData(String url) {

        PersonRequest.requestFirstMessageActivity(url, new OkHttpClientManager.ResultCallback<MessageListResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MessageListResponse response) {
                sv.onFinishFreshAndLoad();
                MessageListResponse data = response.getData();
                if (data != null) {
                    ArrayList<MessageInfo> list = data.getList();
                    if (list.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                    } else {
                        iv_empty.setVisibility(View.GONE);
                    }
                    meetingSelectedListAdapter.setlistBookSelected(list, true);
                    // Example: page 2 of 2 gives defaultFoot, and page 1 of 2 gives aliFooter.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }

            }
        });
    }

    /**
     * Same as requestData but for the next page, with false passed to the adapter and the empty
     * image left alone.
     */
    private void requestNextData(String url) {

        PersonRequest.requestNextMessageActivity(url, new OkHttpClientManager.ResultCallback<MessageListResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MessageListResponse response) {
                sv.onFinishFreshAndLoad();
                MessageListResponse data = response.getData();
                if (data != null) {
                    ArrayList<MessageInfo> news = data.getList();
                    meetingSelectedListAdapter.setlistBookSelected(news, false);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }

            }
        });
    }

    /**
     * Reports one order message as read by its uid string; both results are ignored.
     */
    private void requestOrderRead(String uid) {
        PersonRequest.requestOrderRead(uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }

    /**
     * Reports one non-order message as read by its uid string; both results are ignored.
     */
    private void requestSystemRead(String uid) {
        PersonRequest.requestSystemRead(uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onClickMark(MessageInfo resultBean) {
        Intent intent = new Intent();
        List<MessageInfo> listBookSelecteds = meetingSelectedListAdapter.getListBookSelecteds();
        int indexOf = listBookSelecteds.indexOf(resultBean);
        resultBean.setRead(true);
        meetingSelectedListAdapter.notifyItemChanged(indexOf);
        // This type is the fragment's category; 2 means the order list.
        if (type == 2) {
            // From here on, type is the message's own type, not the fragment field.
            int type = resultBean.getType();
            intent.putExtra("id", resultBean.getOrderId());
            // Order routing: 3, 4 and 5 open the car order detail; 2 and 8 open the rent order
            // detail; 1 and 6 open the receipt list with notice set to 1; 7 and 11 open the
            // wallet. Example: message type 8 opens OrderRentDetailActivity.
            if (type == 3 || type == 4 || type == 5) {
                intent.setClass(getActivity(), OrderCarDetailActivity.class);
            } else if (type == 2 || type == 8) {
                intent.setClass(getActivity(), OrderRentDetailActivity.class);
            } else if (type == 1 || type == 6) {
                intent.putExtra("notice", 1);
                intent.setClass(getActivity(), CarOwnerReceiptAllActivity.class);
            } else if (type == 7 || type == 11) {
                intent.setClass(getActivity(), PersonWalletActivity.class);
            } else {
                // Other order message types leave without a server read call or navigation.
                return;
            }
            requestOrderRead(resultBean.getUid() + "");
        } else {
            int type = resultBean.getType();
            // Message type 3 opens the comment detail by objId. Every other type passes the whole
            // MessageInfo as an extra, so MessageInfo must be Serializable or Parcelable.
            if (type == 3) {
                intent.putExtra("uid", resultBean.getObjId());
                intent.setClass(getActivity(), CommentDetailActivity.class);
            } else {
                intent.putExtra("message", resultBean);
                intent.setClass(getActivity(), MyMessageSettingDetailActivity.class);
            }
            requestSystemRead(resultBean.getUid() + "");
        }
        // Reached only after one of the branches above has set a target class.
        startActivity(intent);
    }

    @Override
    public void onClickMark() {
        Intent intent = new Intent(getActivity(), MyAutoAddOneActivity.class);
        startActivity(intent);
    }
}
