/*
 * Shows one circle post, identified by the "uid" intent extra, together with its comments, and
 * lets the user reply. The screen starts in initData, which calls requestDetail. When the post
 * loads, requestDetail calls requestData. requestData fills the adapter with the first comment
 * page, and requestNextData appends further pages. Both choose the footer by comparing the page
 * with the page count. Sending goes from the keyboard's send action or send(View) through sendMsg
 * and addComment to requestCircleComment. On success the new comment is built locally and added to
 * the adapter. The reply target lives in evaluationUserId, evaluationUser and autherIds:
 * onItemClick sets these fields and resetInfo clears them.
 */
package com.brasatro.client.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.adapter.CommentDetailAdapter;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.model.UserEvaluateDynamic;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.network.response.CircleDetailResponse;
import com.brasatro.client.network.response.CommentResponse;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UtilsHelper;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class CommentDetailActivity extends BaseActivity implements TextView.OnEditorActionListener, CommentDetailAdapter.OnClickListener {

    RecyclerView mListView_content;
    private CommentDetailAdapter mAdapter;
    private EditText mComment;
    private ImageView comment_iv_all;
    private String mUserId;
    NineGridTestModel data;
    /**
     * Id of the post shown. It is sent with the detail, comment, like and new-comment requests. A
     * missing extra gives 0.
     */
    private int uid;
    private int autherId;
    private LinearLayoutManager manager;
    SpringView sv;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    private ImageView img_title_left;
    TextView tvTitle;
    /**
     * Together with evaluationUser, names the comment author being replied to. The name is copied
     * into the locally built comment after a successful send.
     */
    private String evaluationUserId = "";
    private String evaluationUser = "";
    /**
     * sendMsg sends this value as the reply target. It stays "-1" until another user's comment is
     * tapped, and resetInfo sets it back to "-1".
     */
    private String autherIds = "-1";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        mUserId = "" + UserDataManeger.getInstance().getUserInfo().getUid();
        initView();
        initData();
        initListener();
    }

    private void hideInputKeyBoard() {
        UtilsHelper.hideSoftInput(this, mComment);
        mComment.clearFocus();
    }

    private void showInputKeyBoard() {
        mComment.requestFocus();
        UtilsHelper.showSoftInput(this, mComment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

        img_title_left = (ImageView) findViewById(R.id.img_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        setMyTitle();

        mListView_content = (RecyclerView) findViewById(R.id.listview_content);
        mListView_content.setHasFixedSize(true);
        manager = new LinearLayoutManager(this);
        mListView_content.setLayoutManager(manager);
        mListView_content.setItemAnimator(new DefaultItemAnimator());

        mComment = (EditText) findViewById(R.id.et_common_content);
        mComment.setOnEditorActionListener(this);
        mComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mComment.setSingleLine(false);
        // Multi-line input is allowed, but the box grows to at most 86dp (converted to pixels) and
        // wraps text instead of scrolling sideways.
        mComment.setMaxHeight(DisplayUtil.dip2px(this, 86));
        mComment.setHorizontallyScrolling(false);
        comment_iv_all = (ImageView) findViewById(R.id.comment_iv_all);

        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // If the post has not loaded yet, a pull retries the detail request, which goes on
                // to load comments. Otherwise it reloads only the comments.
                if (data == null) {
                    requestDetail();
                } else {
                    requestData();
                }
            }

            @Override
            public void onLoadmore() {
                requestNextData();
            }
        });
    }

    private void initData() {
        // These extras come from the Bundle passed to start(Activity, Bundle). The no-Bundle start
        // leaves uid at 0.
        uid = getIntent().getIntExtra("uid", 0);
        autherId = getIntent().getIntExtra("autherId", 0);

        mAdapter = new CommentDetailAdapter(this);
        mListView_content.setAdapter(mAdapter);
        mAdapter.setOnClickListener(this);
        // The wait dialog opened here stays up through both requestDetail and requestData. Only
        // the last callback on the path closes it.
        showWaitDialog();
        requestDetail();
    }

    /**
     * Loads the post. A non-null result is stored in data, handed to the adapter, and then the
     * comments are requested.
     */
    public void requestDetail() {
        CircleRequest.requestCircleDetail(uid + "", new OkHttpClientManager.ResultCallback<CircleDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleDetailResponse response) {
                sv.onFinishFreshAndLoad();
                data = response.getData();
                if (data != null) {
                    mAdapter.setNineGridTestModel(data);
                    requestData();
                } else {
                    // With no post in the response, the comment request is skipped, so the dialog
                    // is closed here.
                    hideWaitDialog();
                }
            }
        });
    }

    private void requestData() {
        CircleRequest.requestComment(uid + "", new OkHttpClientManager.ResultCallback<CommentResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CommentResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                if (null != response.getData()) {
                    CommentResponse data = response.getData();
                    ArrayList<UserEvaluateDynamic> news = data.getList();
                    // The true flag marks a first-page load. requestNextData passes false for
                    // continuation pages.
                    mAdapter.setComment(news, true);
                    mAdapter.setCommentSize(data.getCount());
                    // When the returned page is the last one (e.g. page 3 of 3), the footer goes
                    // back to defaultFoot, the footer set in initView. Otherwise aliFooter is set.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    private void requestNextData() {
        showWaitDialog();
        // Only the post id is sent, so no page number is passed from here.
        CircleRequest.requestNextComment(uid + "", new OkHttpClientManager.ResultCallback<CommentResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CommentResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                if (null != response.getData()) {
                    CommentResponse data = response.getData();
                    ArrayList<UserEvaluateDynamic> news = data.getList();
                    mAdapter.setComment(news, false);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    private void initListener() {
    }

    private void setMyTitle() {
        img_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void requestCircleComment(String bizId, String uid, String evaluationUserId, String content) {
        showWaitDialog();
        // Sends the comment. On success it adds a copy to the adapter without reloading the list,
        // so the copy carries only locally known data.
        CircleRequest.requestCircleComment(bizId + "", uid, evaluationUserId + "", content, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShort("回复成功");
                // The new comment is built from the logged-in user's nickname, id and avatar and
                // the current time string.
                UserEvaluateDynamic user = new UserEvaluateDynamic();
                user.setAuther(UserDataManeger.getInstance().getUserInfo().getNickName());
                user.setAutherId(UserDataManeger.getInstance().getUserInfo().getUid() + "");
                user.setAutherImg(UserDataManeger.getInstance().getUserInfo().getHeadImg());
                user.setTime(TimeUtil.getCurrentTimeStr());
                // evaluationUser is read here, before hideSoftkeyboard calls resetInfo and clears
                // it. Reversing those steps would add the comment with an empty reply name.
                user.setReplyAuther(evaluationUser);
                user.setReplyAutherId(evaluationUserId);
                user.setContent(content);
                mAdapter.addComment(user);
                // Clears the text, hint and reply target, then hides the soft keyboard.
                hideSoftkeyboard();
                hideInputKeyBoard();
            }
        });
    }

    private void addComment(String content, String evaluationUserId) {
        // The post id (uid) becomes the comment's bizId, and the logged-in user is sent as the
        // commenter.
        requestCircleComment(uid + "", mUserId, evaluationUserId, content);
    }

    private void hideSoftkeyboard() {
        mComment.clearFocus();
        resetInfo();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The Bundle's extras are copied onto the Intent. initData reads "uid" and "autherId" from
     * them.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Shows the reply hint and opens the keyboard. It also stores the target id and name that
     * requestCircleComment uses after a successful send.
     */
    private void showEditText(String evaluationUserId, String evaluationUser, String hint) {
        mComment.setHint(hint);
        mComment.requestFocus();
        showInputKeyBoard();
        this.evaluationUserId = evaluationUserId;
        this.evaluationUser = evaluationUser;

    }

    /**
     * Resets text, hint and reply name/id, and sets autherIds back to "-1".
     */
    public void resetInfo() {
        mComment.setText("");
        mComment.setHint(getResources().getString(R.string.msg_notice));
        evaluationUserId = "";
        evaluationUser = "";
        autherIds = "-1";
    }

    @Override
    public void onPause() {
        // Clears the text and resets the hint but, unlike resetInfo, leaves evaluationUserId,
        // evaluationUser and autherIds as they were.
        super.onPause();
        UtilsHelper.hideSoftInput(this, mComment);
        mComment.clearFocus();
        mComment.setText("");
        mComment.setHint(getResources().getString(R.string.msg_notice));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isOK = false;
        // Only the send action is handled, and it returns true to consume the event. Every other
        // action returns false.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                // A user who is not logged in is sent to LoginActivity, and nothing is posted.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);

                    isOK = true;
                    break;
                }
                sendMsg();
                isOK = true;
                break;
        }
        return isOK;
    }

    @Override
    public void onItemClick(UserEvaluateDynamic data) {
        // Tapping your own comment clears the reply target, autherIds included, and opens the
        // keyboard.
        if (data.getAutherId().equals(mUserId)) {
            resetInfo();
            showInputKeyBoard();
        } else {
            Log.e("info", "o--o-0" + data.getAuther());
            String hintStr = "回复" + data.getAuther() + ":";
            // The reply target is also stored by showEditText. autherIds, set just after, is the
            // value sendMsg actually sends.
            evaluationUserId = data.getAutherId();
            evaluationUser = data.getAuther();
            showEditText(evaluationUserId, evaluationUser, hintStr);
            autherIds = data.getAutherId();
        }
    }

    @Override
    public void onItemLongClick(View view, int pos) {
        // A long press toggles the like on the post itself (the field `data`), not on the comment
        // at pos. The count changes locally first, and a failed request rolls it back.
        if (!MySharedpreferences.getBoolean("isLogin")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Example: a liked post with 5 likes becomes not liked with 4, and an unliked post
            // with 5 becomes liked with 6.
            if (data.isLike()) {
                data.setLikeCount(data.getLikeCount() - 1);
                data.setLike(false);
                ToastUtils.showShort("取消点赞成功");
            } else {
                data.setLike(true);
                data.setLikeCount(data.getLikeCount() + 1);
                ToastUtils.showShort("点赞成功");
            }
            requestCircleLike();
            // Only the long-pressed row is redrawn to show the new like state.
            mAdapter.NoticChangePosition(pos);
        }

    }


    @Override
    public void onInfoDetailClick(View view, int pos) {

    }

    @Override
    public void onInfoDelete(View view, int pos) {

    }


    public void requestCircleLike() {
        // Sends only the post id. The like or unlike direction is not passed from here.
        CircleRequest.requestCircleLike(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // Calls toggleLike on the post and redraws every row, because the position of the
                // changed row is not kept in this callback.
                data.toggleLike();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }

    public void sendMsg() {
        String comment = mComment.getText().toString();
        // Empty text only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShort("请输入评论内容");
        } else {
            // Sends autherIds as the reply target. It is "-1" when no other user's comment has
            // been chosen.
            addComment(comment, autherIds);
        }
    }

    /**
     * Click handler with a View parameter. It takes the same path as the keyboard's send action
     * but skips the login check made there.
     */
    public void send(View view) {
        sendMsg();
    }
}
