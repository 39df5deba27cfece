/*
 * Shows one status tab of orders in a pull-to-refresh, load-more RecyclerView, and lets the user
 * cancel or delete an order from a row. onCreateView sets up the SpringView, reads the tab index
 * and status from the arguments, then calls requestData. Refresh calls requestData again and
 * load-more calls requestNextData; both feed pages into the shared mListData through the adapter's
 * setlistBookSelected. Each row's button opens a confirm dialog that calls cancleOrderDetail or
 * deleteOrderDetail, whose success path calls reflash to either reload the tab or drop the row.
 * The host must be a CarOrderActivity, because the wait dialog is shown and hidden through casts
 * to it.
 */
package com.brasatro.client.activity.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.brasatro.client.activity.order.carowner.CarOrderActivity;
import com.brasatro.client.activity.order.carowner.OrderCarDetailActivity;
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

public class OrderCarFragment extends Fragment implements MyRecycleView.UpDragListener {

    private MyAdapter myAdapter;
    /**
     * Holds the three fixed labels shown by the bottom options picker. They are added in
     * onCreateView before initCustomOptionPicker hands the list to the picker.
     */
    private ArrayList<String> cardItem = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;

    private MyRecycleView lv_fragment_order;
    /**
     * This same list instance is passed to MyAdapter, so the adapter's clear, addAll and remove
     * calls change mListData directly. Order.indexOf searches this list when a cancel or delete
     * succeeds.
     */
    private ArrayList<Order> mListData = new ArrayList<>();

    /**
     * This is 0 unless the arguments say otherwise. It is used as the request code when a row
     * opens the detail screen.
     */
    private int fragmentIndex;
    SpringView sv;
    AliFooter aliFooter;
    /**
     * There are two footers. defaultFoot is shown when the last page has loaded, and aliFooter is
     * shown while more pages remain; the request callbacks swap between them.
     */
    DefaultFoot defaultFoot;
    ImageView ivEmpty;
    /**
     * This is the status filter sent with the first-page request. It stays null if the fragment
     * has no arguments.
     */
    String orderStates;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_car, null);

        lv_fragment_order = (MyRecycleView) view.findViewById(R.id.lv_fragment_order);
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        // Adds row spacing of 8 dp and 16 dp, converted to pixels for this device.
        lv_fragment_order.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 16)));
        lv_fragment_order.setUpDragListener(this);
        sv = (SpringView) view.findViewById(R.id.sv);
//        初始化SpringView
        sv.setType(SpringView.Type.FOLLOW);
        // BOTH lets the user pull from the top (refresh) and from the bottom (load more).
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadmore() {
                requestNextData();
            }
        });


        // The adapter is created before the arguments are read, but it only reads the list, so the
        // order does not matter here.
        myAdapter = new MyAdapter(getActivity(), mListData);
        lv_fragment_order.setAdapter(myAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentIndex = bundle.getInt("fragmentIndex");
            orderStates = bundle.getString("status");
        }
        cardItem.add("订单错误");
        cardItem.add("我不想租了");
        cardItem.add("其他原因");
        initCustomOptionPicker();
        // This must run after orderStates is read, because requestData sends it as the status
        // filter.
        requestData();

        return view;
    }

    /**
     * Builds the bottom picker with a custom layout. Its finish button calls returnData, which
     * reports the current selection to onOptionsSelect, and then dismisses the picker. Its cancel
     * button only dismisses.
     */
    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData comes before dismiss, so the selection is delivered
                                // while the picker is still set up.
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
        // Fills the single picker column from cardItem. options1 in the select callback is an
        // index into this list.
        pvCustomOptions.setPicker(cardItem);//添加数据
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drag callback from MyRecycleView. Paging is driven by the SpringView load-more callback,
     * which calls requestNextData.
     */
    @Override
    public void getDataNext() {

    }

    /**
     * Shows the host's wait dialog and then reloads the first page; requestData's callbacks hide
     * the dialog again.
     */
    public void getData() {
        ((CarOrderActivity) getActivity()).showWaitDialog();
        requestData();
    }

    /**
     * Updates the list after a cancel or delete. When the tab status is "-1", the whole first page
     * is fetched again. For any other status, only a non-negative position removes a row; for
     * example, 2 drops the third row and refreshes the adapter, while a negative position changes
     * nothing.
     */
    public void reflash(int position) {
        if (orderStates.equals("-1")) {
            getData();
        } else if (position >= 0) {
            myAdapter.removeData(position);
        }
    }

    /**
     * Sends a cancel request for the order uid and hides the wait dialog on either outcome. The
     * position argument is not used here; the row is found again by uid.
     */
    public void cancleOrderDetail(final int uid, final int position) {
        ((CarOrderActivity) getActivity()).showWaitDialog();
        PersonRequest.cancleOrderCarDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // The response can arrive after the fragment has been detached. Returning early
                // stops the cast and dialog calls from running on a null activity.
                if (getActivity() == null) return;
                ((CarOrderActivity) getActivity()).hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (getActivity() == null) return;
                ((CarOrderActivity) getActivity()).hideWaitDialog();
                // Looks up the order's current index by uid rather than trusting the position
                // captured at bind time, since earlier removals can shift rows.
                reflash(Order.indexOf(mListData, uid));
            }
        });
    }

    /**
     * Same flow as cancleOrderDetail but for deletion: show the wait dialog, send the uid as a
     * string, and on success hide the dialog and update the row through reflash.
     */
    public void deleteOrderDetail(final int uid, final int position) {
        ((CarOrderActivity) getActivity()).showWaitDialog();
        PersonRequest.deleteOrderCarDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                if (getActivity() == null) return;
                ((CarOrderActivity) getActivity()).hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (getActivity() == null) return;
                ((CarOrderActivity) getActivity()).hideWaitDialog();
                reflash(Order.indexOf(mListData, uid));
            }
        });
    }

    /**
     * Loads the first page for orderStates and replaces the adapter contents. It ends the refresh
     * animation on both success and error, so the spinner does not stay stuck.
     */
    public void requestData() {
        PersonRequest.requestFirstOrderActivity("https://api.carclub.example/owner/order", orderStates, new OkHttpClientManager.ResultCallback<OrderListResponse>() {
            @Override
            public void onError(Exception e) {
                if (getActivity() != null) {
                    ((CarOrderActivity) getActivity()).hideWaitDialog();
                }
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(OrderListResponse response) {
                // Any exception while updating views is caught and printed, so the callback itself
                // does not throw.
                try {
                    ((CarOrderActivity) getActivity()).hideWaitDialog();
                    sv.onFinishFreshAndLoad();
                    OrderListResponse data = response.getData();
                    if (data != null) {
                        ArrayList<Order> news = data.getList();
                        // The empty image shows only when the first page has no orders. It is not
                        // checked again by load-more.
                        if (news.size() == 0) {
                            ivEmpty.setVisibility(View.VISIBLE);
                        } else {
                            ivEmpty.setVisibility(View.GONE);
                        }
                        myAdapter.setlistBookSelected(news, true);
                        // Chooses the footer from the paging numbers. For example, page 3 of 3
                        // sets defaultFoot, which ends paging, while page 1 of 3 sets aliFooter,
                        // so more pages can be loaded.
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

    /**
     * Fetches the next page and appends it (isFirst false) without clearing. It applies the same
     * last-page footer rule as requestData.
     */
    private void requestNextData() {
        PersonRequest.requestNextOrderActivity("https://api.carclub.example/owner/order", new OkHttpClientManager.ResultCallback<OrderListResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(OrderListResponse response) {
                sv.onFinishFreshAndLoad();
                OrderListResponse data = response.getData();
                if (data != null) {
                    ArrayList<Order> news = data.getList();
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


    /**
     * Binds Order rows from the list it is given, which here is the fragment's mListData. The
     * Context parameter is not kept.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        private List<Order> list;

        public MyAdapter(Context mContext, List<Order> list) {
            this.list = list;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fragment_car_order, parent, false);
            MyHolder vh = new MyHolder(v);
            // Holders are marked non-recyclable, so the pool does not hand one row's view state to
            // another row.
            vh.setIsRecyclable(false);
            return vh;
        }

        /**
         * With isFirst true, the list is cleared before adding the new page (a refresh); with
         * false, the page is appended (load-more). Either way the whole adapter is refreshed.
         */
        public void setlistBookSelected(ArrayList<Order> resultBean, boolean isFirst) {
            if (isFirst) {
                list.clear();
            }
            list.addAll(resultBean);
            notifyDataSetChanged();

        }

        /**
         * Removes by index from the shared list, so mListData shrinks as well.
         */
        public void removeData(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            final Order model = list.get(position);
            int status = model.getStatus();
            // Maps the numeric status to a string key. The waitPay, InProgress and final keys get
            // their own labels, and any other key falls into the closed branch with the delete
            // label.
            final String rentStatus = StatusUtils.getCarStatus(status);
            if (rentStatus.equals("waitPay")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.tv_order_type.setText("待付款");
                holder.cancelTv.setText("取消订单");
            } else if (rentStatus.equals("InProgress")) {
                holder.cancelTv.setVisibility(View.INVISIBLE);
                holder.tv_order_type.setText("租赁中");
                holder.rl_pay.setVisibility(View.GONE);
            } else if (rentStatus.equals("final")) {
                holder.cancelTv.setVisibility(View.INVISIBLE);
                holder.tv_order_type.setText("租赁完成");
                holder.rl_pay.setVisibility(View.GONE);
            } else {
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.tv_order_type.setText("交易关闭");
                holder.cancelTv.setText("删除订单");
            }
            holder.tv_order_code.setText("订单编号:" + model.getOrderNo());
            holder.tv_name.setText("" + model.getTitle());
            holder.tv_init_price.setText(TextViewUtils.get$(OrderCarFragment.this.getActivity(),"" + model.getPrice()));
            ImageLoaderUtil.showNormal(OrderCarFragment.this.getActivity(), model.getImage(), holder.pic);
            // Only the "cancel" and "waitPay" keys open a dialog. For any other status, the tap
            // does nothing even when the button is visible.
            holder.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rentStatus.equals("cancel")) {
                        new AlertView("确定要删除该订单吗?", null, "取消",
                                new String[]{"确定"},
                                null,
                                OrderCarFragment.this.getActivity(),
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int which) {
                                // Index 0 is the only entry in the other-buttons array, the
                                // confirm button. The cancel button does not reach this branch.
                                if (which == 0) {
                                    deleteOrderDetail(model.getUid(), position);
                                }
                            }
                        }).show();
                    } else if (rentStatus.equals("waitPay")) {
                        new AlertView("确定要取消订单吗?", null, "取消",
                                new String[]{"确定"},
                                null,
                                OrderCarFragment.this.getActivity(),
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int which) {
                                if (which == 0) {
                                    cancleOrderDetail(model.getUid(), position);
                                }
                            }
                        }).show();
                    }
                }
            });
            // Opens the detail screen with the uid, the raw status and the mapped status key. It
            // is started from the host activity with fragmentIndex as the request code, so the
            // result comes back to the activity under that number.
            holder.llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderCarFragment.this.getActivity(), OrderCarDetailActivity.class);
                    // Reads from the list at tap time using the bound position, so the extras come
                    // from whatever row is at that index now.
                    intent.putExtra("id", list.get(position).getUid());
                    intent.putExtra("states", list.get(position).getStatus());
                    intent.putExtra("local_states", rentStatus);
                    OrderCarFragment.this.getActivity().startActivityForResult(intent, fragmentIndex);

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Caches the row's subviews once at creation, so binding does not search the layout again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tv_order_code, tv_order_type, tv_name, tv_init_price, cancelTv, tv_time;
        ImageView pic;
        LinearLayout rl_pay, llOrder;

        public MyHolder(View convertView) {
            super(convertView);
            rootView = convertView;
            tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
            tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_init_price = (TextView) convertView.findViewById(R.id.tv_init_price);
            cancelTv = (TextView) convertView.findViewById(R.id.tv_cancel);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            pic = (ImageView) convertView.findViewById(R.id.pic);
            rl_pay = (LinearLayout) convertView.findViewById(R.id.rl_pay);
            llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order);
        }
    }
}
