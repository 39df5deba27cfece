/*
 * Shows one image under a title bar, both taken from the launching Intent: the "source" extra is
 * used as a drawable resource id and the "title" extra as the header text.
 */
package com.brasatro.client.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;

import vr.md.com.mdlibrary.BaseActivity;

public class TempUtilsActivity extends BaseActivity {
    private MyTitle               myTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_utils);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        // Binds the title bar's back action to this activity.
        myTitle.setBack(this);

        // A missing "source" extra defaults to 0, which is passed as is to setImageResource.
        int source = getIntent().getIntExtra("source",0);
        String title = getIntent().getStringExtra("title");
        ImageView ivShow = (ImageView) findViewById(R.id.iv_show);
        ivShow.setImageResource(source);
        myTitle.setTitleName(title);
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    public void callPhone(View view) {

    }


}
