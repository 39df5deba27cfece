/*
 * Runs the meeting sign-up screen for the meeting passed in the intent (the "new" extra, with its
 * id in "id"). It fills in the meeting details plus the stored user's name, sex and phone. The
 * contact panel replaces the waiting panel only when all three user fields are set. Otherwise
 * goPay only asks the user to complete their info, and fillInfo's return reruns getInfo. A
 * non-null sign-up reply from HomeRequest shows a dialog and a three-second timer, then
 * MainActivity opens. The on-screen back button asks for confirmation through AlertView, whose
 * choice lands in onItemClick.
 */
package com.brasatro.client.activity.activities.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.model.Meeting;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.ScreenUtils;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.ToastUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class MeetingSignActivity extends BaseActivity implements OnItemClickListener {
    TextView tvName;
    ImageView ivHead;
    TextView tvTitle;
    TextView tvTitleName;
    TextView tvStartTime;
    TextView tvAddress;
    TextView tvOwner;
    CheckedTextView ctvSex1;
    CheckedTextView ctvSex2;
    TextView tvPhone;
    TextView tvPrice;
    TextView tvPayPrice;
    TextView tvCount;
    LinearLayout llWait;
    LinearLayout llContent;
    /**
     * 0 means missing; 1 shows ctvSex1, and any other value shows ctvSex2.
     */
    int sex;
    private MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushing this activity lets the helper's popAllActivity, which MeetingPayActivity's
        // finish calls, close it as well.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_meeting_sign);
        OptionUtils.translucentBars(this);
        Intent intent = getIntent();
        // id and news must be read before initView, which dereferences news at once.
        id = intent.getStringExtra("id");
        news = (Meeting) intent.getSerializableExtra("new");
        initView();
    }

    private void initView() {
        myTitle = (MyTitle) findViewById(R.id.ll_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvOwner = (TextView) findViewById(R.id.tv_owner);
        ctvSex1 = (CheckedTextView) findViewById(R.id.ctv_sex1);
        ctvSex2 = (CheckedTextView) findViewById(R.id.ctv_sex2);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        llWait = (LinearLayout) findViewById(R.id.ll_wait);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
        // The waiting panel shows first, until getInfo checks the user fields.
        llWait.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button asks for confirmation, while the system back key in
                // onBackPressed finishes without asking.
                setBack();
            }
        });
        tvStartTime.setText(news.getBeginTime() + " ~ " + news.getEndTime());
        tvAddress.setText(news.getAddress());
        tvOwner.setText(news.getOrgan());
        tvTitleName.setText(news.getTitle());
        getInfo();
    }

    public void setBack() {
        // Passing this as the listener routes the dialog's choice to onItemClick.
        new AlertView("确定要放弃报名吗?", null, "继续报名", new String[]{"确认放弃"},
                null, this, AlertView.Style.Alert, this).show();
    }

    public void getInfo() {
        PhotoManager.getInstance().loadNormalPhoto(news.getHeadImage(), ivHead);
        SpannableString spanStr = TextViewUtils.get$(this, news.getPrice() + "");
        tvPrice.setText(spanStr);
        String number = news.getJoinPeople() + "";
        // With 12 joined and 30 total, the text is "12/30", and the two spans below cover only
        // number.length() = 2 characters, so just the join count is enlarged 1.6 times and
        // coloured.
        SpannableString spanStr2 = new SpannableString(number + "/" + news.getTotalPeople());
        RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.6f);
        spanStr2.setSpan(relativeSizeSpan2, 0, number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.CN45));
        spanStr2.setSpan(foregroundColorSpan2, 0, number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvCount.setText(spanStr2);

        User userInfo = UserDataManeger.getInstance().getUserInfo();
        String userName = userInfo.getNickName();
        sex = userInfo.getSex();
        String phone = userInfo.getPhone();
        // All three fields are required; for example, a user with name and phone but sex 0 keeps
        // the waiting panel.
        if (!TextUtils.isEmpty(userName) && sex != 0 && !TextUtils.isEmpty(phone)) {
            tvName.setText(userInfo.getNickName());
            if (sex == 1) {
                ctvSex1.setVisibility(View.VISIBLE);
                ctvSex2.setVisibility(View.GONE);
            } else {
                ctvSex1.setVisibility(View.GONE);
                ctvSex2.setVisibility(View.VISIBLE);
            }
            tvPhone.setText(phone);
            llWait.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        } else {
            llWait.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops jump from running after destruction, and dismissing the
        // dialog avoids a leaked window.
        if (start != null) {
            start.cancel();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    public void fillInfo(View view) {
        Intent intent = new Intent(this, PersonInfoEditActivity.class);
        // Request code 1 matches onActivityResult, which reruns getInfo whatever the result code
        // is.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            getInfo();
        }
    }

    /**
     * The meeting id sent with the sign-up request; news supplies every displayed meeting detail.
     */
    String id;
    Meeting news;

    public void goPay(View view) {
        // llContent's visibility, set by getInfo, serves as the flag that the user info is
        // complete.
        int visibility = llContent.getVisibility();

        if (visibility == View.VISIBLE) {
            //请求报名数据
            String tvName_par = tvName.getText().toString().trim();
            String tvSex_par;
            // sex becomes "1" for 1 and "-1" for any other value.
            if (sex == 1) {
                tvSex_par = "1";
            } else {
                tvSex_par = "-1";
            }
            String tvPhone_par = tvPhone.getText().toString().trim();
            // Name and phone are taken from the displayed text, trimmed, not from the stored user.
            requestData(id, tvName_par, tvSex_par, tvPhone_par);

        } else {

            ToastUtils.showLong("请先完善个人信息");
        }
    }

    //显示dialog
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.high_opinion_dialog_layout, null, false);
        // Kept in a field so onDestroy can dismiss it.
        alertDialog = new AlertDialog.Builder(this).setView(view).create();
        RelativeLayout layotRelat = (RelativeLayout) findViewById(R.id.layotRelat);
        alertDialog.show();
        // Width is half the screen with integer division first; for example, 1082 / 4 = 270, times
        // 2 = 540.
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 4 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Both are created in requestData and cleaned up in onDestroy.
     */
    CountDownTimer start;
    AlertDialog alertDialog;

    //请求数据，报名成功后显示提示并返回首页
    private void requestData(String id, String tvName_par, String tvSex_par, String tvPhone_par) {
        showWaitDialog();
        // On error only the wait dialog is hidden; a null data reply also leaves the screen
        // unchanged.
        HomeRequest.requestMeetingAdd(id, tvName_par, tvSex_par, tvPhone_par, new OkHttpClientManager.ResultCallback<MeetingSignResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();

            }

            @Override
            public void onResponse(MeetingSignResponse response) {
                hideWaitDialog();
                MeetingSignResponse data = response.getData();
                if (data != null) {
                    showDialog();
                    // The timer does nothing on each tick and calls jump after 3000 ms.
                    start = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            jump();

                        }
                    }.start();
                }
            }
        });
    }

    private void jump() {
        // Opens the main screen and then closes this one.
        Intent intent = new Intent(MeetingSignActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 of the confirmation dialog closes the screen; any other position keeps the
        // sign-up open.
        if (position == 0) {
            finish();

        }
    }
}
