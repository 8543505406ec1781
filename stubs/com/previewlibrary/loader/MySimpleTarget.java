// Stand-in for ZoomPreviewPicture's MySimpleTarget (library not served): told by the loader how loading went.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
