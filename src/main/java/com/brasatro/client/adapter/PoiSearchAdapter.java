/*
 * Binds Locations search results into rows for PoiSearchActivity through the
 * BGARecyclerViewAdapter fillData callback, with at most one entry checked at a time. Tapping a
 * row unchecks every entry in mData, checks the tapped one, stores its position in the activity's
 * index field and refreshes all rows, so the check mark moves there.
 */
package com.brasatro.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brasatro.client.R;
import com.brasatro.client.activity.autoService.rent.location.PoiSearchActivity;
import com.brasatro.client.model.Locations;

public class PoiSearchAdapter extends BGARecyclerViewAdapter<Locations> {

    private PoiSearchActivity activity;
    /**
     * A row whose address equals this value gets the "[当前]" prefix before its title; while it is
     * still "", rows with an empty address get the prefix.
     */
    private String curPos = "";

    public void setCurPos(String curPos) {
        this.curPos = curPos;
    }

    public PoiSearchAdapter(RecyclerView recyclerView, int itemLayoutId, PoiSearchActivity activity) {
        super(recyclerView, itemLayoutId);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, Locations model) {
        try {
            TextView nameNAddress = helper.getView(R.id.tv_name_n_address);
            TextView tvNameNTitle = helper.getView(R.id.tv_name_n_title);
            String title = "";
            // A null address throws here, and the catch leaves the row's views unset for this
            // bind.
            if (model.address.equals(curPos)) {
                title = "[当前]" + model.title;
            } else {
                title = model.title;
            }


            nameNAddress.setText(title);
            tvNameNTitle.setText(model.address);

            if (model.checked) {
                helper.setVisibility(R.id.iv_checked, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.iv_checked, View.GONE);
            }

            LinearLayout layout = helper.getView(R.id.rl_base);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position used below is fixed when the row is bound; notifyDataSetChanged
                    // runs fillData again for each row, so each listener keeps its row's current
                    // position.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).checked = false;

                    }
                    mData.get(position).checked = true;
                    activity.index = position;
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
