package com.brasatro.client.myview.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker: hands on to the system's image picker and returns the selection as file paths
 * under "select_result". The selection starts from "default_result"; in multi mode the picked
 * photos are added up to "max_select_count", in single mode the picked photo replaces it. Picked
 * content is copied into the app's cache so that each entry is a readable file path.
 */
public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    private ArrayList<String> selected;
    private boolean multi;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selected = intent.getStringArrayListExtra("default_result");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        // The mode number of SelectModel: 1 is MULTI.
        multi = intent.getIntExtra("select_count_mode", 1) == 1;
        max = intent.getIntExtra("max_select_count", 9);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            if (!multi && !uris.isEmpty()) {
                selected.clear();
            }
            for (int i = 0; i < uris.size() && selected.size() < max; i++) {
                String path = toPath(uris.get(i), i);
                if (path != null && !selected.contains(path)) {
                    selected.add(path);
                }
            }
        }
        // A cancelled pick returns the selection unchanged.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }

    private String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
