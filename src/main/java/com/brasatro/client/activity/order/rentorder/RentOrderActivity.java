/*
 * Shows rental orders split into six status tabs, each page an OrderRentFragment in a ViewPager
 * linked to a TabLayout. onCreate builds the views, then requestOrderStatus fills orderStatusList
 * and posts a message whose handler runs initData, which creates one fragment per status and
 * attaches the adapter and tabs. The first visible tab comes from the "page" intent extra, or from
 * the stored "orderIndex" preference when that extra is 0; onDestroy resets the preference to 0.
 * When a child screen returns result code 10, onActivityResult uses the request code as a tab
 * index and reloads that fragment.
 */
package com.brasatro.client.activity.order.rentorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.order.fragment.OrderRentFragment;
import com.brasatro.client.adapter.ViewPagerFragmentAdapter;
import com.brasatro.client.model.OrderNumModel;
import com.brasatro.client.model.OrderStatus;
import com.brasatro.client.myview.BadgeView;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.MenuUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class RentOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener  {
	private ViewPagerFragmentAdapter adapter;
	private TabLayout tl_order;
	private ViewPager vp_order;
	TextView textView1, textView2;
	ImageView meun_point;

	private List<BadgeView> mBadgeViews;
	/**
	 * getNumInfo appends six counts here in this order: all, cancel, wait, finish, waitPay,
	 * InProgress.
	 */
	private List<Integer> mBadgeCountList = new ArrayList<>();

	/**
	 * Starts as the "page" intent extra (0 when absent), is overwritten by the tab listener on
	 * each selection, and is read by initData to choose the first visible tab.
	 */
	public int page;
	String usrid;

	/**
	 * True while the two contact text views are hidden; each tap on meun_point flips it together
	 * with their visibility.
	 */
	boolean isMenuOpen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_order);
		usrid = MySharedpreferences.getString("uid");
		Log.e("info", "useid-" + usrid);
		// initView must come first because it assigns vp_order and tl_order, which initData
		// dereferences once requestOrderStatus's message is handled.
		initView();
		requestOrderStatus();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void getNumInfo() {
		// Asks the server for per-status counts for usrid. Errors are ignored, and a response with
		// null data adds nothing.
		PersonRequest.ZLOrderNum(new OkHttpClientManager.ResultCallback<OrderNumModel>() {
			@Override
			public void onError(Exception e) {
			}

			@Override
			public void onResponse(OrderNumModel response) {
				OrderNumModel data = response.getData();
				if (data != null) {
					int all = data.getAll();
					int cancel = data.getCancel();
					int wait = data.getWait();
					int finish = data.getFinish();
					int waitPay = data.getWaitPay();
					int InProgress = data.getInProgress();
					requestOrderStatus();

					mBadgeCountList.add(all);
					mBadgeCountList.add(cancel);
					mBadgeCountList.add(wait);
					mBadgeCountList.add(finish);
					mBadgeCountList.add(waitPay);
					mBadgeCountList.add(InProgress);

				}
			}
		}, usrid);
	}

	private void initView() {
		MyTitle myTitle = (MyTitle) findViewById(R.id.report_title);
		myTitle.setBackgroundColor(this.getResources().getColor(R.color.CN36));
		myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RentOrderActivity.this.finish();
			}
		});
		myTitle.setTitleName("租赁订单");
		tl_order = (TabLayout) findViewById(R.id.tl_activity_myorder);
		tl_order.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				page = tab.getPosition();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		meun_point = (ImageView) findViewById(R.id.meun_point);
		textView1 = (TextView) findViewById(R.id.kefu_btn);
		textView2 = (TextView) findViewById(R.id.ipone_number);

		meun_point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isMenuOpen) {
					textView1.setVisibility(View.VISIBLE);
					textView2.setVisibility(View.VISIBLE);
					isMenuOpen = false;
				} else {
					textView1.setVisibility(View.GONE);
					textView2.setVisibility(View.GONE);
					isMenuOpen = true;
				}
			}
		});
		MenuUtils.Info(this, textView1, textView2);

		vp_order = (ViewPager) findViewById(R.id.vp_activity_myorder);
		// ViewPager raises any limit below 1 to its default of 1; initData later sets the real
		// limit once the page count is known.
		vp_order.setOffscreenPageLimit(0);
		page = getIntent().getIntExtra("page", 0);
		// Tabs are built later by setupWithViewPager, so initData calls this again at its end to
		// style them.
		updateInd();
	}
	/**
	 * Created without a Looper on the main thread, so it delivers to the main thread and initData
	 * runs after onCreate has returned.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			initData();
		}

	};

	/**
	 * Appends six fixed statuses in tab order, each pairing a status value with its tab label,
	 * then schedules initData. Each call appends all six again.
	 */
	private void requestOrderStatus() {
		OrderStatus orderStatus1 = new OrderStatus("", "全部");
		OrderStatus orderStatus2 = new OrderStatus("wait", "待接单");
		OrderStatus orderStatus3 = new OrderStatus("waitPay", "待付款");
		OrderStatus orderStatus4 = new OrderStatus("InProgress", "租赁中");
		OrderStatus orderStatus5 = new OrderStatus("final", "已完成");
		OrderStatus orderStatus6 = new OrderStatus("cancel", "已取消");

		orderStatusList.add(orderStatus1);
		orderStatusList.add(orderStatus2);
		orderStatusList.add(orderStatus3);
		orderStatusList.add(orderStatus4);
		orderStatusList.add(orderStatus5);
		orderStatusList.add(orderStatus6);
		handler.sendEmptyMessage(0);
	}

	/**
	 * ViewPager + TabLayout 布局
	 */

	private ArrayList<OrderRentFragment> orderFragments = new ArrayList<>();
	/**
	 * Index i here is tab i and orderFragments index i, and onActivityResult relies on that match
	 * to find a fragment by status value.
	 */
	private ArrayList<OrderStatus> orderStatusList = new ArrayList<>();

	private void initData() {
		hideWaitDialog();
		adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());

		// For i = 3 the bundle carries fragmentIndex 3 plus the fourth entry's label as dictName
		// and "InProgress" as status. The adapter takes the label as that page's tab title.
		for (int i = 0; i < orderStatusList.size(); i++) {
			OrderRentFragment orderFragment = new OrderRentFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentIndex", i);
			bundle.putString("dictName", orderStatusList.get(i).getOutName());
			bundle.putString("status", orderStatusList.get(i).getDictValue());
			orderFragment.setArguments(bundle);
			adapter.addFragment(orderFragment, orderStatusList.get(i).getOutName());
			orderFragments.add(orderFragment);
		}
		// With six statuses the limit is 5, so every fragment stays alive while swiping and the
		// references in orderFragments stay attached.
		vp_order.setOffscreenPageLimit(orderStatusList.size() - 1);
		vp_order.setAdapter(adapter);
		vp_order.addOnPageChangeListener(this);

		// A nonzero "page" extra wins. With page 0 the stored index is used instead, which
		// onDestroy puts back to 0.
		int fragmentIndex = (int) MySharedpreferences.getLong("orderIndex");
		if (page == 0) {
			vp_order.setCurrentItem(fragmentIndex);
		} else {
			vp_order.setCurrentItem(page);
		}


		tl_order.setupWithViewPager(vp_order);
		// Six statuses exceed 5, so the tabs scroll rather than squeeze into the screen width.
		if (orderStatusList.size() > 5) {
			tl_order.setTabMode(TabLayout.MODE_SCROLLABLE);
		} else {
			tl_order.setTabMode(TabLayout.MODE_FIXED);
		}

		updateInd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the stored tab so a later launch with page 0 opens the first tab unless something
		// stores a new index first.
		MySharedpreferences.putLong("orderIndex", 0);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * Reaches TabLayout's private mTabStrip by reflection and gives every tab view zero padding,
	 * width 0 and weight 1, so all tabs share the strip width evenly. It runs only above API 16.
	 * If the field is missing or not a LinearLayout, the exception is printed and the tabs keep
	 * their default layout.
	 */
	private void updateInd() {
		/*设置 indicator 的 宽*/
		try {
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
				Field mTabStrip = tl_order.getClass().getDeclaredField("mTabStrip");
				mTabStrip.setAccessible(true);
				LinearLayout ll_tab = (LinearLayout) mTabStrip.get(tl_order);
				for (int i = 0; i < ll_tab.getChildCount(); i++) {
					View child = ll_tab.getChildAt(i);
					child.setPadding(0, 0, 0, 0);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
					child.setLayoutParams(params);
					child.invalidate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 refreshes anything, and only once initData has built the pages.
		// requestCode must be a valid tab index into orderFragments.
		if (resultCode == 10 && requestCode < orderFragments.size()) {
			// The request code is the index of the tab that started the child screen, so that
			// fragment reloads its own list.
			OrderRentFragment orderRentFragment = orderFragments.get(requestCode);
			orderRentFragment.getData();
			// For the all-statuses tab, the "local_states" extra names the status the order now
			// has. The fragment for that status also reloads, so a value of "cancel" refreshes
			// index 5 as well. The first match ends the search.
			if (requestCode == 0) {
				String local_states= data.getStringExtra("local_states");
				for (int k=0;k<orderStatusList.size();k++){
					OrderStatus orderStatus = orderStatusList.get(k);
					if (orderStatus.getDictValue().equals(local_states)){
						OrderRentFragment orderRentFragment1 = orderFragments.get(k);
						orderRentFragment1.requestData();
						break;
					}
				}
				return;
			}

		}
	}
}
