/*
 * Binds a list of BusinessCenterModel orders to the rows of a ListView. getView inflates
 * item_business only when no recycled row is offered, caches its eight TextViews in a ViewHodler
 * stored as the row's tag, and then refills every field from the model at that position on each
 * call.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.BusinessCenterModel;

import java.util.List;

/**
 * Function 积分商城
 */
public class BusinessAdapater extends BaseAdapter {
	private LayoutInflater mInflater = null;
	Context context;
	List<BusinessCenterModel> data;
	/**
	 * Keeps the caller's list itself rather than a copy, so the row count and contents follow
	 * whatever that list currently holds.
	 */
	public BusinessAdapater(Context context,List<BusinessCenterModel> data) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// A recycled row already carries its ViewHodler as its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_business, parent, false);
			viewHodler = new ViewHodler();
			viewHodler.business_text=(TextView) convertView.findViewById(R.id.business_text);
			viewHodler.business_time=(TextView) convertView.findViewById(R.id.business_time);
			viewHodler.business_name=(TextView) convertView.findViewById(R.id.business_name);
			viewHodler.business_user=(TextView) convertView.findViewById(R.id.business_user);
			viewHodler.business_type=(TextView) convertView.findViewById(R.id.business_type);
			viewHodler.business_jf=(TextView) convertView.findViewById(R.id.business_jf);
			viewHodler.business_num=(TextView) convertView.findViewById(R.id.business_num);
			viewHodler.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// Every field is set here, even on recycled rows, so no text from the order previously
		// shown in this row survives.
		viewHodler.business_text.setText("订单编号 :"+data.get(position).getOrderNo());
		viewHodler.business_time.setText(data.get(position).getCoilsTime());
		viewHodler.business_name.setText(data.get(position).getCoilsName());
		viewHodler.business_num.setText("x"+data.get(position).getCoilsNumber());
		viewHodler.business_jf.setText(data.get(position).getCoilsIntegral()+"");
		viewHodler.business_user.setText(data.get(position).getCoilsMing());
		viewHodler.business_type.setText(data.get(position).getStatusName());
		// Only classifyId 2 gets the "服务类" label; any other value, including 0, falls through to
		// "商品类".
		if(data.get(position).getClassifyId()==2){
			viewHodler.tv_type.setText("服务类");
		}else{
			viewHodler.tv_type.setText("商品类");
		}
		return convertView;
	}
	/**
	 * Holds one row's views; it is created in getView and then reused through the row's tag.
	 */
	class ViewHodler {
		TextView business_text;
		TextView business_time;
		TextView business_name;
		TextView business_user;
		TextView business_type;
		TextView business_jf;
		TextView business_num;
		TextView tv_type;
	}
}
