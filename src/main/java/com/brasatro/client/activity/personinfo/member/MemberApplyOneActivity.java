/*
 * First step of a membership application. It validates the name, ID number, phone and job fields,
 * and encodes the sex and marriage radio choices as string codes. The values are packed into a
 * MemberApplyInfo sent to MemberApplyTwoActivity under the "memberApplyInfo" extra. The screen
 * registers itself with ExitToLoginActivityUtil when created.
 */
package com.brasatro.client.activity.personinfo.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.brasatro.client.R;
import com.brasatro.client.model.MemberApplyInfo;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.ToastUtils;

import vr.md.com.mdlibrary.BaseActivity;

public class MemberApplyOneActivity extends BaseActivity {

    RadioButton rbMan;
    RadioButton rbNo;
    RadioButton rbOk;
    EditText etName;
    EditText etAuthorNum;
    EditText etPhone;
    EditText etJob;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the shared ExitToLoginActivityUtil instance before the layout
        // is set.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        OptionUtils.translucentBars(this);
        setContentView(R.layout.activity_member_apply_one);
        initView();


    }
    private void initView(){
        rbMan = ((RadioButton) findViewById(R.id.rb_man));
        // Defaults: male is selected here and the rbNo marriage option below, so every code has a
        // value even if the user changes nothing.
        rbMan.setChecked(true);
        rbNo = ((RadioButton) findViewById(R.id.rb_no));
        RelativeLayout backLayout=(RelativeLayout)findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rbOk = ((RadioButton) findViewById(R.id.rb_ok));
        rbNo.setChecked(true);
        etName = (EditText) findViewById(R.id.et_name);
        etAuthorNum = (EditText) findViewById(R.id.et_author_num);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etJob = (EditText) findViewById(R.id.et_job);
    }

    /**
     * Checks run in order: empty name, ID format, phone format, empty job. Only the first failure
     * is toasted, and nothing is sent.
     */
    public void sign(View view) {
        String name = etName.getText().toString().trim();
        String authorNum = etAuthorNum.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String job = etJob.getText().toString().trim();


        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("真实姓名不能为空");
            return;
        }else if(!StringUtils.isCertificate(authorNum)){
            ToastUtils.showShort("身份证号格式不正确");
            return;
        }else if(!StringUtils.isPhoneNum(phone)){
            ToastUtils.showShort("手机号格式不正确");
            return;
        }else if(TextUtils.isEmpty(job)){
            ToastUtils.showShort("职业不能为空");
            return;
        }
        // Sex code: "1" when rbMan is checked, otherwise "-1".
        boolean isMan = rbMan.isChecked();
        String sex;
        if(isMan){
            sex="1";
        }else{
            sex="-1";
        }

         // Marriage code: rbNo gives "2", rbOk gives "1", and any other choice gives "3". rbNo is
         // tested first, so it wins if both report checked.
         boolean isNo = rbNo.isChecked();
         boolean isOk = rbOk.isChecked();
         String marriage;
         if(isNo){
             marriage="2";
         }else if(isOk){
             marriage="1";
         }else{
             marriage="3";
         }

        MemberApplyInfo memberApplyInfo=new MemberApplyInfo();
        memberApplyInfo.setRealName(name);
        memberApplyInfo.setSex(sex);
        memberApplyInfo.setIdcard(authorNum);
        memberApplyInfo.setPhone(phone);
        memberApplyInfo.setMarriage(marriage);
        memberApplyInfo.setJob(job);

        Intent intent=new Intent(this,MemberApplyTwoActivity.class);
        // Extra key "memberApplyInfo". putExtra accepts the object, so MemberApplyInfo must be
        // Serializable or Parcelable.
        intent.putExtra("memberApplyInfo",memberApplyInfo);
        startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
