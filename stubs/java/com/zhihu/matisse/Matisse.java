// Stand-in for the Matisse library's media picker: it hands on to the system's picker
// (ACTION_GET_CONTENT for the chosen types, several at once when more than one may be picked) and
// reads the picked Uris back as file paths; content that is not a file is copied to the cache
// directory first. Grid, counting, orientation and thumbnail settings belong to the system picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Keeps the app context and the selection cap in static fields set by forResult(), so
 * obtainPathResult() needs an earlier forResult() in the same process. Matisse puts the paths in
 * the result Intent instead.
 */
public final class Matisse {

    private static Context appContext;
    private static int limit = Integer.MAX_VALUE;

    private final Activity activity;
    private Set<MimeType> types = MimeType.ofAll();
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        types = mimeTypes;
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse gridExpectedSize(int size) {
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        appContext = activity.getApplicationContext();
        limit = maxSelectable;
        String[] patterns = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            patterns[i++] = type.pattern;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(patterns.length == 1 ? patterns[0] : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, patterns)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked files' paths, at most maxSelectable of them. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        // The system picker takes no count, so a pick over maxSelectable is cut to the first
        // items; Matisse's own screen stops the user at the cap. For example, a cap of 3 with 5
        // picked gives 3 paths.
        for (Uri uri : uris.subList(0, Math.min(uris.size(), limit))) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String copy(Uri uri) {
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(appContext.getCacheDir(),
                "picked" + System.nanoTime() + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
