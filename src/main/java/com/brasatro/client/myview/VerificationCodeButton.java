/*
 * A text button that checks the phone number in a bound EditText, requests a verification code
 * from the URL set with setUrl, and stores any token the response returns. After a successful
 * response it becomes unclickable and counts down. To set it up, inflate it from XML, call setUrl,
 * then call init with the countdown length and the EditText. The hosting Context has to be a
 * BaseActivity, because the wait dialog is shown through that cast.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.network.request.LoginRequest;
import com.brasatro.client.network.response.CodeResponse;
import com.brasatro.client.utils.MDMyUtils;

import java.lang.ref.WeakReference;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * 验证码按钮，带倒计时
 */
public class VerificationCodeButton extends AppCompatTextView {

    private int total;
    private CountDownTimer timer;
    private int progress;
    private String notice = "s";
    private EditText et;
    private Context context;
    private String url;

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * total is the countdown length in milliseconds, because it is passed straight to
     * CountDownTimer as millisInFuture.
     */
    public void init(int total, EditText et) {
        this.total = total;
        this.et=et;
        updateTVCode(true);
        // The listener keeps only weak references to the context and EditText.
        setOnClickListener(new OnButtonClickListener(context,et));
    }

    public void setUrl(String url){

        this.url=url;

    }

    public void startCountDown() {
        updateTVCode(false);
        countDown();
    }



    public void request(String number){

        if (context!=null){
            ((BaseActivity)context).showWaitDialog();
        }



        // url has to be set before the first tap, since it is read here for each request.
        LoginRequest.codes(number,url, new OkHttpClientManager.ResultCallback<CodeResponse>() {
            @Override
            public void onError(Exception e) {//请求失败


                if (context!=null){
                    ((BaseActivity)context).hideWaitDialog();
                }

            }

            @Override
            public void onResponse(CodeResponse response) {

                if (context!=null){
                    ((BaseActivity)context).hideWaitDialog();
                }



                // A non-empty token replaces the saved user token. The countdown starts on every
                // successful response, whether a token came back or not.
                String data = response.getData().getToken();


                if (data != null && !TextUtils.isEmpty(data)) {
                    UserDataManeger.getInstance().saveUserToken(data);

                }


                startCountDown();

            }
        });
    }


    public void setNotice(String notice) {
        this.notice = notice;
    }

    private void countDown() {
        // progress counts its own steps instead of using millisUntilFinished. With total 60000 and
        // notice "s", the ticks show "59s", "58s" and so on.
        progress = total;
        timer = new CountDownTimer(total, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                progress-=1000;
                setText(progress/1000+notice);
            }

            @Override
            public void onFinish() {
                // Makes the button clickable and restores the default label, ready for another
                // request.
                updateTVCode(true);
                progress= total;
            }
        };
        timer.start();
    }

    public void cancle(){
        if (timer!=null){
            // CountDownTimer.cancel does not run onFinish, so after cancel the button stays
            // unclickable and keeps its last countdown text.
            timer.cancel();
        }
    }

    /**
     * 更新获取验证码状态
     */
    public void updateTVCode(boolean isUse) {
        // Both branches use the same color. The disabled branch leaves the text alone so the
        // countdown can overwrite it.
        if (isUse) {
            setTextColor(getResources().getColor(R.color.CN36));
            setClickable(true);
            setText(getResources().getString(R.string.login_code));
        } else {
            setTextColor(getResources().getColor(R.color.CN36));
            setClickable(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the click listener when the view leaves the window. Only a later init call sets a
        // new one.
        setOnClickListener(null);
        super.onDetachedFromWindow();
    }


    public interface IRequest{
        public void request();
    }


    class OnButtonClickListener implements OnClickListener {



        private WeakReference<Context> ct;
        private WeakReference<EditText> et;

        public OnButtonClickListener(Context context, EditText et) {

            this.et=new WeakReference<>(et);
            ct = new WeakReference<>(context);
        }

        @Override
        public void onClick(View v) {
           EditText et = this.et.get();
           Context activity = ct.get();

            // If the EditText or the context has already been collected, the tap does nothing.
            if (et!=null&&activity!=null){

                final String number = et.getText().toString().trim();
                // An empty number and a number that fails MDMyUtils.isPhone each show their own
                // toast, and no request is sent.
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(activity,"手机号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                } else if (!MDMyUtils.isPhone(number)) {
                    Toast.makeText(activity, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }



                // Calls the outer button's request, which shows the wait dialog and starts the
                // countdown only on success.
                request(number);

            }

        }
    }


}
