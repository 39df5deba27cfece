/*
 * Runs the second step of adding or editing a car: it collects the front and back images of the
 * vehicle licence from the gallery or the camera, then uploads them in two phases before saving
 * the car. The car built in earlier steps arrives as the serializable "data" extra, along with
 * "edit" and "uid". `drivingLicense1`/`drivingLicense2` hold the two chosen paths, `pic` remembers
 * which ImageView a picker result belongs to, and `isFirst` moves `uploadImgSuccess` from the
 * private licence upload to the public car-image upload. After a successful add or edit, every
 * activity registered with `ExitToLoginActivityUtil` is popped, which closes the whole flow.
 */
package com.brasatro.client.activity.personinfo.myauto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.AutoIntroduceInfo;
import com.brasatro.client.myview.PhoneChooseDialog;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.AutoServiceAddCarResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.NetWorkUtils;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.SystemUtils;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UploadImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class MyAutoAddTwoActivity extends BaseActivity implements UploadImageUtil.UploadCallBack {
    LinearLayout llContent;
    TextView tvAuth6;
    TextView tvAuth5;
    ImageView ivAuth5;
    ImageView ivAuth6;
    MyTitle myTitle;//标题栏
    /**
     * Request code for the camera; `onActivityResult` uses it to rebuild the photo path from
     * `photoSavePath` and `photoSaveName`.
     */
    public static final int PHOTOTAKE = 1;
    /**
     * Request code for the gallery picker; the chosen image's path is taken from the returned
     * Intent.
     */
    public static final int PHOTOZOOM = 0;
    public static final int IMAGE_COMPLETE = 2;
    /**
     * Directory the camera writes into, with a trailing slash so the file name can be appended
     * directly.
     */
    private String photoSavePath;
    /**
     * Set fresh for each camera shot and saved in the instance state, because the activity can be
     * recreated while the camera app is in front.
     */
    private String photoSaveName;

    UploadImageUtil uploadImageUtil;
    String uid;
    int edit;
    AutoIntroduceInfo data;
    /**
     * Front licence image, either a local path picked here or the value already stored on `data`;
     * `ok` requires this and `drivingLicense2` to be non-empty.
     */
    String drivingLicense1;
    String drivingLicense2;
    /**
     * The ImageView the user tapped last, set in `pictureSet`; picker results are shown in it and
     * routed by `setTV` using its id.
     */
    ImageView pic;
    PhoneChooseDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen so that `popAllActivity` in the request callbacks can close it
        // along with the earlier steps.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_my_auto_add_two);
        initView();
        // The cache folder must exist before the camera is told to write into it.
        File file = new File(Environment.getExternalStorageDirectory(), "AuthorPhoto/cache");
        if (!file.exists()) {//如果文件夹不存在
            file.mkdirs();//创建文件夹
        }
        photoSavePath = Environment.getExternalStorageDirectory() + "/AuthorPhoto/cache/";
        // Restores the pending camera file name, so a result that arrives after recreation still
        // finds the photo.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("photoSaveName"))) {
            photoSaveName = savedInstanceState.getString("photoSaveName");
        }
        initInViteAndShareDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoSaveName", photoSaveName);
    }

    /**
     * 显示选择图片方式的弹框
     */
    private void showShareDialog() {
        // Opens the picker dialog at the bottom of the content layout; the dismiss listener does
        // nothing.
        dialog.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 图片选择弹框的点击事件
     */
    private void initInViteAndShareDialog() {
        dialog = new PhoneChooseDialog(this);
        dialog.setIsShow();
        dialog.setOnContentClickListener(new PhoneChooseDialog.OnContentClickListener() {
            @Override
            public void onChooseClick() {
                //从相册中挑选
                dialog.dismiss();
                Intent openAlbumIntent = new Intent(
                        Intent.ACTION_PICK);
                openAlbumIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent, PHOTOZOOM);
            }

            @Override
            public void onTakeClick() {
                //使用照相机拍照并返回
                dialog.dismiss();
                // Each shot gets a new name made from the current millisecond time plus ".png", so
                // earlier photos are not overwritten.
                photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to this file instead of returning it, and the
                // PHOTOTAKE branch reads it back from the same path.
                Uri imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
                openCameraIntent.putExtra("orientation",
                        0);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                startActivityForResult(openCameraIntent,
                        PHOTOTAKE);
            }
        });
    }

    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvAuth6 = (TextView) findViewById(R.id.tv_auth6);
        tvAuth5 = (TextView) findViewById(R.id.tv_auth5);
        ivAuth5 = (ImageView) findViewById(R.id.iv_auth5);
        ivAuth6 = (ImageView) findViewById(R.id.iv_auth6);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        Intent intent = getIntent();
        edit = intent.getIntExtra("edit", 0);
        uid = intent.getStringExtra("uid");
        // `data` must be present, because the next line calls its getters and would throw a
        // NullPointerException on null.
        data = (AutoIntroduceInfo) intent.getSerializableExtra("data");
        // Prefills only when both sides already exist; a single stored side is ignored, so the
        // user must pick both again.
        if (!TextUtils.isEmpty(data.getTravelLicenseFront()) && !TextUtils.isEmpty(data.getTravelLicenseBack())) {
            drivingLicense1 = data.getTravelLicenseFront();
            drivingLicense2 = data.getTravelLicenseBack();
            setTV(ivAuth5, drivingLicense1);
            PhotoManager.getInstance().loadImageBox(drivingLicense1, ivAuth5);
            setTV(ivAuth6, drivingLicense2);
            PhotoManager.getInstance().loadImageBox(drivingLicense2, ivAuth6);
        }
        // This choice only sets the title; whether the car is added or edited is decided later by
        // whether `uid` is empty.
        if (edit == 0) {
            myTitle.setTitleName("添加我的爱车");
        } else {
            myTitle.setTitleName("编辑我的爱车");
        }
        // This activity is the upload callback target, so each finished batch comes back through
        // `uploadImgSuccess`.
        uploadImageUtil = new UploadImageUtil();
        uploadImageUtil.setCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void ok(View view) {
        if (TextUtils.isEmpty(drivingLicense1) || TextUtils.isEmpty(drivingLicense2)) {
            ToastUtils.showShort("行驶证正反面不能为空");
        } else {
            // The order is front then back; `uploadImgSuccess` reads the uploaded results by index
            // 0 and 1.
            ArrayList<String> uploadUrls = new ArrayList<>();
            uploadUrls.add(drivingLicense1);
            uploadUrls.add(drivingLicense2);
            // The wait dialog stays up across both upload phases and the add request; it is hidden
            // only in the request callbacks.
            showWaitDialog();
            // Licence images are uploaded as private; the car images that follow are switched back
            // to public.
            uploadImageUtil.setPrivate(true);
            uploadImageUtil.uploadAllImages(uploadUrls);
        }
    }

    public void pictureSet(View view) {
        pic = (ImageView) view;
        showShareDialog();
    }

    private void requestAddCar(String image, String carModelId, String colorId,
                               String carNumber, String carVin, String engineNo, String describe, String travelLicenseFront, String travelLicenseBack) {
        PersonRequest.requestAddCar(image, carModelId, colorId, carNumber, carVin, engineNo, describe, travelLicenseFront, travelLicenseBack, new OkHttpClientManager.ResultCallback<AutoServiceAddCarResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(AutoServiceAddCarResponse response) {
                hideWaitDialog();
                // Pops every registered activity, ending the add flow. On error only the dialog is
                // hidden and the user stays here.
                ExitToLoginActivityUtil.getInstance().popAllActivity();
            }
        });
    }

    private void requestEditCar(String uid, String image, String carModelId, String colorId,
                                String carNumber, String carVin, String engineNo, String describe, String travelLicenseFront, String travelLicenseBack) {
        // A second wait dialog call; the one from `ok` is still showing at this point.
        showWaitDialog();
        PersonRequest.requestEditCar(uid, image, carModelId, colorId, carNumber, carVin, engineNo, describe, travelLicenseFront, travelLicenseBack, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                // As with adding, success closes every activity in the flow.
                ExitToLoginActivityUtil.getInstance().popAllActivity();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTOZOOM:
                // A cancelled pick or an empty result returns early without calling super. Only a
                // successful pick falls through to `super.onActivityResult`.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path;
                    // MIUI returns gallery results in a different form, so the path is resolved
                    // through a separate helper.
                    if (SystemUtils.isMIUI()) {
                        path = SystemUtils.getPhotoForMiuiSystem(this, data);
                    } else {
                        path = SystemUtils.getPhotoForNormalSystem(this, data);

                    }
                    // Records the path in the licence slot that matches `pic`, then shows the
                    // picture in it.
                    setTV(pic, path);
                    ImageLoaderUtil.displaySquareFromSDCard(this, path, pic);
                    break;
                }
                return;
            case PHOTOTAKE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns no data, so the path is rebuilt from the directory and
                    // the file name saved before launch.
                    String path = photoSavePath + photoSaveName;
                    setTV(pic, path);
                    Log.i("YCS", "pathstart:" + path);
                    ImageLoaderUtil.displaySquareFromSDCard(this, path, pic);
                    break;
                }
                return;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void updateProgress(int currentProgress, int progressMax, int index) {

    }

    /**
     * True while the licence images are uploading; it flips to false once that phase completes,
     * and the next success is then treated as the car-image batch.
     */
    boolean isFirst = true;

    @Override
    public void uploadImgSuccess() {
        if (isFirst) {
            // 先上传行驶证，再上传车辆图片
            isFirst = false;
            // Index 0 is the front and index 1 the back, matching the order built in `ok`. The
            // uploaded values replace the local paths on `data`.
            List<String> uploadImags = uploadImageUtil.getUploadImags();
            data.setTravelLicenseFront(uploadImags.get(0));
            data.setTravelLicenseBack(uploadImags.get(1));
            // Clears the licence results so the next batch's list holds only car images.
            uploadImageUtil.clearUploadImags();
            uploadImageUtil.setPrivate(false);
            // Second phase: uploads the car images collected in earlier steps, as public files.
            uploadImageUtil.uploadAllImages(data.getImage());
        } else {
            List<String> image = new ArrayList<>();
            image.addAll(uploadImageUtil.getUploadImags());
            uploadImageUtil.clearUploadImags();
            // An empty `uid` means a new car. Otherwise the edit request runs, and both image
            // fields are passed through `NetWorkUtils.imageUrlEdit` first.
            if (TextUtils.isEmpty(uid)) {
                // Numeric ids are turned into strings with + "", and the image list is joined into
                // one string by `StringUtils.jsonJoins`.
                requestAddCar(StringUtils.jsonJoins(image), data.getCarModelId() + "", data.getColorId() + "",
                        data.getCarNumber(), data.getCarVin(), data.getEngineNo(), data.getDescribe(),
                        data.getTravelLicenseFront(), data.getTravelLicenseBack());
            } else {
                requestEditCar(uid, StringUtils.jsonJoins(NetWorkUtils.imageUrlEdit(image)), data.getCarModelId() + "", data.getColorId() + "",
                        data.getCarNumber(), data.getCarVin(), data.getEngineNo(), data.getDescribe(),
                        NetWorkUtils.imageUrlEdit(data.getTravelLicenseFront()), NetWorkUtils.imageUrlEdit(data.getTravelLicenseBack()));
            }
        }
    }

    /**
     * Maps an image view to its licence slot by id and hides that slot's hint text. Any other view
     * id leaves both paths unchanged.
     */
    public void setTV(ImageView pic, String path) {
        switch (pic.getId()) {
            case R.id.iv_auth5:
                tvAuth5.setVisibility(View.INVISIBLE);
                drivingLicense1 = path;
                break;
            case R.id.iv_auth6:
                tvAuth6.setVisibility(View.INVISIBLE);
                drivingLicense2 = path;
                break;
            default:
                break;
        }
    }
}
