/*
 * Collects a feedback message, a feedback type, a contact and up to nine images, then submits
 * them. imagePaths is the shared list behind the image grid. When fewer than nine images are
 * chosen, it ends with the marker entry "paizhao", which draws the add tile. That marker is
 * removed before the list goes to the picker, the preview or the upload, and loadAdpater puts it
 * back. Submitting first uploads any images through UploadImageUtil. uploadImgSuccess then sends
 * the feedback with the joined upload result; with no images it sends it at once with an empty
 * image string.
 */
package com.brasatro.client.activity.personinfo.setting;

import android.content.Intent;
import android.os.Bundle;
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
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.model.SortInfo;
import com.brasatro.client.myview.PhoneChooseDialog;
import com.brasatro.client.myview.photopicker.ImageCaptureManager;
import com.brasatro.client.myview.photopicker.SelectModel;
import com.brasatro.client.myview.photopicker.intent.PhotoPickerIntent;
import com.brasatro.client.myview.photopicker.intent.PhotoPreviewIntent;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.UsageListResponse;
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

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, UploadImageUtil.UploadCallBack {
    /**
     * Request code for the multi-select gallery picker; the camera uses the literal code 1 and
     * preview uses REQUEST_PREVIEW_CODE.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    ImageCaptureManager captureManager;
    TextView tvAddress;
    LinearLayout llContent;
    /**
     * Side length in pixels of each square grid cell, computed in onCreate and applied in
     * GridAdapter.getView.
     */
    int displayHeightPixels;
    PhoneChooseDialog dialog;
    TextView tvPhone;
    EditText etComment;
    EditText etContact;
    String tvAddress_par;
    String etComment_par;
    String etContact_par;
    /**
     * Id of the chosen feedback type, set by the option picker and sent as a string in
     * requestData.
     */
    int uid;
    private MyTitle myTitle;
    private GridView gridView;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Maximum image count; when exactly this many images are held, loadAdpater omits the add tile.
     */
    private int showPicNum = 9;
    private GridAdapter gridAdapter;
    private OptionsPickerView pvCustomOptions;
    /**
     * Feedback types from the server, used both as picker rows and as the source of uid.
     */
    private ArrayList<SortInfo> cardItem = new ArrayList<SortInfo>();
    ArrayList<String> urls = new ArrayList<>();
    UploadImageUtil uploadImageUtil;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etComment = (EditText) findViewById(R.id.et_comment);
        etContact = (EditText) findViewById(R.id.et_contact);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        myTitle.setBack(this);
        gridView = (GridView) findViewById(R.id.gridView);

        // Approximate screen width in inches, clamped to at least 3 columns; e.g. 1080 px at 480
        // dpi gives 2, raised to 3.
        int numColumns = getResources().getDisplayMetrics().widthPixels /  getResources().getDisplayMetrics().densityDpi;
        if (numColumns < 3) {
            numColumns = 3;
        }

        // Cell size is screen width minus 48 dp of margins, divided by the column count; e.g. at
        // density 3, (1080 − 144) / 3 = 312 px.
        displayHeightPixels = (DisplayUtil.getDisplayWidthPixels(this) - DisplayUtil.dip2px(this, 48)) / numColumns;
        gridView.setNumColumns(numColumns);
        uploadImageUtil = new UploadImageUtil();
        uploadImageUtil.setCallBack(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgs = (String) parent.getItemAtPosition(position);
                // The marker tile opens the add-photo dialog; any other tile opens the preview.
                if ("paizhao".equals(imgs)) {
                    showShareDialog();
                } else {
                    // The marker is always last after loadAdpater, so removing it leaves the
                    // tapped position valid for the preview.
                    imagePaths.remove("paizhao");
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(FeedBackActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        captureManager = new ImageCaptureManager(this);
        // Starts with just the add tile so the user can add the first image.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        myTitle.setTitleNameAndColor("意见反馈", getResources().getColor(R.color.main_blue));
        initCustomOptionPicker();
        requestFeedBackData();
        // Builds the dialog that showShareDialog later displays, so it must run before any grid
        // tap.
        initInViteAndShareDialog();

    }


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
                // Removes the marker so the picker receives only real paths as the current
                // selection, capped at showPicNum in total.
                imagePaths.remove("paizhao");
                PhotoPickerIntent intent = new PhotoPickerIntent(FeedBackActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(false);
                intent.setMaxTotal(showPicNum);
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);

            }

            @Override
            public void onTakeClick() {
                dialog.dismiss();
                try {
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    // Uses request code 1, which onActivityResult handles as the camera case and
                    // lets through even with a null data intent.
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("无法创建照片文件");
                }
            }
        });
    }

    private void initCustomOptionPicker() {//条件选择器初始化
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards against an index outside cardItem, e.g. when the type list has not loaded
                // or came back empty.
                if (options1 < 0 || options1 >= cardItem.size()) {
                    return;
                }
                String tx = cardItem.get(options1).getPickerViewText();
                tvAddress.setText(tx);
                uid = cardItem.get(options1).getId();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        final TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                        tvType.setText("反馈类型");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current selection to onOptionsSelect
                                // above before the picker closes.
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
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the camera request (1) returns no data intent
        if (data == null && requestCode != 1) {
            return;
        }
        // Any non-OK result keeps the images picked earlier and restores the add tile.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Appends the new photo path to the existing images; loadAdpater drops the marker
                // copied from imagePaths and re-adds it if needed.
                case 1:
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String currentPhotoPath = captureManager.getCurrentPhotoPath();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.addAll(imagePaths);
                        paths.add(currentPhotoPath);
                        loadAdpater(paths);
                    }
                    break;
                case REQUEST_CAMERA_CODE:
                    // The picker and preview results each replace the whole image list with what
                    // they return.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }
        } else {
            // Copies first because loadAdpater clears imagePaths before reading the list it is
            // given.
            ArrayList<String> list = new ArrayList<>(imagePaths);
            loadAdpater(list);
        }
    }

    /**
     * Rebuilds imagePaths from paths and installs a new adapter. It modifies the passed list
     * itself by removing or adding the marker.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }

        if (paths.contains("paizhao")) {
            paths.remove("paizhao");
        }
        // Appends the add tile unless the list is full; e.g. 3 images give 4 grid cells, 9 images
        // give 9 cells and no tile.
        if ((paths.size() != showPicNum)
                || paths.size() == 0) {
            paths.add("paizhao");
        }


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
     * Reads the three inputs and checks them in order: message, type, then contact. Only the first
     * empty one is reported and submission stops there.
     */
    public void ok(View view) {
        etComment_par = etComment.getText().toString().trim();
        tvAddress_par = tvAddress.getText().toString().trim();
        etContact_par = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(etComment_par)) {
            ToastUtils.showShort("反馈内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvAddress_par)) {
            ToastUtils.showShort("请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(etContact_par)) {
            ToastUtils.showShort("联系方式不能为空");
            return;
        }
        // The marker must not be treated as an image to upload.
        imagePaths.remove("paizhao");
        showWaitDialog();
        if (imagePaths.size() > 0) {
            // The feedback is sent later from uploadImgSuccess once every image has been uploaded.
            uploadImageUtil.uploadAllImages(imagePaths);
        } else {
            requestData("");
        }
    }

    private void requestFeedBackData() {
        PersonRequest.requestFeedBackData(new OkHttpClientManager.ResultCallback<UsageListResponse>(){
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(UsageListResponse response) {
                hideWaitDialog();
                ArrayList<SortInfo> data = response.getData();
                // Appends, so each call adds its types after any already held.
                cardItem.addAll(data);
            }
        });
    }
    /**
     * Sends message, image string, type id and contact; on success the screen closes, and on error
     * the inputs stay for another attempt.
     */
    public void requestData(String url) {

        PersonRequest.requestFeedBack(etComment_par, url, uid+"", etContact_par, new OkHttpClientManager.ResultCallback<BaseResponse>(){
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                FeedBackActivity.this.finish();
            }
        });
    }

    public void callPhone(View view) {

    }

    public void feedBack(View view) {
        pvCustomOptions.show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void updateProgress(int progress, int position, int size) {



    }

    @Override
    public void uploadImgSuccess() {
        // Joins the uploaded image results into one string for the feedback request's image field.
        List<String> uploadImags = uploadImageUtil.getUploadImags();
        url = StringUtils.jsonJoins(uploadImags);
        requestData(url);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<String> listUrls = new ArrayList<>();

        /**
         * Works on its own copy of the given list, so later changes to imagePaths do not affect an
         * adapter already in use.
         */
        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls.clear();
            this.listUrls.addAll(listUrls);
            if (listUrls.size() == 10) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(FeedBackActivity.this);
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
            final ViewHolder holder;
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

            // Forces each card to a square of displayHeightPixels on every bind, including
            // recycled views.
            ViewGroup.LayoutParams layoutParams = holder.cv.getLayoutParams();
            layoutParams.height = displayHeightPixels;
            layoutParams.width = displayHeightPixels;
            // The marker cell hides the delete button and shows the add label instead of loading
            // an image.
            if (path.equals("paizhao")) {
                holder.rl_delete.setVisibility(View.GONE);
                holder.tvAdd.setVisibility(View.VISIBLE);
            } else {
                holder.tvAdd.setVisibility(View.GONE);
                holder.rl_delete.setVisibility(View.VISIBLE);
                holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the entry from this adapter's copy, then rebuilds imagePaths and
                        // a fresh adapter from it via loadAdpater.
                        listUrls.remove(position);
                        loadAdpater(listUrls);
                    }
                });

                Glide
                        .with(FeedBackActivity.this)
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
}
