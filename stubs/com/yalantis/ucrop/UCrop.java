// Stand-in for the uCrop fork of PictureSelector (io.github.lucksiege:ucrop, not served): no crop screen; start()
// copies each source image unchanged to its output and hands the result to the fragment's onActivityResult the way
// PictureSelector reads a crop result ("com.yalantis.ucrop.OutputUri", or a JSON list under "output" for several).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    private static final String EXTRA_OUTPUT_LIST = "output";

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private float aspectRatio;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectRatio = y != 0 ? x / y : 0;
        return this;
    }

    public void start(final Context context, final Fragment fragment, final int requestCode) {
        final Intent data = new Intent();
        int result = Activity.RESULT_OK;
        try {
            if (dataSource == null || dataSource.size() <= 1) {
                copy(context, source, destination);
                data.putExtra(EXTRA_OUTPUT_URI, destination);
                data.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, aspectRatio);
            } else {
                File dir = new File(destination.getPath()).getParentFile();
                JSONArray outputs = new JSONArray();
                for (int i = 0; i < dataSource.size(); i++) {
                    String path = dataSource.get(i);
                    Uri in = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
                    File out = new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    copy(context, in, Uri.fromFile(out));
                    outputs.put(new JSONObject().put("outPutPath", out.getAbsolutePath()).put("aspectRatio", aspectRatio));
                }
                data.putExtra(EXTRA_OUTPUT_LIST, outputs.toString());
            }
        } catch (IOException | JSONException | RuntimeException e) {
            result = 96;
            data.putExtra(EXTRA_ERROR, e);
        }
        final int resultCode = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("deprecation")
            public void run() {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    private static void copy(Context context, Uri from, Uri to) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(fileUri(from));
             OutputStream out = context.getContentResolver().openOutputStream(fileUri(to))) {
            if (in == null || out == null) {
                throw new IOException("cannot copy " + from + " to " + to);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static Uri fileUri(Uri uri) {
        return uri.getScheme() == null ? Uri.fromFile(new File(uri.getPath())) : uri;
    }
}
