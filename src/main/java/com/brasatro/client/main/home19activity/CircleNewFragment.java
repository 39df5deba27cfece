/*
 * A fragment with a header and two child pages that it switches between in the framecircle
 * container: a found page and a nearby page. The header shows the user's nickname and avatar and
 * has shortcuts to posting, the user's own profile, search and the conversation list. onCreateView
 * inflates the layout once, and initView wires the listeners and adds the found page through
 * initFragments. onResume refreshes the header from the "isLogin" preference and UserDataManeger.
 * onClick restyles the two radio buttons and passes the chosen fragment to switchFragment, which
 * hides the fragment held in mFragmentBefor and adds or shows the new one. Every shortcut except
 * the found button opens LoginActivity when "isLogin" is false.
 */
package com.brasatro.client.main.home19activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.circle.CircleInfoActivity;
import com.brasatro.client.activity.circle.CircleLaunchEditActivity;
import com.brasatro.client.activity.circle.FoundFragment;
import com.brasatro.client.activity.themannear.PeopleNearbyFragement;
import com.brasatro.client.activity.userinfolist.SearchActivity;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.utils.PhotoManager;

import io.rong.imkit.RongIM;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class CircleNewFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached root view, so that later onCreateView calls return the same tree and initView runs
     * only once for this fragment instance.
     */
    ViewGroup viewGroup;
    private FragmentManager manager;
    /**
     * The child fragment now visible in framecircle. switchFragment hides it before showing the
     * next one, so it must always refer to a fragment that has been added. initFragments sets it
     * first.
     */
    private Fragment mFragmentBefor;
    TextView text_cotext;
    RadioButton dt_btn, fj_btn;
    private SpringView sv;
    FoundFragment foundfragment;
    PeopleNearbyFragement peopleNearfragment;
    RecyclerView dynamic;
    ImageView img_my_photo;
    TextView tv_photo_name;
    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    LinearLayout my_imghead, ll_search;
    RelativeLayout rl_message;
    LinearLayout messagelist;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (viewGroup == null) {
            // The layout is inflated with a null parent, so the system attaches the returned view
            // to the container.
            viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_new_circle, null);
            initView(viewGroup);
        }
        return viewGroup;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs each time the fragment resumes, including after a return from login, so the
        // header follows the current login state. If the flag is set but getUserInfo returns null,
        // the header keeps whatever it showed before.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User user = UserDataManeger.getInstance().getUserInfo();
            if (user != null) {
                setView(user);
            }
        } else {
            setViewNo();
        }
    }

    /**
     * Fills the header with the user's nickname and avatar, using head_icon as the fallback
     * drawable.
     */
    public void setView(User user) {
        //昵称
        tv_photo_name.setText(user.getNickName());
        //头像
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), img_my_photo, R.drawable.head_icon);
    }

    /**
     * Logged-out header: shows a placeholder nickname and passes null instead of an image URL, so
     * only the head_icon fallback is available.
     */
    public void setViewNo() {
        tv_photo_name.setText("未登录" + "");
        //头像
        PhotoManager.getInstance().loadClirlcPhoto(null, img_my_photo, R.drawable.head_icon);
    }

    private void initView(ViewGroup viewGroup) {
        text_cotext = (TextView) viewGroup.findViewById(R.id.text_cotext);
        rl_message = (RelativeLayout) viewGroup.findViewById(R.id.rl_message);
        // Logged-in users go to CircleLaunchEditActivity from here; everyone else goes to login.
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CircleLaunchEditActivity.class);
                    startActivity(intent);
                }
            }
        });

        dt_btn = (RadioButton) viewGroup.findViewById(R.id.dt_btn);
        fj_btn = (RadioButton) viewGroup.findViewById(R.id.fj_btn);
        dt_btn.setOnClickListener(this);
        fj_btn.setOnClickListener(this);
        // Runs before the header views are looked up, because it only needs the activity's
        // fragment manager.
        initFragments();
        img_my_photo = (ImageView) viewGroup.findViewById(R.id.img_my_photo);
        tv_photo_name = (TextView) viewGroup.findViewById(R.id.tv_photo_name);
        my_imghead = (LinearLayout) viewGroup.findViewById(R.id.my_imghead);
        my_imghead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(getActivity(), CircleInfoActivity.class);
                    // The uid is turned into a String by concatenation and sent under the key
                    // each_uid.
                    intent.putExtra("each_uid", "" + UserDataManeger.getInstance().getUserInfo().getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                }

            }
        });
        ll_search = (LinearLayout) viewGroup.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }

            }
        });
        messagelist = (LinearLayout) viewGroup.findViewById(R.id.messagelist);
        messagelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {

                    // The conversation list opens only when RongIM.getInstance() returns an
                    // instance; otherwise the tap does nothing.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startConversationList(getActivity());
                }

            }
        });

    }

    /**
     * View.setBackground needs API 16, so the lint check is suppressed here.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Highlights dt_btn, dims fj_btn and shows the found page. No login is needed for this
            // page.
            case R.id.dt_btn:  //发现
                dt_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_three_layout_translucent));
                dt_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
                fj_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_four_layout_translucent));
                fj_btn.setTextColor(getActivity().getResources().getColor(R.color.CN36));
                // initFragments normally creates this already; the null check only recreates it if
                // the field is empty.
                if (foundfragment == null) {
                    foundfragment = new FoundFragment();
                }
                switchFragment(foundfragment);
                break;
            case R.id.fj_btn:   //附近
                // The nearby page needs a login. Without one, the button styles and the visible
                // page stay as they were.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    dt_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_three_one_layout_translucent));
                    dt_btn.setTextColor(getActivity().getResources().getColor(R.color.CN36));
                    fj_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_four_one_layout_translucent));
                    fj_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
                    // Created on the first visit and then reused, so the same instance is hidden
                    // and shown on later switches.
                    if (peopleNearfragment == null) {
                        peopleNearfragment = new PeopleNearbyFragement();
                    }
                    switchFragment(peopleNearfragment);
                }
                break;
        }
    }

    /**
     * 初始化碎片管理对象
     */
    private void initFragments() {
        // This uses the activity's fragment manager, not a child manager, so these pages are
        // registered with the activity.
        manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        foundfragment = new FoundFragment();
        mFragmentBefor = foundfragment;
        // The found page starts as the visible page. commit() schedules the transaction and does
        // not run it at once.
        transaction.add(R.id.framecircle, mFragmentBefor).commit();
    }

    /**
     * 碎片替换，根据按钮点击的状态替换碎片
     *
     * @param to 要替换的碎片
     */
    private void switchFragment(Fragment to) {
        try {
            // Switching to the fragment that is already shown does nothing, for example when
            // dt_btn is tapped twice.
            if (mFragmentBefor != to) {
                FragmentTransaction transaction = manager.beginTransaction();
                // The target is added on its first visit only and then just shown, so no fragment
                // is added twice.
                if (!to.isAdded()) { // 先判断是否被add过
                    // commitAllowingStateLoss avoids the exception a plain commit throws after the
                    // state is saved, but the switch may be lost when the state is restored.
                    transaction.hide(mFragmentBefor).add(R.id.framecircle, to).show(to).commitAllowingStateLoss();
                    // 隐藏当前的Fragment，add下一个到Activity中
                } else {
                    transaction.hide(mFragmentBefor).show(to).commitAllowingStateLoss();
                    // 隐藏当前的Fragment，显示下一个
                }
                // Set only after the transaction is queued, so the next switch hides the right
                // fragment.
                mFragmentBefor = to;
            }
        } catch (Exception e) {
            // Exceptions are only printed. If one occurs before the assignment above,
            // mFragmentBefor keeps the old fragment.
            e.printStackTrace();
        }
    }
}
