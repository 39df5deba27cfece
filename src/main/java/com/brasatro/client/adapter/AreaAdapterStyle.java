/*
 * ListView adapter for one column of an area picker. getView styles each row from two pieces of
 * state. selectedPosition is set by a row tap or by setSelectedPositionNoNotify, and reset by
 * updateData. showData is the open-region list that isOpen checks. A tap records the position,
 * redraws every row, then calls the listener, so the new highlight is already in place when the
 * listener runs.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.Cityinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the area picker. The picked row gets the selected background, the others the
 * normal one; with show data set, regions whose id is not among its uids are greyed.
 */
public class AreaAdapterStyle extends BaseAdapter {
    private Context context;
    private List<Cityinfo> list;
    private int selectedDrawable;
    private int normalDrawable;
    /**
     * -1 means nothing is picked, since no row position equals it.
     */
    private int selectedPosition = -1;
    /**
     * Applied to every row in sp; 14 until setTextSize changes it.
     */
    private float textSize = 14;
    /**
     * While null, every region counts as open and none is greyed.
     */
    private ArrayList<Cityinfo> showData;
    private OnItemClickListener onItemClickListener;

    public AreaAdapterStyle(Context context, List<Cityinfo> list, int selectedDrawable, int normalDrawable) {
        this.context = context;
        this.list = list;
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedPositionNoNotify(int position) {
        // Nothing is redrawn here; the highlight appears on the next notify or relayout.
        selectedPosition = position;
    }

    /** Shows a new list with nothing picked. */
    public void updateData(List<Cityinfo> list) {
        this.list = list;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setShowData(ArrayList<Cityinfo> showData) {
        this.showData = showData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow a region across updateData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The cast requires item_area_style's root view to
        // be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_area_style, parent, false));
        Cityinfo cityinfo = list.get(position);
        view.setText(cityinfo.getName());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setBackgroundResource(position == selectedPosition ? selectedDrawable : normalDrawable);
        // Greyed rows are only recoloured; they still accept taps like open ones.
        view.setTextColor(context.getResources().getColor(isOpen(cityinfo) ? R.color.CN36 : R.color.c_999999));
        // The listener is set again on each bind, so a recycled row reports its current position
        // and not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }

    private boolean isOpen(Cityinfo cityinfo) {
        if (showData == null) {
            return true;
        }
        for (Cityinfo open : showData) {
            // Matches the region's id against the open entry's uid, not its id. For example, id
            // "12" matches an entry whose uid is "12". A region with a null id never matches.
            if (cityinfo.getId() != null && cityinfo.getId().equals(open.getUid())) {
                return true;
            }
        }
        // With showData set but empty, this is reached for every row, so the whole column is
        // greyed.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
