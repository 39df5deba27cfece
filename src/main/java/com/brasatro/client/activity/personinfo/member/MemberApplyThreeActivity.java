/*
 * Finishes a membership application whose personal details and seven document image paths arrive
 * in a MemberApplyInfo intent extra. The screen collects car photos, a model, a colour, the plate,
 * frame and engine numbers and a description. The photo grid is driven by imagePaths, where the
 * string "paizhao" marks the trailing add tile; camera, album and preview results all return
 * through onActivityResult into loadAdpater, which rebuilds the adapter. Brand, model and colour
 * lists are parsed from a stored JSON string on a worker thread, and the Handler builds the model
 * picker once parsing ends. On submit the document images are uploaded first, then the car photos,
 * and the second upload callback sends the request.
 */
package com.brasatro.client.activity.personinfo.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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
import com.brasatro.client.model.MemberApplyInfo;
import com.brasatro.client.model.SortInfo;
import com.brasatro.client.myview.PhoneChooseDialog;
import com.brasatro.client.myview.photopicker.ImageCaptureManager;
import com.brasatro.client.myview.photopicker.SelectModel;
import com.brasatro.client.myview.photopicker.intent.PhotoPickerIntent;
import com.brasatro.client.myview.photopicker.intent.PhotoPreviewIntent;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.SharedPreferencesUtils;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UploadImageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Description: 会员申请
 */
public class MemberApplyThreeActivity extends BaseActivity implements UploadImageUtil.UploadCallBack {

    ImageCaptureManager captureManager;
    PhoneChooseDialog dialog;

    LinearLayout llAll;
    // GridView 上传图片相关
    private GridView gridView;
    private GridAdapter gridAdapter;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Side length in pixels of each square grid tile, computed once in onCreate and applied to
     * every card in GridAdapter.getView.
     */
    int displayHeightPixels;
    /**
     * Colours of the currently chosen model, refilled each time a model is confirmed; the colour
     * picker is built over this list and indexes into it.
     */
    private ArrayList<SortInfo> cardItem = new ArrayList<>();

    /**
     * The three option lists stay aligned by index: options2Items.get(k) holds the models of brand
     * k, and options3Items.get(k).get(j) holds the colours of model j of that brand.
     */
    private ArrayList<SortInfo> options1Items = new ArrayList<>();//品牌
    private ArrayList<ArrayList<SortInfo>> options2Items = new ArrayList<>();//型号
    private ArrayList<ArrayList<ArrayList<SortInfo>>> options3Items = new ArrayList<>();//颜色
    private int showPicNum = 9; // 设置 上传图片最多张数
    /**
     * Chosen photo paths, normally followed by the "paizhao" add tile; the tile is removed before
     * the list is handed to pickers, preview or upload.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Kept so that a repeated MSG_LOAD_DATA does not start a second parsing thread.
     */
    private Thread thread;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvCustomOptions;
    /**
     * Set only after parsing succeeds; carClick refuses to open the model picker while it is
     * false.
     */
    private boolean isLoaded = false;
    TextView tvAddress;
    /**
     * The *_par strings are snapshots taken in sign, read later by uploadImgSuccess after the
     * asynchronous uploads finish.
     */
    String tvAddress_par;
    TextView tvCarColor;
    String tvCarColor_par;
    EditText etCarId;
    String etCarId_par;
    EditText etCarFrameId;
    String etCarFrameId_par;
    EditText etCarEngineId;
    String etCarEngineId_par;
    EditText etCarIntroduce;
    String etCarIntroduce_par;
    MemberApplyInfo memberApplyInfo;
    UploadImageUtil uploadImageUtil;
    /**
     * Uid of the chosen model as a string, set by the model picker; colorId is likewise the uid of
     * the chosen colour.
     */
    String carId;
    int colorId;
    /**
     * True until the document images have been uploaded once; afterwards sign uploads only the car
     * photos and reuses the stored document results.
     */
    boolean  isFirst =true;

    /**
     * Runs on the main thread: MSG_LOAD_DATA starts the parser off the main thread, and
     * MSG_LOAD_SUCCESS, sent by that parser, marks the data loaded and builds the model picker
     * where UI work is allowed.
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

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    initOptionPicker();
                    break;

            }
        }
    };

    /**
     * The grid, the upload callback and the photo dialog are all set up here before the background
     * parse is requested, so every later callback finds them initialised.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        OptionUtils.translucentBars(this);
        setContentView(R.layout.activity_member_apply_three);
        initView();
        gridView = (GridView) findViewById(R.id.gridView);
        llAll = (LinearLayout) findViewById(R.id.ll_content);
        // Columns equal the screen width in inches, floored, with a minimum of three; for example
        // 1080 px at 480 dpi gives 2, which is raised to 3.
        int cols = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        cols = cols < 3 ? 3 : cols;
        // The tile side is the screen width minus a 48dp margin, divided by the column count; for
        // example with 1080 px, a 144 px margin and 3 columns it is 312 px.
        displayHeightPixels = (DisplayUtil.getDisplayWidthPixels(this) - DisplayUtil.dip2px(this,48))/cols;
        uploadImageUtil = new UploadImageUtil();
        uploadImageUtil.setCallBack(this);
        gridView.setNumColumns(cols);
        captureManager = new ImageCaptureManager(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgs = (String) parent.getItemAtPosition(position);
                // The add tile opens the camera-or-album dialog; any other tile opens the preview
                // on that photo.
                if ("paizhao".equals(imgs)) {
                    showShareDialog();
                } else {
                    // The add tile is always last, so removing it leaves each photo's position
                    // unchanged and the clicked position still indexes the preview list.
                    imagePaths.remove("paizhao");
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(MemberApplyThreeActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The grid starts with only the add tile.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

        // memberApplyInfo must be present, since sign and uploadImgSuccess read it without a null
        // check.
        memberApplyInfo = (MemberApplyInfo)getIntent().getSerializableExtra("memberApplyInfo");
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initInViteAndShareDialog();
    }

    /**
     * Shows the photo source dialog anchored to the bottom of the content layout, which is why
     * llAll is looked up in onCreate.
     */
    private void showShareDialog() {
        dialog.showAtLocation(llAll, Gravity.BOTTOM, 0, 0);
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Builds the photo source dialog once; its two choices launch the album picker with
     * REQUEST_CAMERA_CODE or the camera with request code 1, and both results come back through
     * onActivityResult.
     */
    private void initInViteAndShareDialog() { //初始化选择照片的弹窗

        dialog = new PhoneChooseDialog(this);
        dialog.setIsShow();
        dialog.setOnContentClickListener(new PhoneChooseDialog.OnContentClickListener() {
            @Override
            public void onChooseClick() {
                dialog.dismiss();
                // The add tile is removed so that only real photos are passed as preselected
                // paths; onActivityResult puts it back through loadAdpater.
                imagePaths.remove("paizhao");
                PhotoPickerIntent intent = new PhotoPickerIntent(MemberApplyThreeActivity.this);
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
                    // dispatchTakePictureIntent can throw IOException when the file for the photo
                    // cannot be created; the user then gets a toast and nothing is launched.
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("无法创建照片文件");
                }
            }
        });
    }

    /**
     * Runs on the worker thread. It reads the "carCrand" string from SharedPreferences and expects
     * a JSON array of brands, each with name, uid and a models array whose entries carry name, uid
     * and a colors array of name and uid objects.
     */
    private void initJsonData() {
        String carList = (String) SharedPreferencesUtils.get(this,"carCrand","");
        // With no stored string, no success message is sent, so isLoaded stays false and the model
        // picker is never built.
        if (!TextUtils.isEmpty(carList)){
            JsonParser jsonParser = new JsonParser();
            JsonArray  cars = (JsonArray) jsonParser.parse(carList);
            for (int k = 0; k<cars.size();k++){
                ArrayList<SortInfo> Models = new ArrayList<>();
                ArrayList<ArrayList<SortInfo>> Colors = new ArrayList<>();


                // Each brand appends one entry to each of the three lists, which keeps the lists
                // index-aligned for the pickers.
                JsonObject car = (JsonObject) cars.get(k);
                options1Items.add(new SortInfo(car.get("name").getAsString(),car.get("uid").getAsInt()));
                JsonArray  models = (JsonArray) car.get("models");

                for (int j = 0 ; j<models.size();j++){
                    JsonObject model = (JsonObject) models.get(j);
                    JsonArray  colors = (JsonArray) model.get("colors");
                    Models.add(new SortInfo(model.get("name").getAsString(),model.get("uid").getAsInt()));
                    ArrayList<SortInfo> colorsList = new ArrayList<>();
                    for (int p = 0 ; p<colors.size();p++){
                        JsonObject color = (JsonObject) colors.get(p);
                        colorsList.add(new SortInfo(color.get("name").getAsString(),color.get("uid").getAsInt()));
                    }
                    Colors.add(colorsList);
                }
                options2Items.add(Models);
                options3Items.add(Colors);

            }
            // Signals the main thread only after all three lists are complete, so the picker never
            // sees partly filled data.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }

    /**
     * Builds a two-level brand and model picker. Colours are not shown in it; they are copied into
     * cardItem when a model is confirmed.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The label joins the brand and model names with no separator, for example a brand
                // "A" and a model "B" show as "AB".
                tvAddress.setText(options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getPickerViewText());
                carId = options2Items.get(options1).get(options2).getUid() + "";
                // Clearing the colour label makes sign reject the form until a colour of the new
                // model is picked.
                tvCarColor.setText("");

                // The chosen model's colours replace cardItem, and the colour picker is rebuilt
                // below so it shows the new list.
                ArrayList<SortInfo> sortInfos = options3Items.get(options1).get(options2);
                if (sortInfos!=null){
                    cardItem.clear();
                    cardItem.addAll(sortInfos);
                }
                initCustomOptionPicker();

            }
        }).setLayoutRes(R.layout.pickerview_custom_options , new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                final TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                 tvType.setText("选择型号");
                 tvSubmit.setText("确定");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel positions to the select listener
                        // above, which fills the model and colour state.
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
                .setSelectOptions(0, 1)
                .setTextColorCenter(getResources().getColor(R.color.CN25))
                .isRestoreItem(true)  //切换时是否还原，设置默认选中第一项。
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {

                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                            }
                })
                .build();
        // Only brands and models are passed, so the picker shows two wheels.
        pvOptions.setPicker(options1Items, options2Items);

    }

    /**
     * Builds a one-level picker over cardItem. It is rebuilt after every model choice, so it
     * exists whenever cardItem is non-empty.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
    pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
//返回的分别是三个级别的选中位置
            String tx = cardItem.get(options1).getPickerViewText();
            // options1 is the position in cardItem, so the uid taken here belongs to the colour
            // shown at that wheel position.
            colorId = cardItem.get(options1).getUid();
            tvCarColor.setText(tx);


        }
    })
            .setLayoutRes(R.layout.pickerview_custom_options , new CustomListener() {

                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    final TextView tvType = (TextView) v.findViewById(R.id.tv_type);

                    tvType.setText("选择颜色");

                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming hands the selected position to the select listener, which
                            // sets colorId and the colour label.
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
            })
            .isDialog(false)//是否显示为对话框样式
            .build();
    pvCustomOptions.setPicker(cardItem);//添加数据源
}


    /**
     * Looks up the form fields read by sign and makes the back area close the screen.
     */
    private void initView() {  //初始化布局
        tvCarColor = (TextView) findViewById(R.id.tv_car_color);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etCarId = (EditText) findViewById(R.id.et_car_id);
        etCarFrameId = (EditText) findViewById(R.id.et_car_frame_id);
        etCarEngineId = (EditText) findViewById(R.id.et_car_engine_id);
        etCarIntroduce = (EditText) findViewById(R.id.et_car_introduce);
        RelativeLayout backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberApplyThreeActivity.this.finish();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Validates in this order: at least one photo, a model, a colour and a plate number; the frame
     * number, engine number and description may be empty. The first failing check shows its toast
     * and stops.
     */
    public void sign(View view) {
        tvAddress_par =  tvAddress.getText().toString().trim();
        tvCarColor_par =   tvCarColor.getText().toString().trim();
        etCarId_par =   etCarId.getText().toString().trim();
        etCarFrameId_par =  etCarFrameId.getText().toString().trim();
        etCarEngineId_par =  etCarEngineId.getText().toString().trim();
        etCarIntroduce_par =   etCarIntroduce.getText().toString().trim();
        // The add tile must be gone before the count check and before imagePaths is uploaded as
        // car photos.
        imagePaths.remove("paizhao");
        if (imagePaths.size() == 0) {
            ToastUtils.showShort("请上传汽车照片");
        } else if (TextUtils.isEmpty(tvAddress_par)) {
            ToastUtils.showShort("请选择汽车型号");
        } else if (TextUtils.isEmpty(tvCarColor_par)) {
            ToastUtils.showShort("请选择汽车颜色");
        } else if (TextUtils.isEmpty(etCarId_par)) {
            ToastUtils.showShort("车牌号码不能为空");
        } else {
            List<String> authInfos = memberApplyInfo.getAuthInfos();
            // The request is only prepared when exactly seven document images are present;
            // otherwise nothing happens and no message is shown.
            if (authInfos.size()==7) {
                showWaitDialog();
                // On the first submit the document images are uploaded with the private flag and
                // the car photos follow from uploadImgSuccess; on a later submit only the car
                // photos are uploaded.
                uploadImageUtil.setPrivate(isFirst);
                uploadImageUtil.uploadAllImages(isFirst ? authInfos : imagePaths);
            }

        }
    }

    /**
     * Shows each path as a square card. The add tile shows its label and hides the delete button,
     * and real photos are loaded with Glide and show the delete button.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls = new ArrayList<>();
        private LayoutInflater inflater;

        /**
         * Keeps its own copy of the paths, so the delete buttons change that copy and not
         * imagePaths until loadAdpater rebuilds both.
         */
        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls.clear();
            this.listUrls.addAll(listUrls);
            if (listUrls.size() == 10) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(MemberApplyThreeActivity.this);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.cv = (CardView) convertView.findViewById(R.id.cv);
                holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
                holder.rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            // Every card is resized to displayHeightPixels on each bind, because a recycled view
            // may come from any position.
            ViewGroup.LayoutParams layoutParams = holder.cv.getLayoutParams();
            layoutParams.height = displayHeightPixels;
            layoutParams.width = displayHeightPixels;
            if (path.equals("paizhao")) {
                holder.rl_delete.setVisibility(View.GONE);
                holder.tvAdd.setVisibility(View.VISIBLE);
            } else {
                holder.tvAdd.setVisibility(View.GONE);
                holder.rl_delete.setVisibility(View.VISIBLE);

                holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the photo from the adapter's copy, then loadAdpater rebuilds
                        // imagePaths and sets a new adapter, which also refreshes the positions
                        // used by the other delete buttons.
                        listUrls.remove(position);
                        loadAdpater(listUrls);
                    }
                });

                Glide.with(MemberApplyThreeActivity.this)
                        .load(path)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .into(holder.image);
            }
            return convertView;
        }

        class ViewHolder {
            CardView cv;
            ImageView image;
            TextView tvAdd;
            RelativeLayout rl_delete;

        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void updateProgress(int progress, int position, int size) {

    }

    /**
     * Called once for each finished batch upload. The first call stores the uploaded document
     * results as the new authInfos and starts the car photo upload without the private flag; the
     * second call fills the car fields and sends the request.
     */
    @Override
    public void uploadImgSuccess() {
        if (isFirst){
          isFirst = false;
            List<String> uploadImags = new ArrayList<>();
            // The results are copied before clearUploadImags, so the stored list is not affected
            // when the uploader clears its own list for the next batch.
            uploadImags.addAll(uploadImageUtil.getUploadImags());
            memberApplyInfo.setAuthInfos(uploadImags);
            uploadImageUtil.clearUploadImags();
            uploadImageUtil.setPrivate(false);
            uploadImageUtil.uploadAllImages(imagePaths);
        }else {
            // By now authInfos holds the uploaded document results saved by the first call, not
            // the local paths it held before.
            List<String> authInfos = memberApplyInfo.getAuthInfos();
            List<String> Imags = new ArrayList<>();
            Imags.addAll(uploadImageUtil.getUploadImags());

            // Clearing after copying keeps car photo results from mixing with those of a later
            // upload.
            uploadImageUtil.clearUploadImags();
            memberApplyInfo.setCarModelId(carId);
            memberApplyInfo.setColorId(colorId+"");
            memberApplyInfo.setCarNumber(etCarId_par);
            memberApplyInfo.setCarVin(etCarFrameId_par);
            memberApplyInfo.setEngineNo(etCarEngineId_par);
            memberApplyInfo.setDescribe(etCarIntroduce_par);
            // The seven document results map by index: 0 and 1 are the ID card sides, 2 and 3 the
            // driving licence sides, 4 and 5 the travel licence sides, and 6 the business licence,
            // as passed below.
            if (authInfos.size()==7){
                // 提交
                requestMemberInfo(
                        memberApplyInfo.getRealName(),
                        memberApplyInfo.getSex(),
                        memberApplyInfo.getIdcard(),
                        memberApplyInfo.getPhone(),
                        memberApplyInfo.getMarriage(),
                        memberApplyInfo.getJob(),
                        authInfos.get(0),
                        authInfos.get(1),
                        authInfos.get(2),
                        authInfos.get(3),
                        authInfos.get(6),
                        StringUtils.jsonJoins(Imags),
                        memberApplyInfo.getCarModelId(),
                        memberApplyInfo.getColorId(),
                        memberApplyInfo.getCarNumber(),
                        memberApplyInfo.getCarVin(),
                        memberApplyInfo.getEngineNo(),
                        memberApplyInfo.getDescribe(),
                        authInfos.get(4),
                        authInfos.get(5)
                );

            }
        }

    }

    /**
     * Sends every collected field in one call, with the car photo results already joined into a
     * single string by StringUtils.jsonJoins.
     */
    private void requestMemberInfo(String realName,
                                   String sex,
                                   String idcard,
                                   String phone,
                                   String marriage,
                                   String job,
                                   String idcardFront,
                                   String idcardBack,
                                   String drivingLicenseFront,
                                   String drivingLicenseBack,
                                   String businessLicense,
                                   String  image,
                                   String  carModelId,
                                   String  colorId,
                                   String  carNumber,
                                   String  carVin,
                                   String  engineNo,
                                   String  describe ,
                                   String  travelLicenseFront ,
                                   String  travelLicenseBack  ) {
        PersonRequest.requestApplyMemberInfo(realName, sex, idcard, phone, marriage, job, idcardFront, idcardBack, drivingLicenseFront, drivingLicenseBack, businessLicense, image, carModelId, colorId, carNumber, carVin, engineNo, describe, travelLicenseFront, travelLicenseBack, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // An error only closes the wait dialog. Since isFirst is already false, pressing
                // submit again uploads only the car photos and resends with the stored document
                // results.
                hideWaitDialog();

            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                Intent intent = new Intent(MemberApplyThreeActivity.this, MemberApplySuccessActivity.class);
                startActivity(intent);
                // Any response opens the success screen and then closes every activity registered
                // with ExitToLoginActivityUtil, this one included, since onCreate pushed it.
                ExitToLoginActivityUtil.getInstance().popAllActivity();

            }
        });
    }

    /**
     * Rebuilds imagePaths from paths and sets a new adapter. Callers pass a separate list, because
     * imagePaths is cleared first and passing imagePaths itself would empty both.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        // Any add tile in the incoming list is dropped so that exactly one is appended, at the
        // end.
        if (paths.contains("paizhao")) {
            paths.remove("paizhao");
        }
        // The add tile is appended unless the photo count is exactly showPicNum; for example five
        // photos give five tiles plus the add tile, while nine photos give nine tiles and no add
        // tile.
        if (paths.size() != showPicNum || paths.size() == 0) {
            paths.add("paizhao");
        }
        imagePaths.addAll(paths);
        // A new adapter is built from imagePaths, so the grid and imagePaths hold the same list
        // after every change.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

        try {
            JSONArray array = new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The colour picker is only built once a model has been chosen, so an empty cardItem also
     * means there is no picker to show.
     */
    public void colorChoose(View view){
        if (cardItem.size()>0){
            pvCustomOptions.show();
        }else {
            ToastUtils.showShort("请选择汽车型号");
        }
    }
    /**
     * Opens the brand and model picker only after parsing succeeded, since pvOptions is built only
     * then.
     */
    public void carClick(View view){
        if (isLoaded){
            pvOptions.show();
        }else {
            ToastUtils.showShort("数据加载失败，请重新加载");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回时 data 可能为空
        if (data == null && !(requestCode == 1)) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera writes the photo to the file prepared by captureManager instead of
                // returning it in data, which is why the null check above exempts this request
                // code.
                case 1:
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        // The new photo is appended to a copy of the current paths, and
                        // loadAdpater moves the add tile back to the end.
                        String currentPhotoPath = captureManager.getCurrentPhotoPath();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.addAll(imagePaths);
                        paths.add(currentPhotoPath);
                        loadAdpater(paths);
                    }
                    break;
                // The album picker returns the full selection, which replaces the current photos.
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                // The preview returns the photos that remain after the user's changes, which
                // replace the grid contents.
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                default:
                    break;
            }
        } else {
            // Any result other than RESULT_OK reloads the grid with the previously chosen photos
            // and the add tile.
            ArrayList<String> paths = new ArrayList<>();
            paths.addAll(imagePaths);
            loadAdpater(paths);
        }
    }
}
