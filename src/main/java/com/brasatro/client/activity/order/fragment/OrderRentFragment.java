/*
 * Shows the user's rental orders for one status filter and lets them cancel or delete orders.
 * Pulling down calls requestData, which loads the first page and replaces the rows. Pulling up
 * calls requestNextData, which appends the next page. After each load the footer is picked from
 * the page numbers. The fragment and MyAdapter share the mListData list: the adapter binds each
 * order to a label and action buttons, and a cancel or delete goes through a confirm dialog, then
 * a network call, then reflash. Every wait-dialog call casts the host activity to
 * RentOrderActivity, so the fragment must live in that activity.
 */
package com.brasatro.client.activity.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.brasatro.client.activity.order.rentorder.OrderRentDetailActivity;
import com.brasatro.client.activity.order.rentorder.RentOrderActivity;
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

public class OrderRentFragment extends Fragment {
    /**
     * Read from the "fragmentIndex" argument and passed as the request code when an order's detail
     * screen is opened.
     */
    private int fragmentIndex;
    private MyRecycleView lv_fragment_order;
    private MyAdapter myAdapter;
    SpringView sv;
    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    ImageView ivEmpty;
    /**
     * Status filter read from the "status" argument and sent with each first-page request; an
     * empty value makes reflash reload the list instead of removing a single row.
     */
    String local_states;
    /**
     * Each entry is cancelled by MyAdapter.update.
     */
    private ArrayList<CountDownTimer> timers = new ArrayList<CountDownTimer>();
    private OptionsPickerView pvCustomOptions;
    /**
     * Reason strings shown by the option picker; they must be added before initCustomOptionPicker
     * hands the list to setPicker.
     */
    private ArrayList<String> cardItem = new ArrayList<String>();
    /**
     * The same instance is given to MyAdapter, so rows the adapter adds or removes show up here,
     * and Order.indexOf searches this list after a cancel or delete.
     */
    private ArrayList<Order> mListData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_car, null);
        lv_fragment_order = (MyRecycleView) view.findViewById(R.id.lv_fragment_order);
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        // Two spacing values, 8dp and 16dp, converted to pixels for the screen density before
        // being given to the item decoration.
        lv_fragment_order.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 16)));
        myAdapter = new MyAdapter(getActivity(), mListData);
        lv_fragment_order.setAdapter(myAdapter);
        // Arguments are read before the requestData call below because that request sends
        // local_states.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentIndex = bundle.getInt("fragmentIndex");
            local_states = bundle.getString("status");
        }
        sv = (SpringView) view.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        // Two footers are kept: defaultFoot while no further page exists and aliFooter while more
        // can be loaded; the response handlers swap between them.
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        // Pull-down reloads page one and replaces the rows; pull-up fetches the next page and
        // appends to them.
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
        cardItem.add("订单错误");
        cardItem.add("我不想租了");
        cardItem.add("其他原因");
        initCustomOptionPicker();

        // The first load shows no wait dialog; only getData shows one before calling requestData.
        requestData();

        return view;
    }

    /**
     * 自定义条件选择器
     */
    private void initCustomOptionPicker() {
        //条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            // Only the first-level index is used because the picker is fed a single flat list; it
            // indexes cardItem directly.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                String s = cardItem.get(options1);

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout gives two buttons: finish pushes the current wheel
                        // selection to the OnOptionsSelectListener through returnData and then
                        // closes, while cancel only closes.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        // A single list makes this a one-level picker.
        pvCustomOptions.setPicker(cardItem);
    }
    /**
     * Fetches the first page for local_states and replaces the adapter contents; on both success
     * and error the spring view is told the load finished.
     */
    public void requestData() {
        PersonRequest.requestFirstOrderRentActivity("https://api.rental.example/user/hire/order", local_states, new OkHttpClientManager.ResultCallback<OrderListResponse>() {
            @Override
            public void onError(Exception e) {
                // The callback can arrive after the fragment has left its activity, so the dialog
                // is hidden only while an activity is still attached.
                if (getActivity() != null) {
                    ((RentOrderActivity) getActivity()).hideWaitDialog();
                }
                // Without this call the pull-down header stays in its loading state.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(OrderListResponse response) {
                // Any exception while applying the response is printed and swallowed; the steps
                // after the one that failed are skipped.
                try {
                    ((RentOrderActivity) getActivity()).hideWaitDialog();
                    sv.onFinishFreshAndLoad();
                    OrderListResponse data = response.getData();
                    if (data != null) {
                        ArrayList<Order> news = data.getList();
                        // The empty-state image is shown only when the first page has zero orders,
                        // and it is hidden again as soon as a page has any.
                        if (news.size() == 0) {
                            ivEmpty.setVisibility(View.VISIBLE);
                        } else {
                            ivEmpty.setVisibility(View.GONE);
                        }
                        // isFirst true clears the old rows before adding, so a refresh never
                        // duplicates orders.
                        myAdapter.setlistBookSelected(news, true);
                        // For example, page 3 of 3 sets defaultFoot, while page 1 of 3 sets
                        // aliFooter so pull-up can load more.
                        if (data.getPage() == data.getPageCount())
                            sv.setFooter(defaultFoot);
                        else
                            sv.setFooter(aliFooter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the following page and appends it to the existing rows; no wait dialog is involved.
     */
    private void requestNextData() {
        PersonRequest.requestNextOrderRentActivity( "https://api.rental.example/user/hire/order", new OkHttpClientManager.ResultCallback<OrderListResponse>() {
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
                    // isFirst false keeps the current rows and adds this page after them.
                    myAdapter.setlistBookSelected(news, false);
                    if (data.getPage() == data.getPageCount())
                        sv.setFooter(defaultFoot);
                    else
                        sv.setFooter(aliFooter);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows the host's wait dialog, then reloads page one; requestData's callbacks hide the dialog
     * again.
     */
    public void getData() {
        ((RentOrderActivity) getActivity()).showWaitDialog();
        requestData();
    }


    /**
     * Caches the views of one order item so binding does not search the layout again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_order_code, tv_order_type, tv_name, tv_init_price, cancelTv,tv_time;
        LinearLayout rl_pay,llOrder;
        ImageView pic;
        View rootView;
       TextView tvOk;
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
            tvOk = (TextView) convertView.findViewById(R.id.tv_ok);
        }
    }

    /**
     * Binds the shared order list and runs cancel and delete actions on single orders.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        private List<Order> list;

        public MyAdapter(Context mContext, List<Order> list) {
            this.list = list;
        }

        /**
         * When isFirst is true the list is emptied before the new orders are added; either way the
         * whole list is redrawn.
         */
        public void setlistBookSelected(ArrayList<Order> resultBean, boolean isFirst) {
            if (isFirst) {
                list.clear();
            }
            list.addAll(resultBean);
            notifyDataSetChanged();
        }

        /**
         * Removing shifts every later order down by one index; a position outside the list throws
         * IndexOutOfBoundsException.
         */
        public void removeData(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public OrderRentFragment.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fragment_rent_order, parent, false);

            OrderRentFragment.MyHolder vh = new OrderRentFragment.MyHolder(v);
            // Non-recyclable holders are not reused, so the visibility a status branch sets on one
            // row is not carried over to another order's row.
            vh.setIsRecyclable(false);
            return vh;
        }

        @Override
        public void onBindViewHolder(OrderRentFragment.MyHolder holder, final int position) {
            // The numeric status is mapped by StatusUtils to a key string, and each key picks the
            // label text and which action views show; a key that matches no branch leaves the
            // views as inflated.
            final Order model = list.get(position);
            final int states = model.getStatus();
            final String rentStatus = StatusUtils.getRentStatus(states);
            // Awaiting payment: the action reads as cancel and the tvOk view is shown.
            if (rentStatus.equals("waitPay")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.tv_order_type.setText("待付款");
                holder.cancelTv.setText("取消订单");
                holder.tvOk.setVisibility(View.VISIBLE);

            } else if (rentStatus.equals("InProgress")) {
                holder.cancelTv.setVisibility(View.INVISIBLE);
                holder.tv_order_type.setText("租赁中");
                holder.rl_pay.setVisibility(View.GONE);

            } else  if (rentStatus.equals("final")) {
                holder.cancelTv.setVisibility(View.INVISIBLE);
                holder.tv_order_type.setText("租赁完成");
                holder.rl_pay.setVisibility(View.GONE);

            } else if (rentStatus.equals("cancel")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.tv_order_type.setText("交易关闭");
                holder.cancelTv.setText("删除订单");
                holder.tvOk.setVisibility(View.GONE);
            }else if (rentStatus.equals("wait")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.tv_order_type.setText("待接单");
                holder.cancelTv.setVisibility(View.GONE);
                holder.cancelTv.setText("取消订单");
                holder.tvOk.setVisibility(View.GONE);
            }
            holder.tv_order_code.setText("订单编号:" + list.get(position).getOrderNo());
            holder.tv_name.setText(""+list.get(position).getName());
            holder.tv_init_price.setText(TextViewUtils.get$(getActivity(), "" + list.get(position).getPrice()));
            ImageLoaderUtil.showNormal(getActivity(), list.get(position).getImage(), holder.pic);

            // The action is chosen from the rentStatus captured at bind time: a closed order asks
            // before deleting, a waitPay or wait order asks before cancelling, and other statuses
            // show no dialog.
            holder.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rentStatus.equals("cancel")) {
                        new AlertView("确定要删除该订单吗?", null, "取消", new String[]{"确定"},
                                null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int index) {
                                // Index 0 is the first and only entry of the button array passed
                                // to AlertView.
                                if (index == 0) {
                                    deleteOrderRentDetail(model.getUid(), position);
                                }
                            }
                        }).show();
                    } else if (rentStatus.equals("waitPay") || rentStatus.equals("wait")) {
                        new AlertView("确定要取消订单吗?", null, "取消", new String[]{"确定"},
                                null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int index) {
                                if (index == 0) {
                                    cancleOrderRentDetail(model.getUid(), position);
                                }
                            }
                        }).show();
                    }
                }
            });

            // Tapping the order area opens its detail screen with the raw status, the uid and the
            // mapped status key.
            holder.llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderRentDetailActivity.class);
                    intent.putExtra("states", list.get(position).getStatus());
                    intent.putExtra("id", list.get(position).getUid());
                    intent.putExtra("local_states", rentStatus);
                    // Started from the activity, so the result is delivered to the activity's
                    // onActivityResult with fragmentIndex as the request code.
                    getActivity().startActivityForResult(intent, fragmentIndex);
                }
            });

        }

        /**
         * Shows the wait dialog, sends the uid as a string, and on success finds the row again by
         * uid through Order.indexOf instead of using the position it was bound with.
         */
        public void cancleOrderRentDetail(final int uid, final int position) {
            ((RentOrderActivity) getActivity()).showWaitDialog();
            PersonRequest.cancleOrderRentDetail("" + uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
                @Override
                public void onError(Exception e) {
                    // Stops here once the fragment is detached, since the cast below needs a host
                    // activity.
                    if (getActivity() == null) return;
                    ((RentOrderActivity) getActivity()).hideWaitDialog();
                }

                @Override
                public void onResponse(BaseResponse response) {
                    if (getActivity() == null) return;
                    ((RentOrderActivity) getActivity()).hideWaitDialog();
                    reflash(Order.indexOf(mListData, uid));

                }
            });
        }

        /**
         * With an empty filter the whole first page is reloaded with a wait dialog; otherwise only
         * the matching row is dropped locally. A negative index means the uid is no longer in the
         * list, and nothing changes.
         */
        public void reflash(int position) {
            if (local_states.equals("")) {
                getData();
            } else if (position >= 0) {
                myAdapter.removeData(position);
            }
        }

        /**
         * Works like cancleOrderRentDetail but sends a delete request; success goes through the
         * same reflash step.
         */
        public void deleteOrderRentDetail(final int uid, final int position) {
            ((RentOrderActivity) getActivity()).showWaitDialog();
            PersonRequest.deleteOrderRentDetail("" + uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
                @Override
                public void onError(Exception e) {
                    if (getActivity() == null) return;
                    ((RentOrderActivity) getActivity()).hideWaitDialog();
                }

                @Override
                public void onResponse(BaseResponse response) {
                    if (getActivity() == null) return;
                    ((RentOrderActivity) getActivity()).hideWaitDialog();
                    reflash(Order.indexOf(mListData, uid));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Cancels every timer in the list, skipping null entries; the list itself is not cleared.
         */
        public void update() {
            for (int k = 0; k < timers.size(); k++) {
                CountDownTimer countDownTimer = timers.get(k);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    private void cancelOrder(int id) {
    }


    private void ensureReciveProduct(int id) {
    }
}
