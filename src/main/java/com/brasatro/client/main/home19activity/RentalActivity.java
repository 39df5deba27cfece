/*
 * Shows one car offer whose mode comes from the launching intent. The "type" extra equal to "1"
 * selects a rental layout; any other value, or no value, selects a purchase layout. The "name"
 * extra is shown as the heading and forwarded as "title". The action button, the profile header
 * and onResume all branch on the "isLogin" preference, and a signed-out user is sent to
 * LoginActivity instead. onCreate reads the extras before initView wires every listener, and
 * onResume refreshes the avatar and nickname each time the screen comes back to the foreground.
 */
package com.brasatro.client.main.home19activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.myview.TakePhotoPopWin;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.PhotoManager;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class RentalActivity extends BaseActivity {
    ImageView imageview;
    TextView logrental;
    TextView text_cotext;
    /**
     * Only the exact string "1" counts as rental mode, so null, "01" or "2" all give the purchase
     * layout and the purchase target.
     */
    String itype;
    /**
     * Can be null when the launcher sets no "name" extra; it is passed on unchanged to the heading
     * and to the next screen.
     */
    String nameStr;
    RelativeLayout img_back;
    /**
     * Replaced with a new popup on every tap of textpop, so it only ever refers to the popup shown
     * last.
     */
    TakePhotoPopWin takePhotoPopWin;
    LinearLayout photo_age;
    ImageView image_portrait;
    TextView photo_name;
    TextView textNext;
    TextView textpop;
    ImageView meun_point;
    TextView textView1, textView2;
    /**
     * True means the next tap on meun_point shows the two hotline views, and false means the next
     * tap hides them; each tap flips it.
     */
    boolean isMenuOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_layout);

        // The extras must be read before initView, because initView branches on itype and displays
        // nameStr.
        itype = getIntent().getStringExtra("type");
        nameStr = getIntent().getStringExtra("name");
        initView();

    }

    private void initView() {
        text_cotext = (TextView) findViewById(R.id.text_cotext);
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textNext = (TextView) findViewById(R.id.textNext);
        imageview = (ImageView) findViewById(R.id.imageview);
        logrental = (TextView) findViewById(R.id.logrental);
        textNext.setVisibility(View.GONE);

        textpop = (TextView) findViewById(R.id.textpop);
        // setFlags replaces the whole flag set and so turns off anti-aliasing; the next line
        // switches it back on. Swapping the two lines would leave the text unsmoothed.
        textpop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textpop.getPaint().setAntiAlias(true);//抗锯齿
        // Rental mode also hides textpop, so the explanatory popup can only be opened in purchase
        // mode.
        if (itype != null && itype.equals("1")) {
            text_cotext.setText(nameStr);
            imageview.setBackgroundResource(R.drawable.img_renta);
            logrental.setText("立即租车");
            textpop.setVisibility(View.GONE);
        } else {
            imageview.setBackgroundResource(R.drawable.img_car);
            text_cotext.setText(nameStr);
            logrental.setText("立即购车");
        }

        textpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title and body are fixed display text; none of the figures inside the body
                // are computed by this class.
                takePhotoPopWin = new TakePhotoPopWin(RentalActivity.this, "以租养车", "您在星途汽车平台购买的车辆，闲置时可以通过平台进行出租，赚取租金，以此收入补充月供，出租天数较多时还能覆盖油费、保养等日常开支，实现赚钱，不仅以租养车，还是新的投资理财工具。\n" +
                        "\n" +
                        "例如市场热租车型：\n" +
                        "宾利飞驰-V8S     售价为285万元，首付约57万元，36期月供约 7.76万元，宾利飞驰-V8S市场日租价格约为7000元, 每月只需租出15天即可全面覆盖月供成本，实现以租养车。");
                // Anchored to the root view R.id.rental at the bottom centre, with no offset.
                takePhotoPopWin.showAtLocation((View) findViewById(R.id.rental),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // A one-element array lets the anonymous dismiss listener below assign a new
                // attributes object while the local variable stays effectively final.
                final WindowManager.LayoutParams[] params = {getWindow().getAttributes()};
                //当弹出Popupwindow时，背景变半透明
                params[0].alpha = 0.7f;
                getWindow().setAttributes(params[0]);
                //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
                takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Re-reads the current attributes rather than reusing the captured object,
                        // then restores full opacity. Without this listener the window would stay
                        // at 0.7 alpha after the popup closes.
                        params[0] = getWindow().getAttributes();
                        params[0].alpha = 1f;
                        getWindow().setAttributes(params[0]);
                    }
                });
            }

        });
        logrental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in check runs at tap time, so signing in elsewhere takes effect on the
                // next tap. Both branches pass nameStr as "title"; only the target differs. For
                // example, type "1" with isLogin true opens HomeRentActivity.
                if (itype != null && itype.equals("1")) {
                    if (MySharedpreferences.getBoolean("isLogin")) {
                        Intent intent = new Intent(RentalActivity.this, HomeRentActivity.class);
                        intent.putExtra("title", nameStr);
                        startActivity(intent);
                    } else {
                        // The login screen opens without extras, and nothing records this tap, so
                        // the user has to tap again after signing in.
                        Intent intent = new Intent(RentalActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (MySharedpreferences.getBoolean("isLogin")) {
                        Intent intent = new Intent(RentalActivity.this, Home19FActivityinancial.class);
                        intent.putExtra("title", nameStr);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RentalActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        photo_age = (LinearLayout) findViewById(R.id.photo_age);
        image_portrait = (ImageView) findViewById(R.id.image_portrait);
        photo_name = (TextView) findViewById(R.id.photo_name);
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header opens profile editing only when signed in; on return, onResume
                // reloads the nickname and avatar.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(RentalActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RentalActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //客服热线
        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides with GONE rather than INVISIBLE, so the hotline views take up no layout
                // space while closed.
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                } else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;
                }
            }
        });
        // Called after both hotline views have been found, because it receives them as arguments.
        MenuUtils.Info(this, textView1, textView2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If signed in but getUserInfo returns null, neither setter runs and the header keeps
        // whatever it showed before.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User userInfo = UserDataManeger.getInstance().getUserInfo();
            if (userInfo != null) {
                setView(userInfo);
            }
        } else {
            setViewNo();
        }
    }

    /**
     * 更新头像和名字
     *
     * @param user
     */
    public void setView(User user) {
        photo_name.setText(user.getNickName());
        // The user's headImg is passed together with R.drawable.head_icon as the drawable
        // argument.
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), image_portrait, R.drawable.head_icon);
    }

    public void setViewNo() {
        // Fixed signed-out label, matching the null image passed below.
        photo_name.setText("未登录");
        // Passes null as the image source, so head_icon is the only image given.
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.head_icon);
    }
}
