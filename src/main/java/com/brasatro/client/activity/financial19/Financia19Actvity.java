/*
 * Builds a screen with a title bar, a gallery and a two-column RecyclerView, all set up once from
 * onCreate through initView. The gallery is pulled left by a negative margin based on the display
 * width. Tapping a gallery item shows its position in a toast, and only position 0 also opens
 * VehicleInfo19Activity.
 */
package com.brasatro.client.activity.financial19;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.adapter.Financla19Adapater;
import com.brasatro.client.myview.grllery.FullyLinearLayoutManager;
import com.brasatro.client.myview.grllery.GalleryView;
import com.brasatro.client.myview.grllery.MyGridLayoutManager;
import com.brasatro.client.myview.title.MyTitle;

import vr.md.com.mdlibrary.BaseActivity;

public class Financia19Actvity extends BaseActivity {

    GalleryView gallery;
    RecyclerView discarinfo;
    Financla19Adapater finan19adapter;
    /**
     * Created when the field is initialised, with this activity as context; the grid manager set
     * in initView later replaces it as discarinfo's layout manager.
     */
    FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financia);

        initView();
    }

    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setTitleNameAndColor("兑换商品", getResources().getColor(R.color.levelcopy));
        // The back button only finishes this activity.
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        gallery = (GalleryView) findViewById(R.id.gallery);

        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        WindowManager wm2 = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int width = wm2.getDefaultDisplay().getWidth();

        // Sets a negative left margin of two sevenths of the display width using integer division,
        // so a 1080-pixel-wide display gives -1080 * 2 / 7 = -308; the layout params object is
        // edited in place.
        lp2.setMargins(-width * 2 / 7, 0, 0, 0);

        discarinfo = (RecyclerView) findViewById(R.id.discarinfo);
        discarinfo.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off so this list's scrolling is not passed to a
        // nested-scrolling parent.
        discarinfo.setNestedScrollingEnabled(false);

        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        discarinfo.setHasFixedSize(true);
        // Replacing the manager here gives discarinfo a two-column grid, and the linear manager
        // set above no longer applies.
        discarinfo.setLayoutManager(gridLayoutManager);
        discarinfo.setFocusable(false);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(Financia19Actvity.this, "这是点击的:" + position, Toast.LENGTH_LONG).show();
                // Only position 0 navigates; any other position only shows the toast.
                switch (position) {
                    case 0:
                        startActivity(new Intent(Financia19Actvity.this, VehicleInfo19Activity.class));
                        break;
                }
            }
        });
    }
}
