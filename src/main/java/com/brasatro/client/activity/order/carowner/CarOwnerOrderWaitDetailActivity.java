/*
 * Shows the details of an order awaiting acceptance, identified by the "uid" intent extra, and
 * lets the owner accept it. requestData fetches the receipt detail; on success setView fills the
 * text and image views and starts a countdown to the close time, and requestPurposeData then
 * fetches the full list of usage options so that set can draw them as a read-only four-column grid
 * with the order's own usages ticked. goPay sends the acceptance, and the reply closes the screen.
 * The activity registers itself with ExitToLoginActivityUtil on creation, and onDestroy cancels
 * the countdown.
 */
package com.brasatro.client.activity.order.carowner;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.ReceiptDetailInfo;
import com.brasatro.client.model.SortInfo;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.OrderReceiptDetailResponse;
import com.brasatro.client.network.response.UsageListResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class CarOwnerOrderWaitDetailActivity extends BaseActivity {

    private MyTitle myTitle;
    TextView tvStartTime, tvStartTime2, tvStartTime3, tvEndTime, tvEndTime2, tvEndTime3, tvSifferTime, tvTitle, tvPrice, tvAddress1, tvAddress2, tvHaveTime;
    LinearLayout llType3;
    /**
     * One dp converted to pixels, used as the inner padding of every usage check box.
     */
    int padding;
    LinearLayout llHaveTime;
    /**
     * All usage options returned by the server; set draws one check box per entry.
     */
    ArrayList<SortInfo> ck3 = new ArrayList<>();
    ImageView ivShow;
    String uid;
    /**
     * Counts down to the order's close time; kept in a field so onDestroy can cancel it.
     */
    CountDownTimer timerWaitOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to the shared activity stack that CarOwnerOrderWaitSuccessActivity
        // later calls popAllActivity on.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_car_owner_order_wait_order_detail);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        padding = DisplayUtil.dip2px(this, 1);
        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myTitle.setTitleName("接单详情");
        initView();
        uid = getIntent().getStringExtra("uid");
        // The uid is read after initView, so the views exist before any response can arrive.
        requestData(uid);
    }

    private void initView() {
        tvHaveTime = (TextView) findViewById(R.id.tv_have_time);
        llHaveTime = (LinearLayout) findViewById(R.id.ll_have_time);
        ivShow = (ImageView) findViewById(R.id.iv_top_bg);
        tvStartTime2 = (TextView) findViewById(R.id.tv_start_time2);
        tvSifferTime = (TextView) findViewById(R.id.tv_differ_time);
        tvStartTime3 = (TextView) findViewById(R.id.tv_start_time3);
        tvEndTime2 = (TextView) findViewById(R.id.tv_end_time2);
        tvEndTime3 = (TextView) findViewById(R.id.tv_end_time3);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvAddress1 = (TextView) findViewById(R.id.tv_address1);
        tvAddress2 = (TextView) findViewById(R.id.tv_address2);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        llType3 = (LinearLayout) findViewById(R.id.ll_type3);
    }

    /**
     * Lays cks out as rows of four equal-weight, disabled check boxes inside llCheck, starting a
     * new row at every index divisible by 4, and ticks each box whose name equals one of the
     * strings in sortInfos.
     */
    public void set(LinearLayout llCheck, ArrayList<SortInfo> cks, ArrayList<String> sortInfos) {
        LinearLayout linearLayout = null;
        for (int k = 0; k < cks.size(); k++) {
            if (k % 4 == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A weight sum of 4 with weight 1 per cell gives every cell a quarter of the row.
                linearLayout.setWeightSum(4f);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llCheck.addView(linearLayout);
            }
            CheckBox checkBox = new CheckBox(this);
            checkBox.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            layoutParams.setMargins(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 13), DisplayUtil.dip2px(this, 10), 0);
            checkBox.setPadding(padding, padding, padding, padding);

            checkBox.setLayoutParams(layoutParams);
            checkBox.setButtonDrawable(null);
            checkBox.setBackgroundResource(R.drawable.selector_rent_detail_open_check_box);
            checkBox.setTextColor(getResources().getColorStateList(R.color.selector_rent_detail));
            // Disabled, so the boxes only display state and cannot be toggled.
            checkBox.setEnabled(false);
            checkBox.setText(cks.get(k).getName());
            String name = cks.get(k).getName();

            // The SortInfo object travels with its box as the tag.
            checkBox.setTag(cks.get(k));
            // A box is ticked when any entry matches its name exactly; duplicate entries just tick
            // it again.
            for (int s = 0; s < sortInfos.size(); s++) {
                String name1 = sortInfos.get(s);
                if (name.equals(name1)) {
                    checkBox.setChecked(true);
                }
            }
            linearLayout.addView(checkBox);

        }


        // pad the last row with empty cells so it keeps four columns
        int i = 4 - cks.size() % 4;
        // Example: 6 options give 6 % 4 = 2 and i = 2, so two blank cells fill the second row; 8
        // options give i = 4, which the i != 4 test turns into no padding; with no options no row
        // exists and nothing is added.
        for (int j = 0; j < i && i != 4; j++) {
            LinearLayout view = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
        }
    }

    /**
     * usage holds the names the order itself uses; they decide which boxes set ticks.
     */
    private void requestPurposeData(ArrayList<String> usage) {
        PersonRequest.requestPurposeData(new OkHttpClientManager.ResultCallback<UsageListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(UsageListResponse response) {
                hideWaitDialog();
                ArrayList<SortInfo> data = response.getData();
                if (data != null) {
                    // Options are appended to ck3 and never cleared, so each response adds to what
                    // earlier ones left.
                    ck3.addAll(data);
                }

                // Removing old children first keeps rows from stacking when the grid is drawn
                // again.
                llType3.removeAllViews();
                set(llType3, ck3, usage);
            }
        });
    }

    /**
     * Both callbacks close the wait dialog; the usage request starts only after the detail has
     * arrived, because it needs that detail's usage list.
     */
    public void requestData(String uid) {
        showWaitDialog();
        PersonRequest.requestReceiptDetail(uid, new OkHttpClientManager.ResultCallback<OrderReceiptDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderReceiptDetailResponse response) {
                hideWaitDialog();
                ReceiptDetailInfo data = response.getData();
                if (data != null) {
                    setView(data);
                    requestPurposeData(data.getUsage());
                }

            }
        });
    }

    /**
     * Sends the acceptance for this uid; whatever the response holds, onResponse closes the screen
     * and shows a success toast, while onError only closes the dialog.
     */
    public void requestReceipt(String uid) {
        showWaitDialog();
        PersonRequest.requestReceipt(uid, new OkHttpClientManager.ResultCallback<OrderReceiptDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderReceiptDetailResponse response) {
                hideWaitDialog();
                finish();
                ToastUtils.showShort("接单成功");

            }
        });
    }

    private void setView(ReceiptDetailInfo data) {
        tvTitle.setText(data.getTitle());
        tvPrice.setText(TextViewUtils.get$(this, "" + data.getPrice()));
        PhotoManager.getInstance().loadNormalPhoto(data.getImage(), ivShow);
        String beginTime = data.getBeginTime();
        String endTime = data.getEndTime();
        // Times are expected as a date and a time separated by one space; a value that does not
        // split into exactly two parts leaves its three text views unchanged.
        String[] sBeginTime = beginTime.split(" ");
        String[] sEndTime = endTime.split(" ");
        if (sBeginTime.length == 2) {
            tvStartTime.setText(TimeUtil.getyyyyMMdd2MMdd(sBeginTime[0]));
            tvStartTime2.setText(TimeUtil.dateToWeek(sBeginTime[0]) + "");
            tvStartTime3.setText(sBeginTime[1]);
        }
        if (sEndTime.length == 2) {
            tvEndTime.setText(TimeUtil.getyyyyMMdd2MMdd(sEndTime[0]));
            tvEndTime2.setText(TimeUtil.dateToWeek(sEndTime[0]) + "");
            tvEndTime3.setText(sEndTime[1]);
        }
        // Shown as the day count followed by the character for days, e.g. 3 gives "3天".
        tvSifferTime.setText(data.getDayCount() + "天");

        tvAddress1.setText(data.getPickAddress());
        tvAddress2.setText(data.getReturnAddress());
        // The close time is taken as seconds and ticks come once per second; e.g. 90 gives a 90000
        // ms countdown whose first tick shows TimeUtil.getTime(90).
        timerWaitOrder = new CountDownTimer(data.getCloseTime() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so the long is narrowed to int and then
                // divided into whole seconds.
                tvHaveTime.setText(TimeUtil.getTime((int) millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {

                // When the countdown ends the remaining-time row is hidden instead of showing
                // zero.
                llHaveTime.setVisibility(View.GONE);

            }
        };
        timerWaitOrder.start();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        if (timerWaitOrder != null) {
            timerWaitOrder.cancel();
        }
        super.onDestroy();
    }

    /**
     * Takes a View, so it can serve as a click handler; it accepts the order whose uid came in the
     * intent.
     */
    public void goPay(View view) {
        requestReceipt(uid);
    }
}
