/*
 * Shows user rows, each with a circular head image, a crown and gender icon, a nickname, a
 * signature and a follow-or-message button. The rows come from either LikeFouceFansModel.LFFModel
 * entries or CircleHotModel entries. getItemCount and onBindViewHolder both check dataList first
 * and fall back to dataHot only when it is empty, so only one list shows at a time. NoticChange
 * and NoticChanges fill the two lists, and NoticChangePosition redraws one row. Taps on the head
 * image or the button go to the OnClickListener given to setOnClickListener, which must be set
 * before any tap.
 */
package com.brasatro.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brasatro.client.R;
import com.brasatro.client.model.CircleHotModel;
import com.brasatro.client.model.LikeFouceFansModel;
import com.brasatro.client.utils.GlideCircleTransform;

import java.util.ArrayList;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class LikeFansFocusAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * The constructor replaces this with the caller's own list object, so the caller and the
     * adapter share one list, and NoticChange changes the caller's list too.
     */
    ArrayList<LikeFouceFansModel.LFFModel> dataList=new ArrayList<>();
    /**
     * Read only while dataList is empty; see getItemCount.
     */
    ArrayList<CircleHotModel> dataHot=new ArrayList<>();
    Context context;
    public LikeFansFocusAdapater(Context context, ArrayList<LikeFouceFansModel.LFFModel> dataList){
        this.context=context;
        this.dataList=dataList;
    }
    //我的喜欢，关注数据集合
public  void NoticChange(ArrayList<LikeFouceFansModel.LFFModel> data,boolean isAdd){
        // isAdd false clears before adding, so the call replaces the rows; true appends. Example:
        // 10 rows plus an added batch of 10 gives 20.
        if(!isAdd){
            dataList.clear();
        }
    dataList.addAll(data);
    notifyDataSetChanged();
}
    //热门数据集合
    public  void NoticChanges(ArrayList<CircleHotModel> data, boolean isAdd){
        // Filling dataHot has no visible effect while dataList holds entries, because both
        // counting and binding prefer dataList.
        if(!isAdd){
            dataHot.clear();
        }
        dataHot.addAll(data);
        notifyDataSetChanged();
    }
//刷新局部数据
    public void NoticChangePosition(int position) {
    // Rebinds only this row through notifyItemChanged, so a caller that changed one model in place
    // can redraw that row alone.
    notifyItemChanged(position);
}

    public interface OnClickListener{
        /**
         * Receives the button, the user's id, the relationType the row was bound with, the row's
         * layout position at tap time and the nickname.
         */
        void onFoucsClick(View view, int id, int relationType, int position, String nicnKname);
        void onItemClick(View view,  int id);
    }

    private OnClickListener onClickListener;
    //设置条目内部点击监听事件
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     ViewRVHodler viewHodler=new ViewRVHodler(LayoutInflater.from(context).inflate(R.layout.itme_likefansfocus_layout,parent,false));
      return viewHodler;
    }

    /**
     * Silences lint's new-API check for this method, which calls View.setBackground.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

       // dataList wins whenever it has entries, and the dataHot branch runs only when dataList is
       // empty. The two branches repeat the same display steps, so a display change made in one
       // must be repeated in the other to keep both lists alike.
       if(dataList.size()>0){
           // The head image is cropped to a circle by GlideCircleTransform, shows head_icon until
           // it loads, and DiskCacheStrategy.SOURCE caches the original source data on disk.
           final LikeFouceFansModel.LFFModel lgModle=dataList.get(position);
           //头像
           Glide.with(context).load(lgModle.getHeadImg()).placeholder(R.drawable.head_icon).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((ViewRVHodler) holder).hospital_icon);
           ((ViewRVHodler) holder).hospital_icon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // A tap on the head image reports this user's id through onItemClick.
                   onClickListener.onItemClick(((ViewRVHodler) holder).hospital_icon,lgModle.getId());
               }
           });

           //标识
           int markInfo=lgModle.getVvip();
           // Every branch below sets both the crown visibility and the gender icon, because a
           // recycled row would otherwise keep the previous user's icons.
           int sex=lgModle.getSex();
           // Only value 1 picks the yellow gender icons, and it shows img_crown. -1, 2
           // and any other value hide the crown and use the plain icons. sex 1 picks the man icon,
           // and any other value the woman one.
           if(markInfo==-1){
               ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
               }
           }else if(markInfo==1){
               ((ViewRVHodler) holder).img_crown.setVisibility(View.VISIBLE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.icon_yellow_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.icon_yellow_woman).into(((ViewRVHodler) holder).icon_gender);
               }
           }else if(markInfo==2){
               ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
               }
           }else{
               ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
               }
           }
           //昵称
           ((ViewRVHodler) holder).tv_nick_name.setText(""+lgModle.getNickname());
           //签名
           if(lgModle.getSignature()!=null){
               ((ViewRVHodler) holder).tv_introduce.setText(""+lgModle.getSignature());
           }else {
               ((ViewRVHodler) holder).tv_introduce.setText("");
           }

        //relationType（0 陌生人 1 私信）
        final int relationType=lgModle.getRelationType();

        //按钮
        //本人不显示关注
       if((""+lgModle.getId()).equals(MySharedpreferences.getString("uid"))){
           ((ViewRVHodler) holder).focus_btn.setVisibility(View.GONE);
       }else{
           ((ViewRVHodler) holder).focus_btn.setVisibility(View.VISIBLE);
       }

        // Only 0 gets the follow style with +关注; any other value, not just 1, gets the message
        // style with 私信. Background, text and colour are all reset on each bind so recycled rows
        // do not keep the other style.
        if(relationType==0){ //（0 陌生人 1私信）
            ((ViewRVHodler) holder).focus_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_like_back_bg));
            ((ViewRVHodler) holder).focus_btn.setText("+关注");
            ((ViewRVHodler) holder).focus_btn.setTextColor(context.getResources().getColor(R.color.CN36));
        }else{
            ((ViewRVHodler) holder).focus_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_messages_back_bg));
            ((ViewRVHodler) holder).focus_btn.setText("私信");
            ((ViewRVHodler) holder).focus_btn.setTextColor(context.getResources().getColor(R.color.CN45));
        }
        ((ViewRVHodler) holder).focus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("info","---:"+relationType);
                // The position is read from the holder when the button is tapped, not captured at
                // bind time, so it stays correct after rows above are inserted or removed without
                // a rebind.
                int layoutPosition = ((ViewRVHodler) holder).getLayoutPosition();
                onClickListener.onFoucsClick(((ViewRVHodler) holder).focus_btn,lgModle.getId(),relationType, layoutPosition, lgModle.getNickname());
            }
        });

       }else if(dataHot.size()>0){
           // Repeats the dataList steps for the CircleHotModel at this position.
           final CircleHotModel hotModel=dataHot.get(position);
           //头像
           Glide.with(context).load(hotModel.getHeadImg()).placeholder(R.drawable.head_icon).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((ViewRVHodler) holder).hospital_icon);
           ((ViewRVHodler) holder).hospital_icon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   onClickListener.onItemClick(((ViewRVHodler) holder).hospital_icon,hotModel.getId());
               }
           });

           //标识
           int markInfo=hotModel.getVvip();
           int sex=hotModel.getSex();
           // The -1, 2 and default cases here must stay in step with the mapping in the first
           // branch; only markInfo 1 differs.
           if(markInfo==-1){
               ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
               }
           }else if(markInfo==1){
               ((ViewRVHodler) holder).img_crown.setVisibility(View.VISIBLE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.icon_yellow_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.icon_yellow_woman).into(((ViewRVHodler) holder).icon_gender);
               }
           }else if(markInfo==2){
               ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
               }
           }else{
               ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
               if(sex==1){
                   Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
               }else{
                   Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
               }
           }

           //昵称
           ((ViewRVHodler) holder).tv_nick_name.setText(""+hotModel.getNickname());
           //签名
           if(hotModel.getSignature()!=null){
               ((ViewRVHodler) holder).tv_introduce.setText(""+hotModel.getSignature());
           }else {
               ((ViewRVHodler) holder).tv_introduce.setText("");
           }

           //relationType（0 陌生人 1 私信）
           final int relationType=hotModel.getRelationType();

           //按钮
           //本人不显示关注
           if((""+hotModel.getId()).equals(MySharedpreferences.getString("uid"))){
               ((ViewRVHodler) holder).focus_btn.setVisibility(View.GONE);
           }else{
               ((ViewRVHodler) holder).focus_btn.setVisibility(View.VISIBLE);
           }
           // As in the first branch, only relationType 0 gets the +关注 style, and every other value
           // gets 私信.
           if(relationType==0){ //（0 陌生人 1私信）
               ((ViewRVHodler) holder).focus_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_like_back_bg));
               ((ViewRVHodler) holder).focus_btn.setText("+关注");
               ((ViewRVHodler) holder).focus_btn.setTextColor(context.getResources().getColor(R.color.CN36));
           }else{
               ((ViewRVHodler) holder).focus_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_messages_back_bg));
               ((ViewRVHodler) holder).focus_btn.setText("私信");
               ((ViewRVHodler) holder).focus_btn.setTextColor(context.getResources().getColor(R.color.CN45));
           }
           ((ViewRVHodler) holder).focus_btn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // As in the first branch, the layout position is read at tap time.
                   int layoutPosition = ((ViewRVHodler) holder).getLayoutPosition();
                   onClickListener.onFoucsClick(((ViewRVHodler) holder).focus_btn, hotModel.getId(), relationType, layoutPosition, hotModel.getNickname());
               }
           });
       }
    }

    @Override
    public int getItemCount() {
        // Returns dataList's size if it is non-empty, else dataHot's size. For example, 0 list
        // entries and 6 hot entries give 6 rows, while 3 list entries and 6 hot entries give 3.
        return dataList.size()>0?dataList.size():dataHot.size()>0?dataHot.size():0;
    }

    /**
     * Holder for itme_likefansfocus_layout; as an inner class it keeps a reference to the adapter.
     */
    class ViewRVHodler extends RecyclerView.ViewHolder{
        ImageView hospital_icon;
        ImageView img_crown;
        ImageView icon_gender;
        TextView tv_nick_name;
        TextView tv_introduce;
        TextView focus_btn;

        public ViewRVHodler(View itemView) {
            super(itemView);
            // hospital_icon receives the circular head image and is the tap target for
            // onItemClick.
            hospital_icon=(ImageView)itemView.findViewById(R.id.hospital_icon);
            img_crown=(ImageView)itemView.findViewById(R.id.img_crown);
            icon_gender=(ImageView)itemView.findViewById(R.id.icon_gender);
            tv_nick_name=(TextView)itemView.findViewById(R.id.tv_nick_name);
            tv_introduce=(TextView) itemView.findViewById(R.id.tv_introduce);
            // focus_btn is hidden on the row whose id, turned into text, equals the uid string
            // stored in MySharedpreferences. Its visibility is reset both ways on each bind, so a
            // recycled row shows the button again.
            focus_btn=(TextView)itemView.findViewById(R.id.focus_btn);
        }
    }
}
