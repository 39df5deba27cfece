/*
 * Runs the second step of a membership application, where the user supplies seven document photos:
 * both sides of an ID card, a driving licence and a vehicle licence, plus a business licence.
 * Tapping an image view stores it in pic and opens an action sheet that offers either the camera
 * or the gallery. onActivityResult turns the result into a file path. setTV then stores that path
 * in the field chosen by the tapped view's id and hides that view's hint text. sign refuses to
 * continue until all seven paths are set, copies them into the MemberApplyInfo received from the
 * previous step, and passes it on to step three.
 */
package com.brasatro.client.activity.personinfo.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brasatro.client.R;
import com.brasatro.client.model.MemberApplyInfo;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.SystemUtils;
import com.brasatro.client.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;

public class MemberApplyTwoActivity extends BaseActivity {
    //拍照标识
    public static final int PHOTOZOOM = 0; // 从相册中选择
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult: the gallery
     * uses PHOTOZOOM (0) and the camera uses PHOTOTAKE (1).
     */
    public static final int PHOTOTAKE = 1;// 拍照
    public static final int IMAGE_COMPLETE = 2;// 结果

    /**
     * Arrives as a Serializable extra from the previous step; sign fills in the image paths and
     * sends it on to the next step.
     */
    MemberApplyInfo memberApplyInfo;
    /**
     * 保存图片名称
     */
    private String photoSaveName;
    /**
     * 保存图片路径
     */
    private String photoSavePath;
    /**
     * The image view tapped most recently, set in pictureSet before the picker opens; setTV and
     * the image loader both read it when the result comes back.
     */
    ImageView pic;
    TextView tvAuth1;
    TextView tvAuth2;
    TextView tvAuth3;
    TextView tvAuth4;
    TextView tvAuth5;
    TextView tvAuth8;
    TextView tvAuth9;
    /**
     * An empty string means no image has been chosen for that slot yet; sign checks each one with
     * TextUtils.isEmpty.
     */
    private String idcardFront = "";
    private String idcardBack = "";
    private String drivingLicenseFront = "";
    private String drivingLicenseBack = "";
    private String businessLicense = "";
    private String travelLicenseFront = "";
    private String travelLicenseBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);

        OptionUtils.translucentBars(this);
        setContentView(R.layout.activity_member_apply_two);
        initView();
        //获取SD卡存储路径
        File file = new File(Environment.getExternalStorageDirectory(), "AuthorPhoto/cache");
        // The camera writes its output file into this directory, so it has to exist before a
        // capture starts.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The trailing slash lets the camera branch build the full path by plain concatenation,
        // e.g. photoSavePath + "1234567.png".
        photoSavePath = Environment.getExternalStorageDirectory() + "/AuthorPhoto/cache/";
        // photoSaveName is restored because the activity can be recreated while the camera app is
        // open; without it the camera branch would build a path ending in "null".
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("photoSaveName"))) {
                photoSaveName = savedInstanceState.getString("photoSaveName");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending capture file name so the restore step in onCreate can recover it.
        outState.putString("photoSaveName", photoSaveName);
    }

    private void initView() {
        tvAuth1 = (TextView) findViewById(R.id.tv_auth1);
        tvAuth2 = (TextView) findViewById(R.id.tv_auth2);
        tvAuth3 = (TextView) findViewById(R.id.tv_auth3);
        tvAuth4 = (TextView) findViewById(R.id.tv_auth4);
        tvAuth5 = (TextView) findViewById(R.id.tv_auth5);
        tvAuth8 = (TextView) findViewById(R.id.tv_auth8);
        tvAuth9 = (TextView) findViewById(R.id.tv_auth9);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        memberApplyInfo = (MemberApplyInfo) getIntent().getSerializableExtra("memberApplyInfo");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void sign(View view) {
        // The checks run in a fixed order and the first missing image shows its toast and stops
        // the method, so each tap reports at most one missing document.
        if (TextUtils.isEmpty(idcardFront)) {
            ToastUtils.showShort("请上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(idcardBack)) {
            ToastUtils.showShort("请上传身份证背面");
            return;
        }
        if (TextUtils.isEmpty(drivingLicenseFront)) {
            ToastUtils.showShort("请上传驾驶证正面");
            return;
        }
        if (TextUtils.isEmpty(drivingLicenseBack)) {
            ToastUtils.showShort("请上传驾驶证背面");
            return;
        }
        if (TextUtils.isEmpty(travelLicenseFront)) {
            ToastUtils.showShort("请上传行驶证正面");
            return;
        }
        if (TextUtils.isEmpty(travelLicenseBack)) {
            ToastUtils.showShort("请上传行驶证背面");
            return;
        }
        if (TextUtils.isEmpty(businessLicense)) {
            ToastUtils.showShort("请上传营业执照");
            return;
        }
        // All seven paths are known to be non-empty at this point.
        memberApplyInfo.setIdcardFront(idcardFront);
        memberApplyInfo.setIdcardBack(idcardBack);
        memberApplyInfo.setDrivingLicenseFront(drivingLicenseFront);
        memberApplyInfo.setDrivingLicenseBack(drivingLicenseBack);
        memberApplyInfo.setTravelLicenseFront(travelLicenseFront);
        memberApplyInfo.setTravelLicenseBack(travelLicenseBack);
        memberApplyInfo.setBusinessLicense(businessLicense);

        // The list order is fixed (ID front, ID back, driving front, driving back, vehicle front,
        // vehicle back, business licence), so index 6 is always the business licence.
        ArrayList<String> authInfo = new ArrayList<>();
        authInfo.add(idcardFront);
        authInfo.add(idcardBack);
        authInfo.add(drivingLicenseFront);
        authInfo.add(drivingLicenseBack);
        authInfo.add(travelLicenseFront);
        authInfo.add(travelLicenseBack);
        authInfo.add(businessLicense);
        memberApplyInfo.setAuthInfos(authInfo);
        Intent intent = new Intent(this, MemberApplyThreeActivity.class);
        intent.putExtra("memberApplyInfo", memberApplyInfo);
        startActivity(intent);
    }

    public void pictureSet(View view) {
        // The view is cast to ImageView, so this click handler must only be attached to image
        // views whose ids appear in setTV.
        pic = (ImageView) view;
        takePhoto();
    }

    public void takePhoto() {
        new AlertView(null, null, "取消", null,
                new String[]{"拍照", "从相册选择"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        // Each capture gets a fresh name from the current millisecond time, e.g.
                        // 1234567 becomes "1234567.png"; the name is kept in the field because the
                        // camera result intent does not carry the path.
                        photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
                        openCameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                        // EXTRA_OUTPUT makes the camera write the full image to this file instead
                        // of returning it in the result, so the PHOTOTAKE branch ignores the data
                        // intent.
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent, PHOTOTAKE);
                        break;
                    case 1:
                        // 从相册中取
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_PICK);
                        // Picks from the shared external image store, limited to image MIME types.
                        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(openAlbumIntent, PHOTOZOOM);
                        break;
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTOZOOM:
                // Both a cancelled pick and a missing result intent leave the stored paths and the
                // preview unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    String path = null;
                    // The file path is resolved from the returned content URI by one of two
                    // helpers, chosen by whether the device runs MIUI.
                    if (SystemUtils.isMIUI()) {
                        path = SystemUtils.getPhotoForMiuiSystem(MemberApplyTwoActivity.this, data);
                    } else {
                        path = SystemUtils.getPhotoForNormalSystem(MemberApplyTwoActivity.this, data);
                    }
                    setTV(path);
                    ImageLoaderUtil.displaySquareFromSDCard(this, path, pic);
                } else {
                    // Returning here skips the super call as well as the path update.
                    return;
                }
                break;

            case PHOTOTAKE:
                if (resultCode == RESULT_OK) {
                    // The path is rebuilt from the directory and the name chosen before the camera
                    // was launched.
                    String path = photoSavePath + photoSaveName;
                    setTV(path);
                    Log.i("YCS", "pathstart:" + path);
                    ImageLoaderUtil.displaySquareFromSDCard(this, path, pic);
                } else {
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setTV(String path) {
        // Unknown view ids match no case, so nothing is stored.
        switch (pic.getId()) {
            case R.id.iv_auth1:
                idcardFront = path;
                // INVISIBLE rather than GONE keeps the hint's space in the layout, so the
                // surrounding views do not shift.
                tvAuth1.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_auth2:
                idcardBack = path;
                tvAuth2.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_auth3:
                drivingLicenseFront = path;
                tvAuth3.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_auth4:
                drivingLicenseBack = path;
                tvAuth4.setVisibility(View.INVISIBLE);
                break;
            // The view numbering does not follow the field order: iv_auth5 maps to the business
            // licence, while iv_auth8 and iv_auth9 map to the vehicle licence.
            case R.id.iv_auth5:
                businessLicense = path;
                tvAuth5.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_auth8:
                travelLicenseFront = path;
                tvAuth8.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_auth9:
                travelLicenseBack = path;
                tvAuth9.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
