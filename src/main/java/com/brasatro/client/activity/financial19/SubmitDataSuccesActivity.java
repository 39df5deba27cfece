/*
 * Shown after data is submitted. One link opens FinancialLIstActivity on top of this screen, while
 * the other link and the back key both start MainActivity and finish this activity.
 */
package com.brasatro.client.activity.financial19;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasatro.client.MainActivity;
import com.brasatro.client.R;

import vr.md.com.mdlibrary.BaseActivity;

public class SubmitDataSuccesActivity extends BaseActivity {
    TextView lookinfo;

    TextView et_bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_data_succes);

        initView();
    }

    private void initView() {
        lookinfo = (TextView) findViewById(R.id.lookinfo);
        lookinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished here, so pressing back from the list returns to it.
                startActivity(new Intent(SubmitDataSuccesActivity.this, FinancialLIstActivity.class));
            }
        });

        et_bank = (TextView) findViewById(R.id.et_bank);
        et_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(SubmitDataSuccesActivity.this, MainActivity.class));
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; MainActivity is started afterwards so
        // that back leads there instead of only closing this screen.
        super.onBackPressed();

        startActivity(new Intent(SubmitDataSuccesActivity.this, MainActivity.class));
        finish();
    }
}
