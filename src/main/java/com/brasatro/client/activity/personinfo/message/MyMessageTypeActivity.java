/*
 * Lists the messages of one category, chosen by the integer "type" extra: 1, 2 or 3 picks the
 * endpoint. The first load runs in onCreate, a pull down reloads the first page and a pull up asks
 * for the next page. After each response the footer is swapped depending on whether the last page
 * has arrived. Tapping a row marks it read on screen, sends a read request and opens a screen
 * chosen from the category and the message's own type. clearMessage empties the list and refreshes
 * the red-dot entry for the category.
 */
package com.brasatro.client.activity.personinfo.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.circle.CommentDetailActivity;
import com.brasatro.client.activity.order.carowner.OrderCarDetailActivity;
import com.brasatro.client.activity.order.receiptorder.CarOwnerReceiptAllActivity;
import com.brasatro.client.activity.order.rentorder.OrderRentDetailActivity;
import com.brasatro.client.activity.personinfo.myauto.MyAutoAddOneActivity;
import com.brasatro.client.activity.personinfo.wallet.PersonWalletActivity;
import com.brasatro.client.adapter.MyMessageListAdapter;
import com.brasatro.client.model.MessageInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MessageListResponse;
import com.brasatro.client.utils.RedDotDataManager;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class MyMessageTypeActivity extends BaseActivity implements MyMessageListAdapter.OnItemClick {

    SpringView sv;
    MyMessageListAdapter meetingSelectedListAdapter;

    AliFooter aliFooter;
    DefaultFoot defaultFoot;

    /**
     * Set once in onCreate from type and reused for every refresh and load-more; it stays null
     * when type is not 1, 2 or 3.
     */
    String requestUrl;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_type_all);
        type = getIntent().getIntExtra("type", 0);
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);//刷新动画式样
        // BOTH lets the user drag both the header (refresh) and the footer (load more).
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));//参数为：context ， 是否显示刷新时间
        aliFooter = new AliFooter(this, false);
        // The plain footer is used until a response shows more pages remain, and then aliFooter is
        // swapped in.
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Only the URL is passed in, so this class does not track which page comes next;
                // refresh and load-more differ only in the request helper they call.
                requestData(requestUrl);
            }

            @Override
            public void onLoadmore() {
                requestNextData(requestUrl);
            }
        });
        RecyclerView rlOther = (RecyclerView) findViewById(R.id.rl_other);

        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        rlOther.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new MyMessageListAdapter(this);
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);

        if (type == 1) {
            requestUrl = "https://api.app.example/user/message/activity";
        } else if (type == 2) {
            requestUrl = "https://api.app.example/user/message/order";
        } else if (type == 3) {
            requestUrl = "https://api.app.example/user/message/system";
        }
        // The wait dialog is shown for this first load and for load-more but not for
        // pull-to-refresh; requestData hides it in both callbacks either way.
        showWaitDialog();
        requestData(requestUrl);
    }

    /**
     * On success the adapter is emptied and the red-dot key for this category is updated; on error
     * only the dialog is hidden and the list stays as it was.
     */
    public void clearMessage(String url) {
        showWaitDialog();
        PersonRequest.requestDeleteMessage(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                meetingSelectedListAdapter.clear();
                if (type == 1) {
                    RedDotDataManager.update("reddotactivity");
                } else if (type == 2) {
                    RedDotDataManager.update("reddotorder");
                } else if (type == 3) {
                    RedDotDataManager.update("reddotsystem");
                }
            }
        });
    }

    private void requestData(String url) {

        PersonRequest.requestFirstMessageActivity(url, new OkHttpClientManager.ResultCallback<MessageListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                // Ends the header or footer animation on failure too, so the view does not stay
                // stuck in its loading state.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MessageListResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                MessageListResponse data = response.getData();
                if (data != null) {
                    ArrayList<MessageInfo> list = data.getList();
                    // The flag is true for a first-page load and false for the next-page load in
                    // requestNextData.
                    meetingSelectedListAdapter.setlistBookSelected(list, true);
                    // Example: page 3 of 3 shows defaultFoot, so no more is offered, while page 1
                    // of 3 shows aliFooter; with null data the footer is left as it was.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    private void requestNextData(String url) {
        showWaitDialog();
        PersonRequest.requestNextMessageActivity(url, new OkHttpClientManager.ResultCallback<MessageListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MessageListResponse response) {
                hideWaitDialog();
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
     * Both read requests ignore their result, so a failed call leaves the server state unchanged
     * while the row already shows as read locally.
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
        // The row's position is looked up so that only that row is redrawn after it is marked
        // read.
        int indexOf = listBookSelecteds.indexOf(resultBean);
        resultBean.setRead(true);
        meetingSelectedListAdapter.notifyItemChanged(indexOf);
        if (type == 2) {
            int state = resultBean.getType();
            intent.putExtra("id", resultBean.getOrderId());
            // For order messages the message type picks the screen, always with the order id as
            // "id": for example type 4 opens OrderCarDetailActivity, and types 1 and 6 also pass
            // "notice" = 1.
            if (state == 3 || state == 4 || state == 5) {
                intent.setClass(this, OrderCarDetailActivity.class);
            } else if (state == 2 || state == 8) {
                intent.setClass(this, OrderRentDetailActivity.class);
            } else if (state == 1 || state == 6) {
                intent.putExtra("notice", 1);
                intent.setClass(this, CarOwnerReceiptAllActivity.class);
            } else if (state == 7) {
                intent.setClass(this, PersonWalletActivity.class);
            } else {
                // unknown order message type: nothing to open
                return;
            }
            requestOrderRead(""+resultBean.getUid());
        } else {
            int state = resultBean.getType();
            // Activity (type 1) and system (type 3) categories both take this branch and both
            // report reads through the system endpoint.
            if (state == 3) {//评价消息--跳转评论
                intent.putExtra("uid", resultBean.getObjId());
                intent.setClass(this, CommentDetailActivity.class);
            } else {
                // The whole MessageInfo is sent as a Serializable extra, which
                // MyMessageSettingDetailActivity reads back under the same key.
                intent.putExtra("message", resultBean);
                intent.setClass(this, MyMessageSettingDetailActivity.class);
            }
            requestSystemRead(""+resultBean.getUid());
        }
        startActivity(intent);
    }

    /**
     * The no-argument overload of the adapter callback opens MyAutoAddOneActivity without any
     * extras.
     */
    @Override
    public void onClickMark() {
        Intent intent = new Intent(this, MyAutoAddOneActivity.class);
        startActivity(intent);
    }

    public void ok(View view) {

    }
}
