/*
 * Shows a list of GoodInfo items as swipeable pages with a dot indicator and a horizontal strip of
 * their names, and keeps the pager and the strip on the same index. onCreateView only finds the
 * views, reads the starting index from the arguments and wires the listeners. setData must come
 * after that, because it fills the pager and the strip, binds the indicator and then moves both to
 * the starting index. A page swipe moves the strip, and a tap on the strip or an adapter item
 * moves the pager.
 */
package com.brasatro.client.activity.personinfo.member.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasatro.client.R;
import com.brasatro.client.adapter.MemberIntroduceAdater;
import com.brasatro.client.adapter.MemberIntroduceListAdapter;
import com.brasatro.client.model.GoodInfo;
import com.brasatro.client.myview.HorizontalselectedView;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class MemberIntroduceListFragment extends Fragment implements MemberIntroduceListAdapter.OnItemClick {

    ViewPager rlOther;
    MemberIntroduceListAdapter text;

    CircleIndicator indicator;

    LinearLayoutManager linearLayoutListManager;
    HorizontalselectedView hdMain;

    /**
     * Starting page index read from the "position" argument; it is applied only at the end of
     * setData, not when the view is created.
     */
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mContentView = inflater.inflate(R.layout.activity_member_introduce_type_all, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key gives 0, so the first page is selected.
            position = bundle.getInt("position", 0);
        }
        rlOther = (ViewPager) mContentView.findViewById(R.id.rl_other);
        hdMain = (HorizontalselectedView) mContentView.findViewById(R.id.hd_main);
        linearLayoutListManager = new LinearLayoutManager(getActivity());
        linearLayoutListManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        text = new MemberIntroduceListAdapter(getActivity());
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on every swipe.
        rlOther.setOffscreenPageLimit(3);


        indicator = (CircleIndicator) mContentView.findViewById(R.id.indicator);
        rlOther.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the pager's index onto the name strip, so index k in the strip always
                // means page k.
                hdMain.setCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Item clicks from this adapter arrive in onClick below as a page index.
        text.setOnClick(this);
        return mContentView;
    }


    @Override
    public void onClick(int position) {
        // Jumping the pager also fires onPageSelected, which updates the strip, so only the pager
        // needs to be set here.
        rlOther.setCurrentItem(position);
    }


    /**
     * For a null or empty list the pager is hidden and no adapter or indicator is bound; otherwise
     * a fresh adapter replaces any earlier one.
     */
    private void requestBanner(ArrayList<GoodInfo> carousel) {
        if (carousel != null && carousel.size() > 0) {
            rlOther.setVisibility(View.VISIBLE);
            MemberIntroduceAdater adater = new MemberIntroduceAdater(getActivity(), carousel);
            rlOther.setAdapter(adater);
            indicator.setViewPager(rlOther);
        } else {
            rlOther.setVisibility(View.GONE);
        }
    }

    public void setData(ArrayList<GoodInfo> texts) {
        requestBanner(texts);
        text.setlistBookSelected(texts);
        ArrayList<String> strings = new ArrayList<>();
        // Names are taken in list order so that strip index k lines up with page k; for example a
        // tap on the third name selects page 2.
        for (int k = 0; k < texts.size(); k++) {
            strings.add(texts.get(k).getName());
        }
        hdMain.setData(strings);
        hdMain.setOnCheckClick(new HorizontalselectedView.OnCheckClick() {
            @Override
            public void check(int checkIndex) {
                rlOther.setCurrentItem(checkIndex);
            }
        });
        // Applies the saved start index last, after the adapter and strip exist, so both views
        // open on the same item.
        rlOther.setCurrentItem(position);
        hdMain.setCurrent(position);
    }

}
