/*
 * Bottom popup that lists the comments of one car or one circle, pages through them, and posts new
 * comments or replies. The constructor builds the views, wires the send button and the keyboard
 * send action, then requests page 1; a scroll listener requests further pages while page is below
 * the server's page count. Every load goes through getDataInfo, whose callback updates the total,
 * the page count and the adapter, and clears isLoading. Posting runs through addComment to
 * requestCircleComment, whose success reloads page 1, resets the input box and sets retIds back to
 * "-1".
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.PopComentsWinosAdapater;
import com.brasatro.client.model.CommentsModel;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UtilsHelper;

import java.util.ArrayList;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CommentsPopwinos extends PopupWindow implements PopComentsWinosAdapater.OnClickListener, View.OnClickListener{

    PopComentsWinosAdapater popAdapater;
    RecyclerView commpoprv;
    LinearLayoutManager linearLayoutManager;
    /**
     * True when the running load appends a further page, false for page-1 loads; the flag is
     * handed to getDataInfo and from there to the adapter.
     */
    boolean isbooleans = false;
    /**
     * Set while a further page is in flight so the scroll listener does not start a second one.
     */
    boolean isLoading=false;
    /**
     * 1-based number of the last page requested; it is raised before a further page is fetched and
     * lowered again if that fetch fails.
     */
    int page=1;


    ArrayList<CommentsModel.CommCarModler> commentList = new ArrayList<>();

    /**
     * lastVisibleItem is refreshed on every scroll; count holds the page count from the latest
     * response and stays 0 until the first response arrives.
     */
    int lastVisibleItem;
    int count;
    /**
     * Id sent as the reply target: "-1" for a plain comment, otherwise the author id of the
     * comment being answered.
     */
    private String retIds="-1";
    private String evaluationUserId = "";
    private String evaluationUser = "";

    Context context;
    private View view;
    String  mUserId;
    TextView pl_num;
    String CarorCricleId;
    boolean idtypeboolean;//判断是圈子还是汽车

    EditText et_common_content;
    RelativeLayout sendbtn;

    public CommentsPopwinos(Context mContext,String carId,boolean idboolean) {
        context = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.comments_pop_layout, null);
        // Own uid as text; it is compared with each tapped comment's author id and sent with every
        // new comment.
        mUserId=UserDataManeger.getInstance().getUserInfo().getUid()+"";
        pl_num = (TextView) view.findViewById(R.id.pl_num);
        CarorCricleId=carId;
        idtypeboolean=idboolean;

        et_common_content=(EditText) view.findViewById(R.id.et_common_content);
        sendbtn=(RelativeLayout) view.findViewById(R.id.sendbtn);
        sendbtn.setOnClickListener(this);

        getInViewInfo(mContext, view);

        this.setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
                                       @Override
                                       public boolean onTouch(View v, MotionEvent event) {
                                           int height = view.findViewById(R.id.pop_layout).getTop();
                                           int y = (int) event.getY();
                                           if (event.getAction() == MotionEvent.ACTION_UP) {
                                               // A release above the top of pop_layout, in root
                                               // coordinates, dismisses the popup; releases inside
                                               // the panel do nothing.
                                               if (y < height) {
                                                   dismiss();
                                               }
                                           }
                                           // Returning true consumes every touch that reaches the
                                           // root view.
                                           return true;
                                       }
                                   }
        );

        this.setContentView(view);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);//透明
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);//展示动画


        et_common_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted as well, so an enter key without a send
                // action also posts; the text is trimmed before both the empty check and the post.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(et_common_content.getText().toString().trim())) {
                        ToastUtils.showShort("请输入评论内容");
                    } else {
                        addComment(CarorCricleId, retIds, et_common_content.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        // First load: page 1, not appending.
        getDataInfo(CarorCricleId,page,isbooleans,idtypeboolean);
    }

    private void getInViewInfo(Context mContext, View view) {
        //初始化视图
        commpoprv = (RecyclerView)view.findViewById(R.id.commpoprv);
        linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        commpoprv.setLayoutManager(linearLayoutManager);
        commpoprv.setFocusable(true);
        popAdapater=new PopComentsWinosAdapater(context,commentList);
        commpoprv.setAdapter(popAdapater);
        popAdapater.setOnClickListener(this);
        ((SimpleItemAnimator)commpoprv.getItemAnimator()).setSupportsChangeAnimations(false);
        commpoprv.getItemAnimator().setChangeDuration(0);
        commpoprv.smoothScrollToPosition(0);
        commpoprv.setNestedScrollingEnabled(false);
        commpoprv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs when scrolling stops with the adapter's last position visible and no page
                // load pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == popAdapater.getItemCount()&&!isLoading) {
                    Log.e("info", "d--oo:"+page+"-"+count);
                    // For example, page 2 of count 3 requests page 3, while page 3 of count 3 only
                    // switches the adapter to state 2.
                    if (page<count) {
                        Log.e("commentpop", "onScrollStateChanged: 进来了");
                        // isLoading is cleared when the page arrives or the request fails; a failed
                        // page is requested again on the next scroll.
                        isLoading=true;
                        popAdapater.changeState(1);
                        // The field is raised before the request so getDataInfo receives the new
                        // number; onError lowers it again.
                        page++;
                        isbooleans=true;
                        getDataInfo(CarorCricleId,page,isbooleans,idtypeboolean);
                    }else{
                        popAdapater.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Requests 10 rows of the given page. The parameters page and isbooleans hide the fields of
     * the same name, so the callback reads the flag that was passed in and reaches the field page
     * only through CommentsPopwinos.this.
     */
    private void getDataInfo(String carId,int page,boolean isbooleans,boolean idboolean) {
        //获得汽车或圈子评论列表
        CircleRequest.requestCarCommentsCircle(carId, page, 10,idboolean, new OkHttpClientManager.ResultCallback<CommentsModel>() {
            @Override
            public void onError(Exception e) {
                // Only a failed further page is rolled back, e.g. from 3 to 2; a failed page-1
                // load leaves page unchanged.
                if (isbooleans) {
                    CommentsPopwinos.this.page--;
                    popAdapater.changeState(3);
                }
                isLoading=false;
            }

            @Override
            public void onResponse(CommentsModel response) {
                // The page count and the total shown in pl_num are taken from every response,
                // whether appended or not.
                count= response.getData().getPageCount();
                pl_num.setText(response.getData().getCount()+"");
                // The field is replaced by this page's list, so it is no longer the list the
                // adapter was built with. New rows reach the adapter only through NoticChange, and
                // an empty page adds no rows.
                commentList = response.getData().getList();
                if(commentList.size()>0) {
                    popAdapater.NoticChange(commentList,isbooleans);
                } else if (isbooleans) {
                    popAdapater.changeState(2);
                }
                isLoading=false;

            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // On API 24 and up the height is set to the space below the anchor, e.g. 1920 screen
            // pixels minus an anchor bottom of 600 gives 1320.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;

            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Same height as in the one-argument overload; yoff is not subtracted from it.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onItemClick(View view, CommentsModel.CommCarModler model) {//回复
        // Tapping one's own comment starts a plain comment: the box is cleared and the keyboard
        // opened. retIds goes back to "-1".
        if(model.getAutherId().equals(mUserId)){//自己的角色
            retIds="-1";
            resetInfo();
            showInputKeyBoard();

        }else {

        // Another user's comment: the hint names the author, the keyboard opens, and retIds
        // becomes that author's id, which stays the target until a post succeeds or an own comment
        // is tapped.
        String hintStr = "回复" + model.getAuther() + ":";
        evaluationUserId = model.getAutherId();
        evaluationUser = model.getAuther();
        showEditText(evaluationUserId, evaluationUser, hintStr);
            retIds=model.getAutherId();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendbtn:
                // The send button posts the text as typed, without the trimming that the keyboard
                // action applies.
                String comment = et_common_content.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请输入评论内容");
                } else {
                    addComment(CarorCricleId, retIds, comment);
                }
                break;
        }
    }


    private void addComment(String carId, String retId, String content){
                requestCircleComment(carId+"", mUserId, retId,content);
    }


    public void requestCircleComment(String carId, String uid, String retId, String content) {
        CircleRequest.requestCarCircleComment(carId, uid ,retId+"", content,idtypeboolean,new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
            }
            @Override
            public void onResponse(BaseResponse response) {
                ToastUtils.showShort("回复成功");
                // Reloads page 1 after posting, replacing the list, and resets the page field.
                page=1;
                isbooleans=false;
                getDataInfo(carId,1,isbooleans,idtypeboolean);
                // hideSoftkeyboard clears the box and restores the default hint, then
                // hideInputKeyBoard hides the keyboard; retIds is reset last so the next post is a
                // plain comment.
                hideSoftkeyboard();
                hideInputKeyBoard();
                retIds="-1";
            }
        });
    }

    /**
     * 展示回复的keyboard
     *
     * @param hintStr
     */
    private void showEditText(String auth, String authName, String hintStr) {
        // Shows who is being answered through the hint and opens the keyboard on the box.
        et_common_content.setHint(hintStr);
        et_common_content.requestFocus();
        showInputKeyBoard();
    }

    /**
     * 改变UI恢复到原始的状态
     */
    private void hideSoftkeyboard() {
        et_common_content.clearFocus();
        resetInfo();
    }

    public void resetInfo() {
        // Empties the box and puts back the msg_notice hint, which removes any reply hint.
        et_common_content.setText("");
        et_common_content.setHint(context.getResources().getString(R.string.msg_notice));
    }
    /**
     * 隐藏键盘
     */
    private void hideInputKeyBoard() {
        UtilsHelper.hideSoftInput(context, et_common_content);
        et_common_content.clearFocus();
    }

    /**
     * 显示键盘
     */
    private void showInputKeyBoard() {
        et_common_content.requestFocus();
        UtilsHelper.showSoftInput(context, et_common_content);
    }
}
