/*
 * Builds the screen for composing and posting a circle entry, either a new post with up to nine
 * photos or one video, or a forward of an existing entry passed in the launching intent. onCreate
 * reads the intent's "type" and entity and either shows a read-only preview of the forwarded
 * content or sets up the photo/video picker. Picks from Matisse, the camera screen, photo preview
 * and the location search return through onActivityResult, and each one rebuilds the grid through
 * loadAdpater. Pressing the title text sends the post: forwards and text-only posts go straight to
 * requestCircleLaunch, while posts with media are uploaded first and then sent from
 * uploadImgSuccess. A broadcast receiver registered in onCreate and removed in onDestroy keeps the
 * visibility label in line with the stored "browsables" preference.
 */
package com.brasatro.client.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.autoService.rent.location.PoiSearchActivity;
import com.brasatro.client.model.CircleInfoModel;
import com.brasatro.client.model.Item;
import com.brasatro.client.model.Locations;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.myview.PhoneChooseDialog;
import com.brasatro.client.myview.TakePopWind;
import com.brasatro.client.myview.ninegrid.NineGridTestLayout;
import com.brasatro.client.myview.photopicker.ImageCaptureManager;
import com.brasatro.client.myview.photopicker.intent.PhotoPreviewIntent;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.runtimepermissions.PermissionsUtils;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UploadImageUtil;
import com.brasatro.client.utils.VideoUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * Implements UploadImageUtil.UploadCallBack so that uploadAllImages can report back. Only
 * uploadImgSuccess does anything; it sends the post once every selected file has been uploaded.
 */
public class CircleLaunchEditActivity extends BaseActivity implements UploadImageUtil.UploadCallBack {

    /**
     * Grid of selected media. It is hidden whenever a forwarded entity is being shown.
     */
    private GridView gridView;
    /**
     * Row that opens the location search screen.
     */
    private RelativeLayout addss_location;
    /**
     * Row that opens the visibility chooser popup.
     */
    private RelativeLayout allow_people;
    /* 选择图片的请求code */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /* 浏览已经选择的图片的请求code*/
    private static final int REQUEST_PREVIEW_CODE = 20;
    /* 照相请求code */
    private static final int REQUEST_CAMERA_CODE = 10;

    /* 已经选择好的图片 */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Rebuilt on each loadAdpater call rather than notified, because the adapter keeps its own
     * copy of the list.
     */
    private GridAdapter gridAdapter;
    /**
     * Request code for the location search result. onActivityResult branches on it as the POSTION
     * case.
     */
    public static final int POSTION = 10;
    /**
     * Side length in pixels of each square grid cell. It is computed once in initViews and applied
     * by GridAdapter.getView.
     */
    int displayHeightPixels;
    ImageCaptureManager captureManager; // 相机拍照处理类
    MyTitle reportTitle;
    TextView textEdit;
    EditText etCircleLaunchContent;

    /**
     * Trimmed post text captured when the title is pressed. Every send path and uploadImgSuccess
     * read it later, so it must be set before any of them run.
     */
    String etCircleLaunchContent_par;
    /**
     * Photo cap. When loadAdpater reaches this many paths it leaves out the add tile.
     */
    private int showPicNum = 9;
    TextView tv_permissions;
    TextView addas_tv;
    /**
     * Latitude and longitude are stored as strings because requestCircleLaunch takes every field
     * as a String.
     */
    String latPosition;
    String lonPosition;
    /**
     * Non-empty only after a location has been picked. Send paths check it to decide whether to
     * include latPosition, lonPosition and the address.
     */
    String addressStr;
    /**
     * Local path of the picked or recorded video. While it is non-empty the selection counts as
     * one video: the grid shows its thumbnail with no add tile, and the upload sends this path in
     * place of imagePaths.
     */
    String videoUrl;

    NineGridTestLayout layout_nine_grid;
    /**
     * Forwarded entity when the intent "type" is 1.
     */
    NineGridTestModel nineEntity;
    /**
     * Forwarded entity for any other intent "type". onCreate reads it even when the type is 0,
     * where the extra may be absent and this stays null.
     */
    CircleInfoModel.ModelCircle nineEntitys;

    private RelativeLayout rt_content;
    private ImageView forwarding_img;
    private TextView tv_allnum;
    private TextView tv_context;
    private RelativeLayout forwarding_rt;

    /**
     * Visibility value re-read from preferences at send time and passed as the browsable field.
     */
    String browsableStr;
    /**
     * Intent mode. 1 uses nineEntity and 2 uses nineEntitys. Any other value sends a plain new
     * post when the title is pressed.
     */
    int type;
    /**
     * Camera/album chooser. It is created only when no forwarded entity is present, which is the
     * only case where the grid, and so the add tile that opens it, is visible.
     */
    PhoneChooseDialog dialog;
    /**
     * Registered in getBriverInfo and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    CircBroadcastReceiver brceiver;
    LinearLayout rlAll;
    TakePopWind takePhotoPopWin;
    /**
     * Uploads the selected files. It must be created and given this activity as callback before
     * any send can reach uploadAllImages.
     */
    UploadImageUtil uploadImageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_home_circle_launch_edit);
        //调用初始化组件的方法
        initViews();
        // The mode must be read before the entity extra, because it decides which model class the
        // Serializable extra is cast to.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            nineEntity = (NineGridTestModel) getIntent().getSerializableExtra("NetworkEntity");
            getCrocleOne(nineEntity);
        } else {
            nineEntitys = (CircleInfoModel.ModelCircle) getIntent().getSerializableExtra("NetworkEntity");
            getCrocleTwo(nineEntitys);
        }

        // Created after initViews. Nothing in initViews or the preview setup uses it or the upload
        // helper.
        captureManager = new ImageCaptureManager(this);
        uploadImageUtil = new UploadImageUtil();
        uploadImageUtil.setCallBack(this);
        getBriverInfo();
    }

    /**
     * Fills the forward preview from a NineGridTestModel; a null entity means a new post, so only
     * the picker dialog is set up. With a forward result, entity type "4" plus forwarded type 2
     * plus exactly one image goes to the nine-grid view. Type "4" with other non-empty image lists
     * shows the first image with a count label, so 3 images give a label carrying 3; anything else
     * shows text only. Without a forward result, the entity's own type "2" or "1" picks between
     * the same two layouts.
     */
    private void getCrocleOne(NineGridTestModel nineEntity) {
        if (nineEntity != null) {
            rt_content = (RelativeLayout) findViewById(R.id.ll_content);
            forwarding_img = (ImageView) findViewById(R.id.forwarding_img);
            tv_context = (TextView) findViewById(R.id.tv_context);
            tv_allnum = (TextView) findViewById(R.id.tv_allnum);
            forwarding_rt = (RelativeLayout) findViewById(R.id.forwarding_rt);
            // Forward mode swaps the media grid for the preview block, so no add tile can be
            // tapped here.
            gridView.setVisibility(View.GONE);
            rt_content.setVisibility(View.VISIBLE);
            if (nineEntity.getTrendForwardResult() != null) {
                NineGridTestModel.TrendForward trendEntity = nineEntity.getTrendForwardResult();
                // The type is turned into a string by concatenation, so the "4" test compares
                // text.
                String type = nineEntity.getType() + "";
                if (!TextUtils.isEmpty(type) && type.equals("4") && nineEntity.getTrendForwardResult().getType() == 2 && trendEntity.getImages() != null && trendEntity.getImages().size() == 1) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    tv_allnum.setVisibility(View.GONE);
                    rt_content.setVisibility(View.VISIBLE);
                    // Single-item case: the nine-grid layout is limited to a short display and
                    // given one URL. That URL is the first image with a fixed query suffix
                    // appended.
                    layout_nine_grid = (NineGridTestLayout) findViewById(R.id.layout_nine_grid);
                    ArrayList<String> tempUrls = new ArrayList<>();
                    layout_nine_grid.setIsShowAll(false);  //是否显示两行
                    tempUrls.add(trendEntity.getImages().get(0)+"?vframe/jpg/offset/0");  //设置要显示的图片url
                    layout_nine_grid.setUrlList(tempUrls);
                    tv_context.setText(trendEntity.getContent());
                } else if (!TextUtils.isEmpty(type) && type.equals("4") && trendEntity.getImages() != null && trendEntity.getImages().size() > 0) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    Glide.with(this).load(trendEntity.getImages().get(0))
                            .into(forwarding_img);
                    // Multi-image case: only the first image is loaded into the thumbnail, and the
                    // total count goes into tv_allnum.
                    tv_allnum.setText("共" + trendEntity.getImages().size() + "张");
                    tv_context.setText(trendEntity.getContent());
                } else {
                    forwarding_rt.setVisibility(View.GONE);
                    tv_context.setText(trendEntity.getContent());
                }
            } else {
                // When the entity is not itself a forward, its own type and images drive the
                // preview the same way as above.
                String type = nineEntity.getType();
                if (!TextUtils.isEmpty(type) && type.equals("2") && nineEntity.getImages().size() == 1) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    tv_allnum.setVisibility(View.VISIBLE);
                    rt_content.setVisibility(View.VISIBLE);

                    layout_nine_grid = (NineGridTestLayout) findViewById(R.id.layout_nine_grid);
                    ArrayList<String> tempUrls = new ArrayList<>();
                    layout_nine_grid.setIsShowAll(false);  //是否显示两行
                    tempUrls.add(nineEntity.getImages().get(0)+"?vframe/jpg/offset/0");  //设置要显示的图片url
                    layout_nine_grid.setUrlList(tempUrls);
                    tv_context.setText(nineEntity.getContent());
                } else if (!TextUtils.isEmpty(type) && type.equals("1") && nineEntity.getImages().size() > 0) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    Glide.with(this).load(nineEntity.getImages().get(0))
                            .into(forwarding_img);
                    tv_allnum.setText("共" + nineEntity.getImages().size() + "张");
                    tv_context.setText(nineEntity.getContent());
                } else {
                    forwarding_rt.setVisibility(View.GONE);
                    tv_context.setText(nineEntity.getContent());
                }
            }

        } else {
            // Only the new-post path needs the chooser, since it is opened from the grid's add
            // tile.
            initInViteAndShareDialog();//选择相机相册的dialog
        }
    }


    /**
     * Same preview logic as getCrocleOne, for CircleInfoModel.ModelCircle. One difference: the
     * single-item forward branch here does not check the forwarded entry's own type, so any type
     * "4" forward with exactly one image takes the nine-grid layout.
     */
    private void getCrocleTwo(CircleInfoModel.ModelCircle nineEntity) {
        if (nineEntity != null) {
            rt_content = (RelativeLayout) findViewById(R.id.ll_content);
            forwarding_img = (ImageView) findViewById(R.id.forwarding_img);
            tv_context = (TextView) findViewById(R.id.tv_context);
            tv_allnum = (TextView) findViewById(R.id.tv_allnum);
            forwarding_rt = (RelativeLayout) findViewById(R.id.forwarding_rt);
            gridView.setVisibility(View.GONE);
            rt_content.setVisibility(View.VISIBLE);
            if (nineEntity.getTrendForwardResult() != null) {
                CircleInfoModel.TrendForward trendEntity = nineEntity.getTrendForwardResult();
                String type = nineEntity.getType() + "";
                if (!TextUtils.isEmpty(type) && type.equals("4") && trendEntity.getImages() != null && trendEntity.getImages().size() == 1) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    tv_allnum.setVisibility(View.GONE);
                    rt_content.setVisibility(View.VISIBLE);
                    layout_nine_grid = (NineGridTestLayout) findViewById(R.id.layout_nine_grid);
                    ArrayList<String> tempUrls = new ArrayList<>();
                    layout_nine_grid.setIsShowAll(false);  //是否显示两行
                    tempUrls.add(trendEntity.getImages().get(0)+"?vframe/jpg/offset/0");  //设置要显示的图片url
                    layout_nine_grid.setUrlList(tempUrls);
                    tv_context.setText(trendEntity.getContent());
                } else if (!TextUtils.isEmpty(type) && type.equals("4") && trendEntity.getImages() != null && trendEntity.getImages().size() > 0) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    Glide.with(this).load(trendEntity.getImages().get(0))
                            .into(forwarding_img);
                    tv_allnum.setText("共" + trendEntity.getImages().size() + "张");
                    tv_context.setText(trendEntity.getContent());
                } else {
                    forwarding_rt.setVisibility(View.GONE);
                    tv_context.setText(trendEntity.getContent());
                }
            } else {
                String type = nineEntity.getType();
                if (!TextUtils.isEmpty(type) && type.equals("2") && nineEntity.getImages().size() == 1) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    tv_allnum.setVisibility(View.VISIBLE);
                    rt_content.setVisibility(View.VISIBLE);
                    layout_nine_grid = (NineGridTestLayout) findViewById(R.id.layout_nine_grid);
                    ArrayList<String> tempUrls = new ArrayList<>();
                    layout_nine_grid.setIsShowAll(false);  //是否显示两行
                    tempUrls.add(nineEntity.getImages().get(0)+"?vframe/jpg/offset/0");  //设置要显示的图片url
                    layout_nine_grid.setUrlList(tempUrls);
                    tv_context.setText(nineEntity.getContent());
                } else if (!TextUtils.isEmpty(type) && type.equals("1") && nineEntity.getImages().size() > 0) {
                    forwarding_rt.setVisibility(View.VISIBLE);
                    Glide.with(this).load(nineEntity.getImages().get(0))
                            .into(forwarding_img);
                    tv_allnum.setText("共" + nineEntity.getImages().size() + "张");
                    tv_context.setText(nineEntity.getContent());
                } else {
                    forwarding_rt.setVisibility(View.GONE);
                    tv_context.setText(nineEntity.getContent());
                }
            }
        } else {
            initInViteAndShareDialog();//选择相机相册的dialog
        }
    }


    /**
     * Sends a type-1 forward. Every branch with an entity posts type "4" with an empty image list.
     * The trendId is the entity's uid. The formerTrendId is the forward result's former trend id,
     * or the uid again when there is no forward result. Location fields are filled only when
     * addressStr is non-empty, so a post without a picked location sends them blank.
     */
    private void getCrocleSendOne(NineGridTestModel nineEntity) {
        if (nineEntity != null) {
            if (nineEntity.getTrendForwardResult() != null) {
                int formerId = nineEntity.getTrendForwardResult().getFormerTrendId();
                // A forward result whose image list is non-null but empty is treated as text only.
                // A null list falls through to the media checks below.
                if (nineEntity.getTrendForwardResult().getImages() != null && nineEntity.getTrendForwardResult().getImages().size() == 0) {// 有文字无图片
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", formerId + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", formerId + "");
                    }
                } else {
                    if (nineEntity.getType().equals("2") && nineEntity.getImages().size() == 1) {//type类型 1图片 2视频 4分享
                        if (TextUtils.isEmpty(addressStr)) {
                            requestCircleLaunch(etCircleLaunchContent_par, "",
                                    "4", "", "", browsableStr, "", nineEntity.getUid() + "", formerId + "");
                        } else {
                            requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition,
                                    lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", formerId + "");
                        }
                    } else {
                        // Swapping imagePaths to the video path here does not change the request,
                        // which still sends no images.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            imagePaths.clear();
                            imagePaths.add(videoUrl);
                        }
                        if (TextUtils.isEmpty(addressStr)) {
                            requestCircleLaunch(etCircleLaunchContent_par, "",
                                    "4", "", "", browsableStr, "", nineEntity.getUid() + "", formerId + "");
                        } else {
                            requestCircleLaunch(etCircleLaunchContent_par, "",
                                    "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", formerId + "");
                        }
                    }
                }
            } else {
                if (nineEntity.getImages().size() == 0) {// 有文字无图片
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", nineEntity.getUid() + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", nineEntity.getUid() + "");
                    }
                } else if (nineEntity.getType().equals("2") && nineEntity.getImages().size() == 1) {//type类型 1图片 2视频 4分享
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", nineEntity.getUid() + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", nineEntity.getUid() + "");
                    }
                } else {
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", nineEntity.getUid() + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", nineEntity.getUid() + "");
                    }
                }
            }


        } else {
            // With no entity this acts as a plain new post. Text-only goes out directly as type
            // "1" without location; otherwise the files are uploaded and uploadImgSuccess finishes
            // the send.
            if (imagePaths.size() == 0) {
                requestCircleLaunch(etCircleLaunchContent_par, "", "1", "", "", browsableStr, "", "", "");
            } else {
                // A picked video replaces the thumbnail entry, so the upload sends the video file
                // itself.
                if (!TextUtils.isEmpty(videoUrl)) {
                    imagePaths.clear();
                    imagePaths.add(videoUrl);
                }
                uploadImageUtil.uploadAllImages(imagePaths);
            }
        }
    }


    /**
     * Send logic for type-2 forwards. Branch for branch it mirrors getCrocleSendOne, reading from
     * CircleInfoModel.ModelCircle and its TrendForward.
     */
    private void getCrocleSendTwo(CircleInfoModel.ModelCircle nineEntity) {
        if (nineEntity != null) {
            if (nineEntity.getTrendForwardResult() != null) {
                int formerId = nineEntity.getTrendForwardResult().getFormerTrendId();
                if (nineEntity.getTrendForwardResult().getImages() != null && nineEntity.getTrendForwardResult().getImages().size() == 0) {// 有文字无图片
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", formerId + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", formerId + "");
                    }
                } else {
                    if (nineEntity.getType().equals("2") && nineEntity.getImages().size() == 1) {//type类型 1图片 2视频 4分享
                        if (TextUtils.isEmpty(addressStr)) {
                            requestCircleLaunch(etCircleLaunchContent_par, "",
                                    "4", "", "", browsableStr, "", nineEntity.getUid() + "", formerId + "");
                        } else {
                            requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition,
                                    lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", formerId + "");
                        }
                    } else {
                        if (!TextUtils.isEmpty(videoUrl)) {
                            imagePaths.clear();
                            imagePaths.add(videoUrl);
                        }
                        if (TextUtils.isEmpty(addressStr)) {
                            requestCircleLaunch(etCircleLaunchContent_par, "",
                                    "4", "", "", browsableStr, "", nineEntity.getUid() + "", formerId + "");
                        } else {
                            requestCircleLaunch(etCircleLaunchContent_par, "",
                                    "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", formerId + "");
                        }
                    }
                }
            } else {
                if (nineEntity.getImages().size() == 0) {// 有文字无图片
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", nineEntity.getUid() + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", nineEntity.getUid() + "");
                    }
                } else if (nineEntity.getType().equals("2") && nineEntity.getImages().size() == 1) {//type类型 1图片 2视频 4分享
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", nineEntity.getUid() + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", nineEntity.getUid() + "");
                    }
                } else {
                    if (TextUtils.isEmpty(addressStr)) {
                        requestCircleLaunch(etCircleLaunchContent_par, "",
                                "4", "", "", browsableStr, "", nineEntity.getUid() + "", nineEntity.getUid() + "");
                    } else {
                        requestCircleLaunch(etCircleLaunchContent_par, "", "4", latPosition, lonPosition, browsableStr, addressStr, nineEntity.getUid() + "", nineEntity.getUid() + "");
                    }
                }
            }


        } else {
            // With a null entity, the text-only or upload choice works the same as in
            // getCrocleSendOne.
            if (imagePaths.size() == 0) {
                requestCircleLaunch(etCircleLaunchContent_par, "", "1", "", "", browsableStr, "", "", "");
            } else {
                if (!TextUtils.isEmpty(videoUrl)) {
                    imagePaths.clear();
                    imagePaths.add(videoUrl);
                }
                uploadImageUtil.uploadAllImages(imagePaths);
            }
        }
    }


    /**
     * Opened only from the grid's add tile. It depends on dialog having been created by
     * initInViteAndShareDialog.
     */
    private void showShareDialog() {
        dialog.showAtLocation(rlAll, Gravity.BOTTOM, 0, 0);
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 注册隐私权限变更的广播
     */
    private void getBriverInfo() {
        // Listens for the "permissions" action so the visibility label refreshes after the chooser
        // popup changes the stored value.
        brceiver = new CircBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("permissions");
        registerReceiver(brceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate. Leaving it registered would keep a receiver of a
        // finished activity alive.
        unregisterReceiver(brceiver);
    }

    /**
     * 初始化选择相机相册的dialog
     */
    private void initInViteAndShareDialog() {
        // Sets up the chooser's two actions: pick from the album through Matisse, or open
        // CameraActivity.
        dialog = new PhoneChooseDialog(this);
        dialog.setIsShow();
        dialog.setOnContentClickListener(new PhoneChooseDialog.OnContentClickListener() {
            @Override
            public void onChooseClick() {
                dialog.dismiss();
                // The add-tile marker is dropped so that the count below holds only real
                // selections.
                imagePaths.remove("paizhao");
                int maxSelectCount = 9;
                Set<MimeType> mimeTypes;
                // Video is offered only when nothing is selected yet. Once photos exist, only
                // images may be added, up to the remaining room; for example, 3 selected photos
                // leave 6 picks.
                if (imagePaths.size() == 0) {
                    mimeTypes = MimeType.ofAll();
                } else {
                    mimeTypes = MimeType.ofImage();
                    maxSelectCount -= imagePaths.size();
                }
                Matisse.from(CircleLaunchEditActivity.this)
                        .choose(mimeTypes)
                        .countable(true)
                        .maxSelectable(maxSelectCount)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.y240))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }

            @Override
            public void onTakeClick() {
                dialog.dismiss();
                // Without record permission, the permission request is made and the camera is not
                // opened. The user has to tap again after granting it.
                if (PermissionsUtils.hasRecordPermisson(CircleLaunchEditActivity.this)) {
                    Intent intent1 = new Intent(CircleLaunchEditActivity.this, CameraActivity.class);

                    // 尚未选择任何内容时允许录制视频
                    if (TextUtils.isEmpty(videoUrl) && imagePaths.size() == 1) {
                        intent1.putExtra("video", 1);
                    }

                    // Request code 1 matches the camera cases in onActivityResult, which expect
                    // either RESULT_OK with captureManager's path or result code 101 with "video"
                    // and "path" extras.
                    startActivityForResult(intent1, 1);
                } else {
                    PermissionsUtils.requestRecordPermission(CircleLaunchEditActivity.this);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // captureManager saves its state before super so that a pending photo path survives the
        // activity being recreated during a capture.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 初始化组件
     */
    public void initViews() {
        // Wires the title bar, the text counter, the send action, the media grid, the visibility
        // label, the location row and the visibility popup.
        reportTitle = (MyTitle) findViewById(R.id.report_title);
        textEdit = (TextView) findViewById(R.id.textEdit);
        rlAll = (LinearLayout) findViewById(R.id.rl_all);
        reportTitle.setBack(this);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        etCircleLaunchContent = (EditText) findViewById(R.id.et_circle_launch_content);
        etCircleLaunchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter text shows the current length against 150 on every edit, e.g. 12
                // characters show 12/150.
                textEdit.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LoginActivity and nothing is sent.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(CircleLaunchEditActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The content is trimmed, so whitespace-only text counts as empty and triggers
                    // the prompt toast.
                    etCircleLaunchContent_par = etCircleLaunchContent.getText().toString().trim();

                    if (TextUtils.isEmpty(etCircleLaunchContent_par)) {
                        ToastUtils.showShort("说点什么吧");
                    } else {
                        browsableStr = MySharedpreferences.getString("browsables");
                        // The marker is removed before sending so that it is never uploaded as a
                        // file.
                        imagePaths.remove("paizhao");
                        // The wait dialog is hidden only in requestCircleLaunch's callbacks, so
                        // every send path is expected to end in that request.
                        showWaitDialog();
                        if (type == 1) {
                            // The entity is read from the intent again here. The preview fields
                            // filled in onCreate are not reused.
                            nineEntity = (NineGridTestModel) getIntent().getSerializableExtra("NetworkEntity");
                            getCrocleSendOne(nineEntity);
                        } else if (type == 2) {
                            nineEntitys = (CircleInfoModel.ModelCircle) getIntent().getSerializableExtra("NetworkEntity");
                            getCrocleSendTwo(nineEntitys);
                        } else {
                            // New post with nothing selected: text only, type "1", with location
                            // only when one was picked.
                            if (imagePaths.size() == 0) {
                                if (TextUtils.isEmpty(addressStr)) {
                                    requestCircleLaunch(etCircleLaunchContent_par, "", "1", "", "", browsableStr, "", "", "");
                                } else {
                                    requestCircleLaunch(etCircleLaunchContent_par, "", "1", latPosition, lonPosition, browsableStr, addressStr, "", "");
                                }
                            } else {
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    imagePaths.clear();
                                    imagePaths.add(videoUrl);
                                }
                                // Upload callbacks continue the send in uploadImgSuccess.
                                uploadImageUtil.uploadAllImages(imagePaths);

                            }
                        }
                    }
                }
            }
        });
        gridView = (GridView) findViewById(R.id.gridView);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Column count is screen width in pixels divided by density dpi, with a minimum of 3. For
        // example, 1080 px at 480 dpi gives 2, which becomes 3.
        int column = (int) screenWidth / getResources().getDisplayMetrics().densityDpi;
        if (column < 3) {
            column = 3;
        }
        // Cell size is the display width minus a 48-dip margin, divided across the columns. If the
        // margin converts to 144 px on a 1080-px screen, each cell is 312 px square.
        displayHeightPixels = (DisplayUtil.getDisplayWidthPixels(this) - DisplayUtil.dip2px(this, 48)) / column;
        gridView.setNumColumns(column);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the marker opens the chooser. When a video is set, any other tile plays
                // the video. Otherwise the photo preview opens at the tapped index.
                String imgs = (String) parent.getItemAtPosition(position);
                if ("paizhao".equals(imgs)) {
                    showShareDialog();
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(CircleLaunchEditActivity.this, VideoShowActivity.class);
                    intent.putExtra("url", videoUrl);
                    startActivity(intent);
                } else {
                    // The marker is always last in the list, so removing it does not shift the
                    // index of the tapped photo.
                    imagePaths.remove("paizhao");
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(CircleLaunchEditActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);

                    // The preview returns its edited list as "preview_result", and
                    // onActivityResult rebuilds the grid from that list.
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);

                }
            }
        });
        // Starts the grid with only the add tile.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        addas_tv = (TextView) findViewById(R.id.addas_tv);
        tv_permissions = (TextView) findViewById(R.id.tv_permissions);

        // The stored visibility value picks the label: "0", "1" and "2" each have their own text,
        // and any other value clears it. CircBroadcastReceiver repeats this mapping.
        if ("0".equals(MySharedpreferences.getString("browsables"))) {
            tv_permissions.setText("(" + (String) "所有人可见" + ")");
        } else if ("1".equals(MySharedpreferences.getString("browsables"))) {
            tv_permissions.setText("(" + (String) "好友可见" + ")");
        } else if ("2".equals(MySharedpreferences.getString("browsables"))) {
            tv_permissions.setText("(" + (String) "仅自己可见" + ")");
        } else {
            tv_permissions.setText("");
        }
        addss_location = (RelativeLayout) findViewById(R.id.addss_location);
        addss_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleLaunchEditActivity.this, PoiSearchActivity.class);
                intent.putExtra("title", "所在位置");
                // The location screen's result comes back as a Locations extra named
                // "searchResult" under request code POSTION.
                intent.putExtra("type", 4);
                startActivityForResult(intent, POSTION);
            }
        });
        allow_people = (RelativeLayout) findViewById(R.id.allow_people);

        allow_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array gives the anonymous listeners a reference they are allowed
                // to reassign, since Java only lets inner classes capture effectively final
                // locals.
                final WindowManager.LayoutParams[] params = new WindowManager.LayoutParams[1];
                takePhotoPopWin = new TakePopWind(CircleLaunchEditActivity.this);
                takePhotoPopWin.showAtLocation((View) findViewById(R.id.rl_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                params[0] = getWindow().getAttributes();
                // The window is dimmed to 0.7 while the popup is open. The dismiss listener below
                // restores full opacity.
                params[0].alpha = 0.7f;
                getWindow().setAttributes(params[0]);
                takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params[0] = getWindow().getAttributes();
                        params[0].alpha = 1f;
                        getWindow().setAttributes(params[0]);
                    }
                });
            }
        });
    }

    /**
     * 圈子发布
     */
    private void requestCircleLaunch(String text, String images, String type, String latPosition, String lonPosition, String browsable, String location, String trendId, String formerTrendId) {
        // Sends all nine fields as strings. On error it only hides the wait dialog, so the screen
        // stays open with the user's input kept for a retry.
        CircleRequest.requestCircleLaunch(text, images, type, latPosition, lonPosition, browsable, location, trendId, formerTrendId,
                new OkHttpClientManager.ResultCallback<BaseResponse>() {
                    @Override
                    public void onError(Exception e) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        hideWaitDialog();
                        // On success it posts an empty NineGridTestModel on EventBus and
                        // broadcasts "refresh" so other screens can reload, then closes this
                        // screen.
                        EventBus.getDefault().post(new NineGridTestModel());
                        Intent intent = new Intent();
                        intent.setAction("refresh");
                        sendBroadcast(intent);
                        finish();
                        ToastUtils.showLong("发布成功");
                    }
                });
    }


    /**
     * 从相册或者拍照返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling, except for request code 1. The RESULT_OK camera path reads
        // captureManager instead of data.
        if (data == null && requestCode != 1) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // RESULT_OK from the camera takes the photo path held by captureManager, adds
                    // it to the gallery, and appends it to a copy of the current list.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String currentPhotoPath = captureManager.getCurrentPhotoPath();
                        //回调之后，刷新图库，拿到图库的图片绝对路径
                        ArrayList<String> paths = new ArrayList<>();
                        // The path is added to a copy because loadAdpater clears imagePaths before
                        // it adds the new paths.
                        paths.addAll(imagePaths);

                        paths.add(currentPhotoPath);
                        loadAdpater(paths);
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                // 定位
                case POSTION:
                    Locations locations = (Locations) data.getSerializableExtra("searchResult");
                    // Coordinates are stored as text. The full address goes to the label, while
                    // addressStr joins city and title, which the send paths use as the location.
                    latPosition = "" + locations.latitude;
                    lonPosition = "" + locations.longitude;
                    addas_tv.setText("" + locations.address);
                    addressStr = locations.city + locations.title;
                    break;
                case REQUEST_CODE_CHOOSE:
                    List<String> uris = Matisse.obtainPathResult(data);
                    // A single picked file whose extension reports as a video becomes the video
                    // selection. Any other pick is appended after the current entries.
                    if (uris.size() == 1 && new Item("video/" + VideoUtils.getExtensionName(uris.get(0))).isVideo()) {
                        videoUrl = uris.get(0);
                        Log.e("info", "ship--" + videoUrl);
                        setVideoShow(videoUrl);
                    } else {
                        // Existing entries, which may include the marker, are put first.
                        // loadAdpater then drops that marker and adds a new one at the end if
                        // there is still room.
                        uris.addAll(0, imagePaths);
                        loadAdpater(uris);
                    }
                    break;
            }

        } else if (resultCode == 101) {
            // Result code 101 comes from the camera screen. "video" set to 1 marks a recording,
            // and any other value marks a photo to append.
            int video = data.getIntExtra("video", 0);
            String path = data.getStringExtra("path");
            if (video == 1) {
                videoUrl = path;
                setVideoShow(videoUrl);
            } else {
                ArrayList<String> paths = new ArrayList<>();
                paths.addAll(imagePaths);
                paths.add(path);
                loadAdpater(paths);
            }
        } else if (!(requestCode == 1 && resultCode == RESULT_CANCELED)) {
            // Any other result, apart from a canceled camera request, clears the video and resets
            // the grid to the add tile alone.
            videoUrl = "";
            ArrayList<String> paths = new ArrayList<>();
            loadAdpater(paths);
        }
    }

    /**
     * 视频显示
     */
    public void setVideoShow(String url) {
        // Grid shows only a thumbnail frame of the video, saved to a file whose name uses the
        // current time. Callers set videoUrl first, so loadAdpater adds no marker next to it.
        Bitmap bitmap = VideoUtils.getVideoThumb(url);
        String path = VideoUtils.bitmap2File(bitmap, "video" + TimeUtil.getCurrentTime());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        loadAdpater(paths);
    }

    /**
     * 处理图片展示
     *
     * @param paths
     */
    private void loadAdpater(List<String> paths) {
        // Replaces imagePaths with the given paths. Any marker is removed from the input, and a
        // new marker goes at the end only when no video is set and the count is not showPicNum.
        // For example, 4 photos give 5 entries, while 9 photos give exactly 9.
        if (imagePaths != null && imagePaths.size() > 0) imagePaths.clear();
        if (paths.contains("paizhao")) paths.remove("paizhao");
        if (TextUtils.isEmpty(videoUrl) && (paths.size() != showPicNum || paths.size() == 0)) {
            paths.add("paizhao");
        }
        imagePaths.addAll(paths);
        // A new adapter is made on every reload because GridAdapter copies the list in its
        // constructor.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void updateProgress(int progress, int index, int size) {

    }

    @Override
    public void uploadImgSuccess() {
        // The location text is read back from the label here, replacing the city-plus-title value
        // set when the location was picked.
        addressStr = addas_tv.getText().toString().trim();
        if (nineEntity != null) {
            // Media type is "2" when a video was uploaded and "1" otherwise. Either branch sends
            // the uploaded file list joined by StringUtils.jsonJoins, with no trend ids.
            String type = "1";

            if (!TextUtils.isEmpty(videoUrl)) {
                type = "2";
            }

            if (TextUtils.isEmpty(addressStr)) {
                requestCircleLaunch(etCircleLaunchContent_par, StringUtils.jsonJoins(uploadImageUtil.getUploadImags()),
                        type, "", "", browsableStr, "", "", "");
            } else {

                requestCircleLaunch(etCircleLaunchContent_par, StringUtils.jsonJoins(uploadImageUtil.getUploadImags()),
                        type, latPosition, lonPosition, browsableStr, addressStr, "", "");
            }
        } else {
            String type = "1";

            if (!TextUtils.isEmpty(videoUrl)) {
                type = "2";
            }

            if (TextUtils.isEmpty(addressStr)) {
                requestCircleLaunch(etCircleLaunchContent_par, StringUtils.jsonJoins(uploadImageUtil.getUploadImags()),
                        type, "", "", browsableStr, "", "", "");
            } else {
                requestCircleLaunch(etCircleLaunchContent_par, StringUtils.jsonJoins(uploadImageUtil.getUploadImags()),
                        type, latPosition, lonPosition, browsableStr, addressStr, "", "");
            }
        }
    }

    /**
     * 隐私权限变更后刷新显示
     */
    private class CircBroadcastReceiver extends BroadcastReceiver {
        /**
         * Reapplies the label mapping from initViews each time the visibility value changes.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("0".equals(MySharedpreferences.getString("browsables"))) {
                tv_permissions.setText("(" + (String) "所有人可见" + ")");
            } else if ("1".equals(MySharedpreferences.getString("browsables"))) {
                tv_permissions.setText("(" + (String) "好友可见" + ")");
            } else if ("2".equals(MySharedpreferences.getString("browsables"))) {
                tv_permissions.setText("(" + (String) "仅自己可见" + ")");
            } else {
                tv_permissions.setText("");
            }
        }
    }

    /**
     * GridView的Adapter
     */
    private class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;  //视图容器
        /**
         * The adapter's own copy of the paths. Deleting a tile edits this copy and then hands it
         * to loadAdpater, which rebuilds imagePaths from it.
         */
        private ArrayList<String> listUrls = new ArrayList<>();

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls.clear();
            // The copy is made before the size check, so the copy keeps every entry passed in.
            this.listUrls.addAll(listUrls);
            if (listUrls.size() == 10) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(CircleLaunchEditActivity.this);
        }

        public int getCount() {
            // Count follows the copied list, which includes the marker tile when present.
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
                holder.ivVideoStart = (ImageView) convertView.findViewById(R.id.iv_video_start);
                holder.cv = (CardView) convertView.findViewById(R.id.cv);
                holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
                holder.rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            // The card's existing layout params are changed in place. No setLayoutParams call
            // follows, so the new size takes effect when the card is next laid out.
            ViewGroup.LayoutParams layoutParams = holder.cv.getLayoutParams();
            layoutParams.height = displayHeightPixels;
            layoutParams.width = displayHeightPixels;
            if (path.equals("paizhao")) {
                holder.rl_delete.setVisibility(View.GONE);
                holder.tvAdd.setVisibility(View.VISIBLE);

            } else {
                if (TextUtils.isEmpty(videoUrl)) {
                    holder.ivVideoStart.setVisibility(View.GONE);
                } else {
                    holder.ivVideoStart.setVisibility(View.VISIBLE);
                }
                holder.tvAdd.setVisibility(View.GONE);
                holder.rl_delete.setVisibility(View.VISIBLE);
                holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting any tile clears the video selection, so removing a video
                        // thumbnail returns the grid to photo mode with the add tile.
                        videoUrl = "";
                        listUrls.remove(position);
                        loadAdpater(listUrls);
                    }
                });
                // 把当前下标的图片异步加载到ImageView中
                Glide.with(CircleLaunchEditActivity.this)
                        .load(path)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .into(holder.image);

            }
            return convertView;
        }

        class ViewHolder {
            /**
             * Cached view references for one grid cell. A recycled view keeps its holder in the
             * view's tag.
             */
            ImageView image;
            ImageView ivVideoStart;
            CardView cv;
            TextView tvAdd;
            RelativeLayout rl_delete;
        }
    }

}
