/*
 * Lets the signed-in user view and edit their profile: it loads the current profile from the
 * server into the form, lets the user change the avatar, region and birthday, and then submits the
 * edited profile. onCreate binds the views and starts parsing the region data on a background
 * thread through mHandler. It also builds the birthday picker and the photo-source dialog, and
 * then requests the profile. The fields headUrl, temppath, time and countryId carry values from
 * the load, the pickers and the photo flow into modifyInfo. A picked photo goes gallery or camera,
 * then ClipActivity, then an upload, and only then is the profile saved.
 */
package com.brasatro.client.activity.personinfo.info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brasatro.client.R;
import com.brasatro.client.model.AreaInfo;
import com.brasatro.client.model.Cityinfo;
import com.brasatro.client.model.TokenInfo;
import com.brasatro.client.myview.PhoneChooseDialog;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.PersonInfoResponse;
import com.brasatro.client.utils.ClipActivity;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SystemUtils;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UploadImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class PersonInfoEditActivity extends BaseActivity implements UploadImageUtil.UploadCallBack {
    EditText etEmil;
    EditText etJob;
    EditText etQq;
    EditText etWx;
    EditText etAbout;
    /**
     * Bottom popup offering a gallery pick or a camera shot for the avatar; it is built once in
     * initInViteAndShareDialog and shown by EditHead.
     */
    PhoneChooseDialog dialog;
    /**
     * requestCode gallery
     */
    public static final int PHOTOZOOM = 0;

    /**
     * requestCode take photo
     */
    public static final int PHOTOTAKE = 1;

    /**
     * requestCode clip
     */
    public static final int IMAGE_COMPLETE = 2;

    /**
     * What values for mHandler. LOAD_DATA starts the region parse, LOAD_SUCCESS marks it finished,
     * and LOAD_FAILED is not handled by the switch.
     */
    private static final int MSG_LOAD_DATA = 1;

    private static final int MSG_LOAD_SUCCESS = 2;

    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Set only on the main thread when the background parse posts MSG_LOAD_SUCCESS. chooseCity
     * reads it so the region picker never opens with empty lists.
     */
    private boolean isLoaded = false;

    /**
     * Worker that runs initJsonData. mHandler creates it at most once.
     */
    private Thread thread;

    private MyTitle myTitle;
    private ImageView ivHead;
    /**
     * File name of the pending camera shot. It is kept in the saved instance state so that
     * PHOTOTAKE can still build the path if the activity is recreated while the camera is open.
     */
    private String photoSaveName;

    /**
     * Folder for camera output, with a trailing slash so it can be joined directly with
     * photoSaveName.
     */
    private String photoSavePath;
    LinearLayout llContent;
    RadioButton rbMan;
    RadioButton rbWoman;
    TextView etNickName;
    TextView tvId;
    TextView tvAddress;
    TextView tvBrithday;
    /**
     * Avatar URL from the last profile load. It is sent back unchanged when no new photo was
     * cropped.
     */
    String headUrl;
    /**
     * Local path of the cropped avatar returned by ClipActivity. When it is non-empty, saving
     * uploads this file first.
     */
    String temppath;
    /**
     * Birthday text sent on save. It comes from the loaded profile or from the last date picked.
     */
    String time;
    /**
     * Three parallel levels for the region picker: options2Items.get(k) holds the cities of
     * province k, and options3Items.get(k).get(j) holds the counties of city j in province k.
     */
    private List<Cityinfo> options1Items = new ArrayList<Cityinfo>();
    private List<List<Cityinfo>> options2Items = new ArrayList<List<Cityinfo>>();
    private List<List<List<Cityinfo>>> options3Items = new ArrayList<List<List<Cityinfo>>>();
    OptionsPickerView pvOptions;
    TimePickerView pvCustomLunar;
    UploadImageUtil uploadImageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_edit);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBackgroundColor(this.getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivHead = (ImageView) findViewById(R.id.iv_head);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etNickName = (TextView) findViewById(R.id.et_nick_name);
        tvBrithday = (TextView) findViewById(R.id.tv_brithday);
        etJob = (EditText) findViewById(R.id.et_job);
        etEmil = (EditText) findViewById(R.id.et_emil);
        etWx = (EditText) findViewById(R.id.et_wx);
        etQq = (EditText) findViewById(R.id.et_qq);
        etAbout = (EditText) findViewById(R.id.et_about);
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rbWoman = (RadioButton) findViewById(R.id.rb_woman);
        rbMan.setChecked(true);

        uploadImageUtil = new UploadImageUtil();
        uploadImageUtil.setCallBack(this);
        // Giving the title focus at start means none of the edit fields begins focused.
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        myTitle.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Save: with a cropped photo pending, it is uploaded first and uploadImgSuccess
                  // then calls modifyInfo with the uploaded URL; otherwise the existing headUrl is
                  // reused. The wait dialog shown here is hidden inside modifyInfo, on validation
                  // failure or when the request ends.
                  ArrayList<String > strings =new ArrayList<String>();
                showWaitDialog();
                if(!TextUtils.isEmpty(temppath)){
                    strings.add(temppath);
                    uploadImageUtil.uploadAllImages(strings);
                }else {
                    modifyInfo(headUrl);
                }
            }
        }, R.color.white);

        // 用于下面裁剪logo使用
        File file = new File(Environment.getExternalStorageDirectory(), "ClipHeadPhoto/cache"); // 存放拍照图片的文件夹
        // The folder must exist before the camera is told to write into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        photoSavePath = Environment.getExternalStorageDirectory() + "/ClipHeadPhoto/cache/";
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("photoSaveName"))) {
            photoSaveName = savedInstanceState.getString("photoSaveName");
        }
        // Starts the region parse early so the data is usually ready by the time the user taps the
        // region field.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initCustomTimePicker();
        initInViteAndShareDialog();
        requestData(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoSaveName", photoSaveName);
    }

    /**
     * Anchors the photo-source popup at the bottom of the content layout.
     */
    private void showShareDialog() {
        dialog.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void initInViteAndShareDialog() {
        dialog = new PhoneChooseDialog(this);
        dialog.setIsShow();
        dialog.setOnContentClickListener(new PhoneChooseDialog.OnContentClickListener() {
            @Override
            public void onChooseClick() {
                dialog.dismiss();

                // 激活系统图库，选择一张图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // 开启一个带有返回值的Activity，请求码为PHOTOZOOM
                startActivityForResult(intent, PHOTOZOOM);
            }

            @Override
            public void onTakeClick() {
                dialog.dismiss();
                // 用于保存调用相机拍照后所生成的文件
                photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
                // 指定调用相机拍照后照片的储存路径
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera write the full image to this file, so PHOTOTAKE
                // reads it from the path rather than from the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTOTAKE);
            }
        });
    }

    /**
     * Fetches the profile and stores it through UserDataManeger. With isSetView true it fills
     * every field; with false it finishes the screen, which is how a successful save closes the
     * page after refreshing the stored user. A null data object leaves the screen as it is, and
     * errors only hide the wait dialog.
     */
    public void requestData(final boolean isSetView) {
        showWaitDialog();
        PersonRequest.requestPersonInfoDetail(new OkHttpClientManager.ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                hideWaitDialog();

                User data = response.getData();
                if (data != null) {
                    UserDataManeger.getInstance().seveUserInfo(data);
                    if (isSetView) {
                        headUrl = data.getHeadImg();
                        PhotoManager.getInstance().loadClirlcPhoto(headUrl, ivHead, R.drawable.head_icon);
                        tvId.setText(data.getToken());
                        etNickName.setText(data.getNickName());
                        // A sex value of 1 selects man and any other value selects woman;
                        // modifyInfo sends "1" or "-1" back.
                        int sex = data.getSex();
                        if (sex == 1) {
                            rbMan.setChecked(true);
                        } else {
                            rbWoman.setChecked(true);
                        }
                        tvBrithday.setText(data.getBirthday());
                        // Province, city and county names are joined with no separator, the same
                        // form the region picker writes.
                        tvAddress.setText(data.getProvinceName() + data.getCityName() + data.getCountyName());
                        etJob.setText(data.getJob());
                        etWx.setText(data.getWechat());
                        etQq.setText(data.getQq());
                        etEmil.setText(data.getEmail());
                        etAbout.setText(data.getSignature());
                        // The county id is kept as a string because the save request takes it in
                        // that form.
                        countryId = data.getCountyId() + "";
                        time = data.getBirthday();
                        tvId.setText(data.getUid() + "");
                    }else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Validates the nickname and sends the edited profile along with the given avatar URL. An
     * empty or blank nickname stops here with a toast and no request. On success it posts a
     * TokenInfo event to EventBus and calls requestData(false), which reloads the stored user and
     * closes the screen.
     */
    public void modifyInfo(String headUrl) {
        String etNickName_par = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(etNickName_par)) {
            hideWaitDialog();
            ToastUtils.showShort("昵称不能为空");
            return;
        }
        boolean checked = rbMan.isChecked();
        String sex;
        if (checked) {
            sex = "1";
        } else {
            sex = "-1";
        }
        String brithday = tvBrithday.getText().toString().trim();
        String location = tvAddress.getText().toString().trim();
        String etJob_par = etJob.getText().toString().trim();
        String etWx_par = etWx.getText().toString().trim();
        String etQq_par = etQq.getText().toString().trim();
        String etEmil_par = etEmil.getText().toString().trim();
        String etAbout_par = etAbout.getText().toString().trim();
        PersonRequest.requestModefyPersonInfo(headUrl, etNickName_par, sex, "" + time, countryId, etJob_par, "", etWx_par, etQq_par, etEmil_par, etAbout_par, new OkHttpClientManager.ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
               hideWaitDialog();
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                hideWaitDialog();
                ToastUtils.showShort("修改成功");
                EventBus.getDefault().post(new TokenInfo());
                requestData(false);
            }
        });
    }


    /**
     * Runs on the worker thread. It asks AreaInfo for the provinces, then for each province its
     * cities, then for each city its counties, filling the three option lists in matching index
     * order. It then posts MSG_LOAD_SUCCESS so that isLoaded is set on the main thread. If
     * anything throws, the catch in mHandler swallows it and isLoaded stays false.
     */
    private void initJsonData() {//解析数据

        AreaInfo areaInfo = new AreaInfo(this,false);
        options1Items = areaInfo.getProvince();

        for (int k = 0; k < options1Items.size(); k++) {//遍历省份
            List<Cityinfo> CityList = areaInfo.getCityByCode(options1Items.get(k).getId());//该省的城市列表（第二级）
            List<List<Cityinfo>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int j = 0; j < CityList.size(); j++) {//遍历该省份的所有城市
                List<Cityinfo> counyByCode = areaInfo.getCounyByCode(CityList.get(j).getId());
                Province_AreaList.add(counyByCode);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);//添加地区列表
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    // The null check keeps repeated MSG_LOAD_DATA messages from starting a second
                    // parse that would append to the same lists again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    initJsonData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };

    /**
     * Click handler for the avatar, bound by name from the layout.
     */
    public void EditHead(View view) {
        showShareDialog();
    }

    /**
     * Chains the avatar flow: a gallery or camera result starts ClipActivity with the image path,
     * and the clip result becomes temppath and is previewed. For these three request codes, a
     * result other than RESULT_OK returns early without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTOZOOM:
                if (resultCode == RESULT_OK) {
                    if (data == null)
                        return;

                    String path;
                    // MIUI galleries hand back their result differently, so the path is resolved
                    // by a separate SystemUtils helper.
                    if (SystemUtils.isMIUI()) {
                        path = SystemUtils.getPhotoForMiuiSystem(this, data);
                    } else {
                        path = SystemUtils.getPhotoForNormalSystem(this, data);
                    }

                    Intent intent = new Intent(this, ClipActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, IMAGE_COMPLETE);
                    break;
                }
                return;
            case PHOTOTAKE:
                if (resultCode == RESULT_OK) {
                    // Rebuilt from the folder and file name chosen in onTakeClick, because the
                    // camera wrote to that file rather than returning data.
                    String path = photoSavePath + photoSaveName;
                    Log.i("YCS", "pathstart:" + path);
                    Uri uri = Uri.fromFile(new File(path));

                    Intent intent = new Intent(this, ClipActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, IMAGE_COMPLETE);
                    break;
                }
                return;
            case IMAGE_COMPLETE:
                if (resultCode == RESULT_OK) {
                    // The preview shows the cropped local file; nothing is uploaded until the user
                    // taps save.
                    temppath = data.getStringExtra("path");
                    Log.e("info", "------:" + temppath);
                    Log.i("YCS", "onActivityResult: temppath:" + temppath);
                    ImageLoaderUtil.displayFromSDCard(this, temppath, ivHead);
                    break;
                }
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a fresh three-level picker each time it opens, over the lists filled by initJsonData.
     */
    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getPickerViewText()
                        + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                tvAddress.setText(tx);
                // Only the county id is stored. It is what modifyInfo sends as the region.
                countryId = options3Items.get(options1).get(options2).get(options3).getId();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView tv_type = (TextView) v.findViewById(R.id.tv_type);
                        tv_type.setText("选择地区");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel selection to onOptionsSelect;
                                // cancel only dismisses, so the address stays as it was.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.CN26))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Builds the birthday picker once. It starts on today's date within a fixed range and shows
     * only year, month and day columns.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 1, 1);

        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date updates both the label and the time field, so the next save
                // sends the new birthday.
                String yymmddTime = TimeUtil.getYYMMDDTime(date.getTime());
                tvBrithday.setText(yymmddTime);
                time = yymmddTime;
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView tv_type = (TextView) v.findViewById(R.id.tv_type);
                        tv_type.setText("选择生日");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with the region picker, returnData fires onTimeSelect with
                                // the wheel selection before the picker closes.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.CN26))
                .setTextColorCenter(Color.BLACK)
                .build();

    }



    /**
     * Input filter that rejects a whole inserted chunk when any character is a surrogate or an
     * other-symbol character, or when the edit ends past index 9. For example, typing at the end
     * of a 10-character text gives dend 10, which is greater than 9, so the insert is dropped.
     * Returning "" discards the input, while null accepts it unchanged.
     */
    private class EmojiExcludeFilter implements InputFilter {

        public EmojiExcludeFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int
                end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {

                int type;
                type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || dend > 9) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * Click handler for the region field, bound from the layout. It opens the picker only after
     * the background parse has finished.
     */
    public void chooseCity(View view) {
        if (isLoaded) {
            showPickerView();
        } else {
            Toast.makeText(PersonInfoEditActivity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upload progress callbacks from UploadImageUtil; this screen shows only the general wait
     * dialog.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void updateProgress(int progress, int position, int size) {

    }

    /**
     * County id sent on save. It is empty until the profile loads or a region is picked.
     */
    String countryId = "";

    @Override
    public void uploadImgSuccess() {
        List<String> uploadImags = uploadImageUtil.getUploadImags();
        modifyInfo("http://file.example/"+uploadImags.get(0));
    }

    /**
     * Click handler for the birthday field, bound from the layout.
     */
    public void birthdayClick(View view) {
        pvCustomLunar.show();    //弹出时间选择器
    }
}
