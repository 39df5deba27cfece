/*
 * Sets up a profile screen and, on creation, fetches the user's profile from the server through
 * PersonRequest. A non-null profile is passed to UserDataManeger for local storage. Beyond its
 * title bar, the screen offers goPersonInfo to open PersonInfoEditActivity.
 */
package com.brasatro.client.activity.personinfo.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.PersonInfoResponse;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class PersonInfoActivity extends BaseActivity {
    private MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        myTitle.setTitleName("个人中心");

        // The profile is fetched once per creation, not on each resume, since onResume only calls
        // the superclass.
        requestData();
    }

    public void requestData(){
        PersonRequest.requestPersonInfoDetail(new OkHttpClientManager.ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                hideWaitDialog();
                User data = response.getData();
                // A null data field leaves the stored user untouched, and only a non-null User is
                // handed to seveUserInfo.
                if (data!=null){
                    UserDataManeger.getInstance().seveUserInfo(data);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void goPersonInfo(View view) {
        Intent intent = new Intent(this, PersonInfoEditActivity.class);
        startActivity(intent);
    }

}
