/*
 * Shows one tab of activity orders, filtered by the status passed in the fragment arguments, as a
 * pull-to-refresh list that supports loading more pages. requestData loads the first page and
 * replaces the rows, and requestNextData appends the next page; both responses decide which footer
 * the SpringView shows. The adapter works on the same list instance as mListData, so the fragment
 * can look up rows by uid after a cancel or delete request. Confirm dialogs in each row call
 * cancleOrderDetail or deleteOrderDetail, whose responses go to reflash to either reload or drop
 * the row. The host activity must be an ActivitiesOrderActivity, because every wait-dialog call
 * casts to it.
 */
package com.brasatro.client.activity.order.fragment;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.order.activorder.ActivitiesOrderActivity;
import com.brasatro.client.activity.order.activorder.OrderActivitiesDetailActivity;
import com.brasatro.client.model.Order;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.OrderListResponse;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.MyRecycleView;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.brasatro.client.utils.StatusUtils;
import com.brasatro.client.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Paging is driven by the SpringView's load-more callback, so the UpDragListener hook getDataNext
 * is left empty.
 */
public class OrderActivitiesFragment extends Fragment implements MyRecycleView.UpDragListener {

    private RecyclerView lv_fragment_order;
    private MyAdapter myAdapter;
    /**
     * Reason labels for the bottom picker; a selected index from the picker maps straight back
     * into this list.
     */
    private ArrayList<String> cardItem = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;

    /**
     * Passed by reference to MyAdapter, so every add, clear or remove the adapter makes shows up
     * here as well.
     */
    private ArrayList<Order> mListData = new ArrayList<>();
    /**
     * Tab position read from the arguments and later used as the request code when opening the
     * detail screen; it stays 0 without arguments.
     */
    private int fragmentIndex;
    ImageView ivEmpty;
    SpringView sv;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    /**
     * Status filter sent with the first-page request; reflash treats an empty string as the
     * unfiltered tab and reloads it instead of removing rows.
     */
    String states;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_activities, null);
        lv_fragment_order =  view.findViewById(R.id.lv_fragment_order);
        ivEmpty = view.findViewById(R.id.iv_empty);
        // Item spacing is given in dp, 8 and 16, and converted to pixels for the current screen
        // density.
        lv_fragment_order.addItemDecoration(new SpaceItemDecoration(
                DisplayUtil.dip2px(getActivity(),8), DisplayUtil.dip2px(getActivity(),16)));
        lv_fragment_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAdapter = new MyAdapter(getActivity(), mListData);
        lv_fragment_order.setAdapter(myAdapter);
        // The arguments must be read before requestData runs at the end of this method, because
        // the request sends states.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentIndex = bundle.getInt("fragmentIndex");
            states = bundle.getString("status");
        }
        sv = view.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        // Both pull directions are enabled: pulling down refreshes through onRefresh and pulling
        // up pages through onLoadmore.
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        // DefaultFoot is attached first; a response swaps in the AliFooter only when more pages
        // remain.
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // 刷新
                requestData();
            }

            @Override
            public void onLoadmore() {
                requestNextData();
            }
        });
        cardItem.add("订单错误");
        cardItem.add("我不想报名了");
        cardItem.add("其他原因");
        // The picker must be built after the three labels are added, because setPicker inside it
        // takes the list as it stands.
        initCustomOptionPicker();
        ((ActivitiesOrderActivity) getActivity()).showWaitDialog();
        requestData();
        return view;
    }

    public void requestData() {
        // Fetches page one for the current status and shows it from scratch, ending any refresh or
        // load-more animation on both success and error.
        PersonRequest.requestFirstOrderActivity("https://api.shop-service.example/user/activity/order", states, new OkHttpClientManager.ResultCallback<OrderListResponse>() {

            @Override
            public void onError(Exception e) {
                // The fragment may be detached by the time the callback runs, so the dialog is
                // only hidden while an activity is attached.
                if (getActivity() != null) {
                    ((ActivitiesOrderActivity) getActivity()).hideWaitDialog();
                }
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(OrderListResponse response) {
                // If the fragment is detached, the cast call below throws and the catch skips the
                // rest of the update instead of crashing.
                try {
                    ((ActivitiesOrderActivity) getActivity()).hideWaitDialog();
                    sv.onFinishFreshAndLoad(); // 停止刷新
                    OrderListResponse data = response.getData();
                    if (data != null) {
                        ArrayList<Order> news = data.getList();
                        // The empty-state image is toggled only on the first page, so a later
                        // empty append never hides a filled list.
                        if (news.size() == 0) {
                            ivEmpty.setVisibility(View.VISIBLE);
                        } else {
                            ivEmpty.setVisibility(View.GONE);
                        }
                        myAdapter.setlistBookSelected(news, true);
                        // For example, page 2 of pageCount 3 keeps the AliFooter for another load,
                        // while page 3 of 3 switches back to DefaultFoot.
                        if (data.getPage() == data.getPageCount()) {
                            sv.setFooter(defaultFoot);
                        } else {
                            sv.setFooter(aliFooter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void requestNextData() {
        // Fetches the following page without a status argument and appends it. Unlike requestData,
        // it shows no wait dialog and has no try/catch around the update.
        PersonRequest.requestNextOrderActivity("https://api.shop-service.example/user/activity/order", new OkHttpClientManager.ResultCallback<OrderListResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(OrderListResponse response) {
                sv.onFinishFreshAndLoad(); // 停止刷新
                OrderListResponse data = response.getData();
                if (data != null) {
                    ArrayList<Order> news = data.getList();
                    // isFirst false keeps the current rows and adds the new ones after them.
                    myAdapter.setlistBookSelected(news, false);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initCustomOptionPicker() {
        // Builds a single-level picker over cardItem with a custom layout whose own finish and
        // cancel buttons control it.
        pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String itemsIndex = cardItem.get(options1);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current selection to the OnOptionsSelectListener
                        // before the picker closes.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(cardItem);//一级选择器
    }

    @Override
    public void getDataNext() {
    }

    /**
     * Public reload entry that shows the wait dialog and then refetches page one; reflash also
     * uses it for the unfiltered tab.
     */
    public void getData() {
        ((ActivitiesOrderActivity) getActivity()).showWaitDialog();
        requestData();
    }


    /**
     * Sends a cancel request for the order uid. On success the row is located again by uid,
     * because the bound position may no longer match the list.
     */
    public void cancleOrderDetail(int uid, int position) {
        ((ActivitiesOrderActivity) getActivity()).showWaitDialog();
        PersonRequest.cancleOrderDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                if (getActivity() == null) return;
                ((ActivitiesOrderActivity) getActivity()).hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (getActivity() == null) return;
                ((ActivitiesOrderActivity) getActivity()).hideWaitDialog();
                // Order.indexOf searches the shared list, so the index returned matches the
                // adapter's rows at the time the response arrives.
                reflash(Order.indexOf(mListData, uid));
            }
        });
    }

    /**
     * In the unfiltered tab a cancelled order stays in the list with a new status, so the whole
     * page is reloaded. In a filtered tab the row is removed, and only when the uid was found
     * (index 0 or more).
     */
    public void reflash(int position) {
        if(states.equals("")) {
            getData();
        }else if (position >= 0) {
            myAdapter.removeData(position);
        }
    }

    /**
     * Same flow as cancleOrderDetail but sends a delete request; the response also goes through
     * reflash.
     */
    public void deleteOrderDetail(int uid, int position) {
        ((ActivitiesOrderActivity) getActivity()).showWaitDialog();
        PersonRequest.deleteOrderDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                if (getActivity() == null) return;
                ((ActivitiesOrderActivity) getActivity()).hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (getActivity() == null) return;
                ((ActivitiesOrderActivity) getActivity()).hideWaitDialog();
                reflash(Order.indexOf(mListData, uid));
            }
        });
    }


    /**
     * Holds the views of one order row, looked up once when the row is inflated.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_order_code;
        TextView tv_order_type;
        TextView tv_name;
        TextView tv_init_price;
        TextView cancelTv;
        TextView tvOk;
        TextView tv_time;
        LinearLayout rl_pay;
        LinearLayout llOrder;
        ImageView pic;
        View rootView;

        public MyHolder(View convertView) {
            super(convertView);
            rootView = convertView;
            tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
            tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_init_price = (TextView) convertView.findViewById(R.id.tv_init_price);
            cancelTv = (TextView) convertView.findViewById(R.id.tv_cancel);
            tvOk = (TextView) convertView.findViewById(R.id.tv_ok);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            pic = (ImageView) convertView.findViewById(R.id.pic);
            rl_pay = (LinearLayout) convertView.findViewById(R.id.rl_pay);
            llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order);
        }
    }

    /**
     * Binds Order rows to the order item layout; the list it holds is the fragment's mListData.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        private List<Order> list;

        public MyAdapter(Context mContext, List<Order> list) {
            this.list = list;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_activities_order, parent, false);
            MyHolder vh = new MyHolder(v);
            // Holders are never recycled, so each bound row starts from the layout's own
            // visibility defaults, and the status branches below only set what differs.
            vh.setIsRecyclable(false);
            return vh;
        }

        /**
         * isFirst true clears the rows before adding, for a first page; false appends, for
         * load-more. Both cases redraw the whole list.
         */
        public void setlistBookSelected(ArrayList<Order> resultBean, boolean isFirst) {
            if (isFirst) {
                list.clear();
            }
            list.addAll(resultBean);
            notifyDataSetChanged();
        }

        /**
         * Removes by index in the shared list, which is why callers check for an index of 0 or
         * more first.
         */
        public void removeData(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // The numeric status is mapped by StatusUtils to a string key, and the key picks the
            // label, the button text and which views are visible.
            final Order model = list.get(position);
            int status = model.getStatus();
            final String activityStatus = StatusUtils.getActivityStatus(status);
            // tvOk starts hidden and is shown again only for the waitPay key.
            holder.tvOk.setVisibility(View.GONE);
            if (activityStatus.equals("waitPay")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.tv_order_type.setText("待付款");
                holder.cancelTv.setText("取消订单");
                holder.tvOk.setVisibility(View.VISIBLE);
            } else if (activityStatus.equals("InProgress")) {
                // INVISIBLE keeps the cancel button's space in the row, unlike GONE, so the layout
                // does not shift between states.
                holder.cancelTv.setVisibility(View.INVISIBLE);
                holder.tv_order_type.setText("进行中");
                holder.rl_pay.setVisibility(View.GONE);
            } else if (activityStatus.equals("final")) {
                holder.cancelTv.setVisibility(View.INVISIBLE);
                holder.tv_order_type.setText("交易成功");
                holder.rl_pay.setVisibility(View.GONE);
            } else if (activityStatus.equals("cancel")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.tv_order_type.setText("交易关闭");
                holder.cancelTv.setText("删除订单");
                holder.rl_pay.setVisibility(View.VISIBLE);
            }
            holder.tv_order_code.setText("订单编号:" + model.getOrderNo());
            holder.tv_name.setText("" + model.getName());
            holder.tv_init_price.setText(TextViewUtils.get$(getActivity(), model.getPrice() + ""));
            holder.tv_time.setText(model.getCreateTime());
            ImageLoaderUtil.showNormal(getActivity(), model.getImage(), holder.pic);

            // One button does two jobs: it deletes when the key is cancel and cancels when the key
            // is waitPay. For other keys a click does nothing.
            holder.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityStatus.equals("cancel")) {
                        final AlertView alertView = new AlertView("确定要删除该订单吗?", null, "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int which) {
                                // which 0 is the first and only entry of the others array, the
                                // confirm button, so dismissing or tapping cancel sends no
                                // request.
                                if (which == 0) {
                                    deleteOrderDetail(model.getUid(), position);
                                }
                            }
                        });
                        alertView.show();
                    } else if (activityStatus.equals("waitPay")) {
                        final AlertView alertView1 = new AlertView("确定要取消订单吗?", null, "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int which) {
                                if (which == 0) {
                                    cancleOrderDetail(model.getUid(), position);

                                }
                            }
                        });
                        alertView1.show();
                    }
                }
            });

            // Opens the order detail screen through the host activity, so the result for request
            // code fragmentIndex is delivered to the activity rather than this fragment.
            holder.llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderActivitiesDetailActivity.class);
                    // Reads the row again at click time and passes the raw numeric status, the uid
                    // and the already mapped status key as extras.
                    intent.putExtra("states", list.get(position).getStatus());
                    intent.putExtra("uid", list.get(position).getUid());
                    intent.putExtra("local_states", activityStatus);
                    // requestCode 为当前 tab 的 index
                    getActivity().startActivityForResult(intent, fragmentIndex);
                }
            });
        }


        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
