/*
 * Lets the user type a keyword, runs an AMap POI search for it and lists the results. Tapping a
 * row returns that place to the caller. The keyboard's search action starts the search, and
 * doresearch builds a fresh query and keeps it in the query field. onPoiSearched only accepts a
 * callback whose query equals that field, so results from older searches are dropped. Each hit
 * becomes a Locations in mList_content for SearchResultAdapter, which marks the tapped row, puts
 * it in the result intent under "locationResult" and finishes the activity.
 */
package com.brasatro.client.activity.autoService.rent.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brasatro.client.R;
import com.brasatro.client.model.Locations;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;

public class PlaceSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    EditText mEditTextSearch;
    ListView mListViewResult;
    ImageView mImageViewClear;
    private SearchResultAdapter mAdapter;
    private String keyWord = "";
    private PoiResult poiResult;
    /**
     * Reset to 0 by doresearch and never advanced, so only the first page of 20 results is
     * requested.
     */
    private int currentPage = 0;
    private PoiSearch poiSearch;
    /**
     * The last query sent, compared in onPoiSearched to discard callbacks from earlier searches.
     */
    private PoiSearch.Query query;
    private List<Locations> mList_content;
    private EditText editCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);
        initView();
        mList_content = new ArrayList<Locations>();
        mEditTextSearch.setOnEditorActionListener(this);
        mEditTextSearch.addTextChangedListener(this);
        mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Turning off single-line mode and horizontal scrolling lets long keywords wrap. Setting
        // the raw input type to plain text keeps the keyboard offering the search action instead
        // of a newline key.
        mEditTextSearch.setSingleLine(false);
        mEditTextSearch.setHorizontallyScrolling(false);
        mEditTextSearch.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void initView() {
        mEditTextSearch = (EditText) findViewById(R.id.et_content);
        mListViewResult = (ListView) findViewById(R.id.lv_activity_location_search_result);
        mImageViewClear = (ImageView) findViewById(R.id.iv_clear);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        mImageViewClear.setOnClickListener(this);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isOK = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                doresearch();
                isOK = true;
                break;
            default:
                isOK = false;
                break;
        }
        return isOK;
    }


    private void doresearch() {
        // The text is trimmed first, so input made only of spaces counts as empty and shows a
        // toast instead of searching.
        keyWord = mEditTextSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {

            currentPage = 0;
            // Empty category and city strings make this a keyword-only search.
            query = new PoiSearch.Query(keyWord, "", "");
            query.setPageSize(20);
            query.setPageNum(currentPage);
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } else {
            ToastUtils.showLong("请输入关键字");
        }
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only result code 1000 is processed. Any other code, a null result or a result for a
        // query other than the current one leaves the screen unchanged.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    poiResult.getSearchSuggestionCitys();
                    // A result with no items hides the list; mList_content keeps its previous
                    // entries but they are no longer shown.
                    if (poiItems != null && poiItems.size() > 0) {
                        mList_content.clear();
                        for (int i = 0; i < poiItems.size(); i++) {
                            mList_content.add(new Locations(poiItems.get(i).getTitle(), poiItems.get(i).getSnippet(), false, poiItems.get(i).getLatLonPoint().getLongitude(), poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getAdCode(), "", poiItems.get(i).getCityName()));
                        }
                        mListViewResult.setVisibility(View.VISIBLE);
                        // A new adapter is built for every successful search and given this
                        // activity, so a row tap can set the result and finish it.
                        mAdapter = new SearchResultAdapter(this, R.layout.item_choose_location, this);
                        mListViewResult.setAdapter(mAdapter);
                        mAdapter.setData(mList_content);
                    } else {
                        mListViewResult.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon only while the trimmed text is non-empty. Clearing the text from
        // iv_clear comes back here and hides the icon.
        String tmp = mEditTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(tmp)) {
            mImageViewClear.setVisibility(View.GONE);
        } else {
            mImageViewClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear://清除
                mEditTextSearch.setText("");
                break;
            // Closes the screen without calling setResult, so the caller receives RESULT_CANCELED.
            case R.id.tv_search:
                finish();
                break;
        }
    }


    /**
     * Static, so it holds no implicit outer reference; the activity is passed in explicitly for
     * setResult and finish.
     */
    public static class SearchResultAdapter extends BGAAdapterViewAdapter<Locations> {

        private PlaceSearchActivity mActivity;

        public SearchResultAdapter(Context context, int itemLayoutId, PlaceSearchActivity activity) {
            super(context, itemLayoutId);
            mActivity = activity;
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, final int position, final Locations model) {
            try {
                helper.setText(R.id.tv_address, model.title);
                CheckBox check = helper.getView(R.id.cb_check);
                check.setChecked(model.checked);
                LinearLayout rlBase = helper.getView(R.id.ll_base);
                rlBase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag before marking the tapped row, so at most one entry is
                        // checked. The row's Locations is then returned under "locationResult",
                        // which PoiSearchActivity reads with getSerializableExtra.
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).checked = false;
                        }
                        mData.get(position).checked = true;
                        notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("locationResult", model);
                        mActivity.setResult(RESULT_OK, intent);
                        mActivity.finish();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
