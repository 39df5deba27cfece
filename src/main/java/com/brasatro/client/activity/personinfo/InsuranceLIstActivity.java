/*
 * Sets up a list screen with a back button, a vertical RecyclerView with item spacing, and a
 * SpringView container that shows a pull-down header and pull-up animation. It reads the stored
 * uid into usrid; the refresh and load-more callbacks have empty bodies, and no adapter is
 * attached here.
 */
package com.brasatro.client.activity.personinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.adapter.FinaclalListAdapater;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.utils.SpaceItemDecoration;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class InsuranceLIstActivity extends BaseActivity {
	RecyclerView recyclerView;
	SpringView sv;
	FinaclalListAdapater finaclistadapater;
	AliFooter aliFooter;
	String usrid;
	DefaultFoot defaultFoot;
	/**
	 * A LinearLayout used as the back button; tapping it finishes the activity.
	 */
	LinearLayout back_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_list);
		initView();
	}

	private void initView() {
		back_img=(LinearLayout) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InsuranceLIstActivity.this.finish();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.addItemDecoration(new SpaceItemDecoration(16,16));
		// Tells RecyclerView that item changes never change its own size, so it can skip a full
		// relayout on adapter updates.
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);//recyclerView->lisview
		usrid =MySharedpreferences.getString("uid");
		sv = (SpringView)findViewById(R.id.sv);
		sv.setType(SpringView.Type.FOLLOW);
		sv.setGive(SpringView.Give.BOTH);//支持上下都有刷新动画
		sv.setHeader(new AliHeader(this, true));//头部
		// aliFooter is created here, but the container starts with defaultFoot as its footer.
		aliFooter = new AliFooter(this, false);
		defaultFoot=new DefaultFoot();//底部
		sv.setFooter(defaultFoot);//底部
		sv.setListener(new SpringView.OnFreshListener() {// 监听刷新，读取更多
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadmore() {
			}
		});
	}
}
