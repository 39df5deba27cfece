/*
 * Runs a camera scanning screen on top of BaseCaptureActivity, using the inherited cameraManager
 * and handling each decoded Result in dealDecode. The decoded text is cut after its first '=' and
 * the rest is sent to PersonRequest.QrCodes. A response whose data has a non-null detail opens
 * BusinessStampsActivity with the whole QrCodeModel under "orderno". A request error shows a toast
 * and closes this screen.
 */
package com.brasatro.client.activity.personinfo.businesscenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.brasatro.client.R;
import com.brasatro.client.model.CheckModel;
import com.brasatro.client.model.QrCodeModel;
import com.brasatro.client.network.request.PersonRequest;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class BusinessScanningActivity extends BaseCaptureActivity {
    private static final String TAG = BusinessScanningActivity.class.getSimpleName();
    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;
    TextView shangji_jif;
    int jifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_scanning);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        shangji_jif = findViewById(R.id.shangji_jif);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scanner overlay is handed cameraManager each time the
        // screen comes back to the foreground.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh view lookup when this is called before onCreate has assigned
        // surfaceView.
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, false);
        String usrid = MySharedpreferences.getString("uid");
        if (rawResult.getText() != null) {
            String string1 = rawResult.getText().toString();
            // the order number follows the first '='
            int begin = string1.indexOf("=");
            // For "a=123=x", begin is 1 and "123=x" is sent; with no '=' indexOf gives -1, begin +
            // 1 is 0, and the whole text is sent.
            String ordstr = string1.substring(begin + 1, string1.length());
            getQrCodeInfo(ordstr);

        }
    }

    private void getQrCodeInfo(final String ordstr) {
        PersonRequest.QrCodes(new OkHttpClientManager.ResultCallback<QrCodeModel>() {
            @Override
            public void onError(Exception e) {
                // A failed lookup shows a long toast and finishes, which returns to the previous
                // screen instead of scanning again.
                Toast.makeText(BusinessScanningActivity.this, "二维码有误！", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onResponse(QrCodeModel response) {
                QrCodeModel data = response.getData();
                // When detail is null nothing starts and the scanner stays open; only a detail
                // that is present leads to the stamps screen.
                if (data.getDetail() != null) {
                    Intent intent = new Intent(BusinessScanningActivity.this, BusinessStampsActivity.class);
                    // Despite the key, the value is the whole QrCodeModel, which
                    // BusinessStampsActivity reads back with getSerializableExtra.
                    intent.putExtra("orderno", data);
                    startActivity(intent);
                }
            }
        }, ordstr);
    }

    private void getDataTJInfo(final String ord, String usrid) {
        PersonRequest.CheckCode(new OkHttpClientManager.ResultCallback<CheckModel>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(CheckModel response) {
                CheckModel data = response.getData();
                if (data != null) {
                    Intent intent = new Intent(BusinessScanningActivity.this, BusinessStampsActivity.class);
                    intent.putExtra("orderno", ord);
                    startActivity(intent);
                }
            }
        }, ord, usrid);
    }
}
