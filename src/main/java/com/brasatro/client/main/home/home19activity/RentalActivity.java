/*
 * Shows a rent-or-buy landing screen whose mode comes from the launching Intent's "type" extra.
 * The value "1" selects the rental image and rent-now button text, and any other value, or no
 * value, selects the purchase variant. onCreate reads the "type" and "name" extras before initView
 * runs, so the click handlers set up there can use them. The main button opens HomeRentActivity
 * for a logged-in renter, LoginActivity for a renter who is not logged in, and
 * Home19FActivityinancial for buyers with no login check. onResume refreshes the avatar and
 * nickname header from the shared "isLogin" flag on each return, so it reflects a login done on
 * another screen.
 */
package com.brasatro.client.main.home.home19activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.PhotoManager;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 *
 * 租车 (type 为 "1") 或 购车
 */
public class RentalActivity extends BaseActivity{
    TextView textNext;
    TextView text_cotext;
    TextView logrental;
    LinearLayout photo_age;
    TextView photo_name;
    ImageView image_portrait;


    ImageView meun_point;//右上角菜单
    TextView textView1;
    TextView textView2;
    /**
     * Starts true, meaning the two menu entries are hidden and the next tap on meun_point shows
     * them; each tap flips it.
     */
    boolean  isMenuOpen = true;
    RelativeLayout img_back;
    /**
     * Mode flag from the "type" extra; it may be null, which is handled the same as any value
     * other than "1".
     */
    String itype;
    String nameStr;
    ImageView imageview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_layout);
        // The extras are read before initView because the branches and listeners there depend on
        // itype and nameStr.
        itype=getIntent().getStringExtra("type");
        nameStr=getIntent().getStringExtra("name");
        initView();
    }



    private void initView() {
        text_cotext = (TextView) findViewById(R.id.text_cotext);

        img_back= (RelativeLayout) findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textNext = (TextView) findViewById(R.id.textNext);
        imageview = (ImageView) findViewById(R.id.imageview);
        logrental= (TextView) findViewById(R.id.logrental);
        // The header's next action is hidden on this screen.
        textNext.setVisibility(View.GONE);
        // itype!=null is checked first so a missing extra falls to the purchase branch instead of
        // throwing; for example, type "2" gives img_car and the buy-now text.
        if (itype!=null&&itype.equals("1")){
            text_cotext.setText(nameStr);
            imageview.setBackgroundResource(R.drawable.img_renta);
            logrental.setText("立即租车");
        }
        else {
            imageview.setBackgroundResource(R.drawable.img_car);
            text_cotext.setText(nameStr);
            logrental.setText("立即购车");
        }

        logrental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renting needs a login, checked at click time, so a login finished elsewhere
                // takes effect without recreating the screen; buying skips the check.
                if (itype!=null&&itype.equals("1")){
                    if (MySharedpreferences.getBoolean("isLogin")) {
                        Intent intent=new Intent(RentalActivity.this,HomeRentActivity.class);
                        // nameStr is passed on as the "title" extra, so a missing "name" extra
                        // passes null along.
                        intent.putExtra("title",nameStr);
                        startActivity(intent);
                    }
                    else {
                        Intent intent=new Intent(RentalActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }
                }
                else {
                    Intent intent=new Intent(RentalActivity.this,Home19FActivityinancial.class);
                    intent.putExtra("title",nameStr);
                    startActivity(intent);
                }
            }
        });

        photo_age =(LinearLayout) findViewById(R.id.photo_age);

        image_portrait=(ImageView)findViewById(R.id.image_portrait);
        photo_name=(TextView)findViewById(R.id.photo_name);
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar area leads to profile editing when logged in, otherwise to the login
                // screen.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(RentalActivity.this, PersonInfoEditActivity.class);
                   startActivity(intent);
                } else {
                   Intent intent = new Intent(RentalActivity.this, LoginActivity.class);
                   startActivity(intent);
                }
            }
        });

        meun_point= (ImageView) findViewById(R.id.meun_point);
        textView1= (TextView) findViewById(R.id.kefu_btn);
        textView2= (TextView) findViewById(R.id.ipone_number);

        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                }
                else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen=true;
                }
            }
        });
        // MenuUtils.Info is called only after both menu views have been looked up, since it is
        // given them.
        MenuUtils.Info(RentalActivity.this, textView1, textView2);

    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return, so the header updates after LoginActivity or PersonInfoEditActivity
        // finishes; a logged-in flag with no stored user leaves the header as it was.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User itme = UserDataManeger.getInstance().getUserInfo();
            if (itme != null) {
                setView(itme);
            }
        } else {
            setViewNo();

        }

    }


    /**
     * Fills the header from the stored User; onResume calls it only after checking that the user
     * is not null.
     */
    public void setView(User itme) {
        photo_name.setText(itme.getNickName());
        // 头像设置
        PhotoManager.getInstance().loadClirlcPhoto(itme.getHeadImg(),image_portrait,R.drawable.portrait);

    }

    public void setViewNo() {
        // Sets the nickname to the not-logged-in text and requests the avatar with no image, with
        // R.drawable.portrait given as the placeholder.
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null,image_portrait,R.drawable.portrait);

    }


}
