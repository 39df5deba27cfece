/*
 * Builds the first screen for adding or editing a car: up to nine photos, a brand and model, a
 * color, the plate number and optional frame number, engine number and description. A
 * brand/model/color tree is read from a cached JSON string in SharedPreferences on a worker thread
 * and handed back to the main thread through mHandler. When a uid extra is present, the car's
 * details are fetched and fill the form; they may arrive before or after that tree is ready. The
 * photo grid is rebuilt by loadAdpater from imagePaths, which ends with a "paizhao" marker that
 * shows the add tile. ok validates the form and passes the collected AutoIntroduceInfo to
 * MyAutoAddTwoActivity.
 */
package com.brasatro.client.activity.personinfo.myauto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brasatro.client.R;
import com.brasatro.client.model.AutoIntroduceInfo;
import com.brasatro.client.model.SortInfo;
import com.brasatro.client.myview.PhoneChooseDialog;
import com.brasatro.client.myview.photopicker.ImageCaptureManager;
import com.brasatro.client.myview.photopicker.SelectModel;
import com.brasatro.client.myview.photopicker.intent.PhotoPickerIntent;
import com.brasatro.client.myview.photopicker.intent.PhotoPreviewIntent;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.CarDetailResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.SharedPreferencesUtils;
import com.brasatro.client.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 添加爱车第一页
 */
public class MyAutoAddOneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the multi-select album picker started from the chooser dialog; the camera
     * uses the literal code 1 instead.
     */
    private static final int REQUEST_CAMERA_CODE = 10;

    /**
     * Request code for the photo preview, whose result returns the list of paths the user kept.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;

    ImageCaptureManager captureManager; // 相机拍照处理类

    private MyTitle myTitle; // 上方的导航条

    LinearLayout llContent;
    TextView tvCarColor; // 填写汽车颜色
    TextView tvAddress; // 汽车品牌型号
    EditText etCarId; // 汽车车牌号
    EditText etCarFrameId; // 汽车车架号
    EditText etCarEngineId; // 汽车发动机号
    EditText etCarIntroduce; // 汽车描述

    private GridView gridView;

    private GridAdapter gridAdapter;

    PhoneChooseDialog dialog; // 选择系统选择图片还是拍照的对话框

    // 要选择的图片数量
    private int showPicNum = 9;
    /**
     * Selected photo paths. The "paizhao" marker is kept as the last entry whenever fewer than
     * showPicNum photos are present, so grid positions before it match photo indices.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Color options for the model currently chosen. It is filled either from the model picker or
     * by getColors after the car details arrive, and it backs pvCustomOptions.
     */
    private ArrayList<SortInfo> cardItem = new ArrayList<>();

    /**
     * Set to true only after initJsonData parsed a non-empty cache; carClick checks it before
     * showing the model picker.
     */
    private boolean isLoaded = false;

    /**
     * Worker thread for initJsonData, created at most once so repeated MSG_LOAD_DATA messages do
     * not parse the cache twice.
     */
    private Thread thread;

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and MSG_LOAD_SUCCESS, posted from the worker
     * thread, is handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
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

                // Reached only when the cache was not empty. If the car details arrived first
                // (carId set) and no colors were loaded yet, the colors for that brand and model
                // are filled here, since requestCarDetail skips getColors while isLoaded is false.
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    initOptionPicker();
                    if (carId != 0 && cardItem.isEmpty()) {
                        getColors(autoIntroduceInfo.getCarBrand(), carId);
                        initCustomOptionPicker();
                    }
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    AutoIntroduceInfo autoIntroduceInfo = new AutoIntroduceInfo();

    int carId, colorId;

    int displayHeightPixels;

    int edit; // 0 添加爱车 1 编辑我的爱车

    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auto_add);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);

        myTitle = (MyTitle) findViewById(R.id.report_title);
        captureManager = new ImageCaptureManager(this);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvCarColor = (TextView) findViewById(R.id.tv_car_color);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etCarId = (EditText) findViewById(R.id.et_car_id);
        etCarFrameId = (EditText) findViewById(R.id.et_car_frame_id);
        etCarEngineId = (EditText) findViewById(R.id.et_car_engine_id);
        etCarIntroduce = (EditText) findViewById(R.id.et_car_introduce);

        myTitle.setBack(this);

        gridView = (GridView) findViewById(R.id.gridView);

        DisplayMetrics display = getResources().getDisplayMetrics();
        int widthPixels = display.widthPixels;
        int densityDpi = display.densityDpi;

        // Column count comes from screen width in inches, with a minimum of 3; for example, 1080
        // px at 480 dpi gives 2, which is raised to 3.
        int cardwidth = widthPixels / densityDpi;

        if (cardwidth < 3) {
            cardwidth = 3;
        }

        int displayWidthPixels = DisplayUtil.getDisplayWidthPixels(this);

        // Side length of each square photo card: width minus 48dp of margin, divided among the
        // columns. If the width is 1080 px and 48dp converts to 144 px, then (1080 - 144) / 3 =
        // 312 px.
        displayHeightPixels = (displayWidthPixels - DisplayUtil.dip2px(this, 48)) / cardwidth;

        gridView.setNumColumns(cardwidth);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the path string, so the add tile is detected by comparing
                // with the "paizhao" marker.
                String imgs = (String) parent.getItemAtPosition(position);
                if ("paizhao".equals(imgs)) {
                    showShareDialog();
                } else {
                    // The marker is always last, so removing it leaves each photo's position
                    // unchanged and the preview opens on the tapped photo.
                    imagePaths.remove("paizhao");
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(MyAutoAddOneActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });

        // The grid starts with only the add tile; requestCarDetail or later picker results replace
        // the list through loadAdpater.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

        Intent intent = getIntent();

        // edit and uid are forwarded unchanged to the second page in ok; a non-empty uid also
        // loads the existing car's details.
        edit = intent.getIntExtra("edit", 0);
        uid = intent.getStringExtra("uid");

        // 请求车辆信息详情
        if (!TextUtils.isEmpty(uid)) {
            requestCarDetail(uid);
        }

        if (edit == 0) {
            myTitle.setTitleName("添加我的爱车");
        } else {
            myTitle.setTitleName("编辑我的爱车");
        }

        // Starts the cache parsing on a worker thread. The detail request above runs at the same
        // time, so either may finish first.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // 从相册选择或拍照的dialog
        initInViteAndShareDialog();
    }

    /**
     * 显示从相册选择或拍照的对话框
     */
    private void showShareDialog() {
        dialog.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);

        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 初始化从相册选择或拍照的dialog
     */
    private void initInViteAndShareDialog() {
        // The dialog must exist before the first tap on the add tile, because showShareDialog uses
        // it directly.
        dialog = new PhoneChooseDialog(this);
        dialog.setIsShow();
        dialog.setOnContentClickListener(new PhoneChooseDialog.OnContentClickListener() {
            @Override
            public void onChooseClick() {
                dialog.dismiss();
                // The marker is removed so the picker receives only real photos as the
                // already-selected paths; the result comes back through onActivityResult, where
                // loadAdpater puts the marker back.
                imagePaths.remove("paizhao");

                PhotoPickerIntent intent = new PhotoPickerIntent(MyAutoAddOneActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(false); // 是否显示拍照
                intent.setMaxTotal(showPicNum); // 最多选择照片数量
                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onTakeClick() {
                dialog.dismiss();
                try {
                    // captureManager creates the target file and remembers its path, which the
                    // code-1 branch of onActivityResult reads back; an IOException means no file
                    // could be created, so the camera is not started.
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    // 1 为拍照的请求码
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("无法创建照片文件");
                }
            }
        });
    }

    /**
     * 解析本地缓存的汽车品牌、型号和颜色数据
     */

    private void initJsonData() {
        // Each brand entry has name, uid and models; each model has name, uid and colors. A
        // missing or malformed field throws, and the handler's run method catches it, so
        // MSG_LOAD_SUCCESS is then never sent.
        String carCrand = (String) SharedPreferencesUtils.get(this, "carCrand", "");

        if (!TextUtils.isEmpty(carCrand)) {
            JsonParser jsonParser = new JsonParser();
            JsonArray cars = (JsonArray) jsonParser.parse(carCrand);

            for (int k = 0; k < cars.size(); k++) {
                ArrayList<SortInfo> Models = new ArrayList<>();
                ArrayList<ArrayList<SortInfo>> Colors = new ArrayList<>();
                JsonObject car = (JsonObject) cars.get(k);

                // The three option lists are built in parallel: brand k is options1Items[k], its
                // models are options2Items[k], and the colors of model s are options3Items[k][s].
                options1Items.add(new SortInfo(car.get("name").getAsString(), car.get("uid").getAsInt()));
                JsonArray models = (JsonArray) car.get("models");

                for (int j = 0; j < models.size(); j++) {
                    JsonObject model = (JsonObject) models.get(j);
                    JsonArray colors = (JsonArray) model.get("colors");

                    Models.add(new SortInfo(model.get("name").getAsString(), model.get("uid").getAsInt()));
                    ArrayList<SortInfo> colorsList = new ArrayList<>();
                    for (int p = 0; p < colors.size(); p++) {
                        JsonObject color = (JsonObject) colors.get(p);
                        colorsList.add(new SortInfo(color.get("name").getAsString(), color.get("uid").getAsInt()));
                    }

                    Colors.add(colorsList);
                }

                options2Items.add(Models);
                options3Items.add(Colors);
            }

            // Sent only for a non-empty cache; with an empty one isLoaded stays false and carClick
            // shows a toast.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }

    private void initCustomOptionPicker() {
        // The picker is built once and reused; later calls only hand it the current cardItem list.
        if (pvCustomOptions == null) {
            pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The color picker has a single column, so options1 indexes cardItem directly
                    // and gives both the shown name and colorId.
                    String tx = cardItem.get(options1).getPickerViewText();
                    colorId = cardItem.get(options1).getUid();
                    tvCarColor.setText(tx);
                }
            }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                    tvType.setText("选择颜色");
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        }
                    });

                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptions.dismiss();
                        }
                    });
                }
            }).isDialog(false).build();
        }
        pvCustomOptions.setPicker(cardItem);//添加数据源
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照（请求码 1）返回时 data 可能为空
        if (data == null && requestCode != 1) {
            return;
        }

        // Here data is non-null or the request was the camera, whose branch never reads data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data
                            .getStringArrayListExtra("preview_result");

                    loadAdpater(ListExtra);
                    break;
                case 1: // 调用相机拍照
                    // A null path means no photo file was prepared, so nothing is added.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String currentPhotoPath = captureManager.getCurrentPhotoPath();

                        // A copy is passed because loadAdpater clears imagePaths before reading
                        // its argument; passing imagePaths itself would empty both lists.
                        ArrayList<String> paths = new ArrayList<>();
                        paths.addAll(imagePaths);
                        paths.add(currentPhotoPath);
                        loadAdpater(paths);
                    }
                    break;
            }
        } else {
            // Any result that is not OK keeps the current photos and restores the add tile.
            ArrayList<String> paths = new ArrayList<>();
            paths.addAll(imagePaths);
            loadAdpater(paths);
        }

    }

    /**
     * Rebuilds imagePaths from paths and installs a fresh adapter. paths must not be imagePaths
     * itself, because imagePaths is cleared first.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.contains("paizhao")) {
            paths.remove("paizhao");
        }

        // The add tile is appended unless exactly showPicNum photos remain. For example, 3 photos
        // become 4 entries ending in the marker, 9 photos stay 9 with no tile, and an empty list
        // becomes the marker alone.
        if (paths.size() != showPicNum || paths.size() == 0) {
            paths.add("paizhao");
        }

        // The new adapter copies imagePaths, so later removals in the adapter do not touch this
        // list until loadAdpater runs again.
        imagePaths.addAll(paths);
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
            new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the layout. The marker is taken out of imagePaths first, so the photo count
     * check counts only real photos.
     */
    public void ok(View view) {
        String tvAddress_par = this.tvAddress.getText().toString().trim(); // 型号
        String tvCarColor_par = this.tvCarColor.getText().toString().trim(); // 颜色
        String etCarId_par = this.etCarId.getText().toString().trim(); // 车牌号码
        // 非必填
        String etCarFrameId_par = this.etCarFrameId.getText().toString().trim(); // 车架号
        // 非必填
        String etCarEngineId_par = this.etCarEngineId.getText().toString().trim(); // 发动机号
        // 非必填
        String etCarIntroduce_par = this.etCarIntroduce.getText().toString().trim(); // 车描述

        // 移除固定数据
        imagePaths.remove("paizhao");

        // Checks run in order: photos, then model, then color, then plate number, and only the
        // first failure is shown.
        if (imagePaths.size() == 0) {
            ToastUtils.showShort("请添加汽车照片");
        } else if (TextUtils.isEmpty(tvAddress_par)) {
            ToastUtils.showShort("请选择汽车型号");
        } else if (TextUtils.isEmpty(tvCarColor_par)) {
            ToastUtils.showShort("请选择汽车颜色");
        } else if (TextUtils.isEmpty(etCarId_par)) {
            ToastUtils.showShort("车牌号码不能为空");
        } else {
            // carId and colorId come from whichever happened last, the pickers or the loaded
            // details; the text fields are not read back into ids.
            autoIntroduceInfo.setImage(imagePaths);
            autoIntroduceInfo.setCarModelId(carId);
            autoIntroduceInfo.setColorId(colorId);
            autoIntroduceInfo.setCarNumber(etCarId_par);
            autoIntroduceInfo.setCarVin(etCarFrameId_par);
            autoIntroduceInfo.setEngineNo(etCarEngineId_par);
            autoIntroduceInfo.setDescribe(etCarIntroduce_par);

            // The second page receives the filled AutoIntroduceInfo together with the edit flag
            // and the uid.
            Intent intent = new Intent(this, MyAutoAddTwoActivity.class);
            intent.putExtra("data", autoIntroduceInfo);
            intent.putExtra("edit", edit);

            intent.putExtra("uid", uid); // 编辑车辆时使用

            startActivity(intent);
        }
    }

    /**
     * 请求车辆详细信息
     */
    private void requestCarDetail(String uid) {
        // Both callbacks hide the wait dialog. On error the form simply stays as it was.
        showWaitDialog();
        PersonRequest.requestCarDetail(uid, new OkHttpClientManager.ResultCallback<CarDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(CarDetailResponse response) {
                hideWaitDialog();

                AutoIntroduceInfo re = response.getData();
                if (re != null) {
                    // The server object replaces the local one, so any fields the second page
                    // relies on come from the loaded car.
                    autoIntroduceInfo = re;
                    ArrayList<String> paths = new ArrayList<>();
                    // The copy keeps the response's image list apart from imagePaths, which
                    // loadAdpater clears.
                    paths.addAll(autoIntroduceInfo.getImage());
                    loadAdpater(paths);

                    String addr = autoIntroduceInfo.getCarBrand();
                    tvAddress.setText(addr + autoIntroduceInfo.getCarModel());

                    String color = autoIntroduceInfo.getColor();
                    tvCarColor.setText(color);

                    etCarId.setText(autoIntroduceInfo.getCarNumber());
                    etCarFrameId.setText(autoIntroduceInfo.getCarVin());
                    etCarEngineId.setText(autoIntroduceInfo.getEngineNo());
                    etCarIntroduce.setText(autoIntroduceInfo.getDescribe());

                    int carModelId = autoIntroduceInfo.getCarModelId();
                    // carId is set here so that MSG_LOAD_SUCCESS can load the colors if the cache
                    // finishes after this response.
                    carId = carModelId;
                    colorId = autoIntroduceInfo.getColorId();

                    // The color list is matched by brand name and model uid. If initJsonData has
                    // not finished yet, MSG_LOAD_SUCCESS fills it.
                    initCustomOptionPicker();
                    // When the cache is already parsed, colors are matched now by brand name and
                    // model uid and added to cardItem.
                    if (isLoaded) {
                        getColors(addr, carModelId);
                    }
                }
            }
        });
    }

    /**
     * The color picker opens only when a model text is shown and cardItem has entries. Every path
     * that fills cardItem also builds pvCustomOptions in the same main-thread step, so show has a
     * picker.
     */
    public void colorChoose(View view) {
        // 选定颜色
        if (tvAddress.getText().toString().equals("") || tvAddress.getText().toString() == null) //未选择汽车型号
        {
            ToastUtils.showShort("请选择汽车型号");
        } else {
            if (cardItem.size() > 0) {
                pvCustomOptions.show();
            } else {
                ToastUtils.showShort("请选择汽车型号");
            }
        }
    }

    public void carClick(View view) {
        // The model picker is built only in MSG_LOAD_SUCCESS, so it cannot be shown before the
        // cache is parsed.
        if (isLoaded) {
            pvOptions.show();
        } else {
            ToastUtils.showShort("数据加载失败，请重新加载");
        }
    }

    // 获取颜色
    public void getColors(String model, int modelId) {
        // Brands are matched by name and models by uid. For example, brand index 2 with a matching
        // model at index 4 adds options3Items[2][4] to cardItem; if nothing matches, cardItem is
        // left unchanged.
        for (int k = 0; k < this.options1Items.size(); k++) {
            SortInfo sortInfo = options1Items.get(k);
            if (sortInfo.getName().equals(model)) {
                ArrayList<SortInfo> sortInfos = options2Items.get(k);

                for (int s = 0; s < sortInfos.size(); s++) {
                    SortInfo sortInfo1 = sortInfos.get(s);
                    if (modelId == sortInfo1.getUid()) {
                        ArrayList<SortInfo> sortInfos1 = options3Items.get(k).get(
                                s);
                        if (sortInfos1 != null) {
                            // Entries are appended to whatever cardItem already holds.
                            this.cardItem.addAll(sortInfos1);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // 汽车品牌
    private OptionsPickerView pvOptions;
    // 汽车颜色
    private OptionsPickerView pvCustomOptions;
    /**
     * Brand level of the picker data, filled on the worker thread in initJsonData.
     */
    private ArrayList<SortInfo> options1Items = new ArrayList<>();
    /**
     * Models per brand, aligned by index with options1Items.
     */
    private ArrayList<ArrayList<SortInfo>> options2Items = new ArrayList<>();
    /**
     * Colors per brand and model, aligned with the two lists above; the model picker gets only the
     * first two levels.
     */
    private ArrayList<ArrayList<ArrayList<SortInfo>>> options3Items = new ArrayList<>();

    /**
     * Builds the two-column brand and model picker; colors are chosen separately with
     * pvCustomOptions.
     */
    private void initOptionPicker() //条件选择器初始化，自定义布局
    {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The text is cleared first, so a brand without models leaves the field empty and
                // colorChoose refuses to open.
                MyAutoAddOneActivity.this.tvAddress.setText("");
                if (options2Items.get(options1).size() > 0) {
                    // The shown text joins the brand name and model name with no separator, the
                    // same format requestCarDetail uses.
                    MyAutoAddOneActivity.this.tvAddress.setText(options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2).getPickerViewText());
                    carId = options2Items.get(options1).get(options2).getUid();
                    tvCarColor.setText("");
                    // Choosing a model replaces the color list and clears the color text, so a
                    // color from another model cannot stay displayed.
                    ArrayList<SortInfo> sortInfos = options3Items.get(options1).get(options2);

                    if (sortInfos != null) {
                        cardItem.clear();
                        cardItem.addAll(sortInfos);
                    }
                    // 重新加载颜色
                    initCustomOptionPicker();
                } else {
                    ToastUtils.showShort("该车下没有车型号");
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                tvType.setText("选择型号");


                tvSubmit.setText("确定");


                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        }).setSelectOptions(0, 1).setTextColorCenter(getResources().getColor
                (R.color.CN25)).isRestoreItem(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        // setSelectOptions(0, 1) preselects the first brand and its second model when the picker
        // opens.
        pvOptions.setPicker(options1Items, options2Items);//添加数据源
    }

    /**
     * Grid adapter over its own copy of the paths; each cell is either the add tile or a photo
     * with a delete button.
     */
    private class GridAdapter extends BaseAdapter {

        private ArrayList<String> listUrls = new ArrayList<>();
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls.clear();
            this.listUrls.addAll(listUrls);
            if (listUrls.size() == 10) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(MyAutoAddOneActivity.this);
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.cv = (CardView) convertView.findViewById(R.id.cv);
                holder.rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
                holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String path = listUrls.get(position);

            // Every cell is resized to the square side computed in onCreate.
            ViewGroup.LayoutParams layoutParams = holder.cv.getLayoutParams();
            layoutParams.height = displayHeightPixels;
            layoutParams.width = displayHeightPixels;

            // Only photo cells get a delete handler and an image load; the tile shows its add
            // label instead.
            if (path.equals("paizhao")) {
                holder.rl_delete.setVisibility(View.GONE);
                holder.tvAdd.setVisibility(View.VISIBLE);
            } else {
                holder.tvAdd.setVisibility(View.GONE);
                holder.rl_delete.setVisibility(View.VISIBLE);
                holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when the cell was bound. The item is removed from
                        // this adapter's copy, and loadAdpater rebuilds imagePaths from it and
                        // installs a new adapter.
                        listUrls.remove(position);
                        loadAdpater(listUrls);
                    }
                });
                Glide.with(MyAutoAddOneActivity.this).
                        load(path)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .into(holder.image);
            }
            return convertView;
        }

        class ViewHolder {
            CardView cv;
            ImageView image;
            RelativeLayout rl_delete;
            TextView tvAdd;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }
}
