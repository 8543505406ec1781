// Stand-in for ZoomPreviewPicture's IThumbViewInfo (library not served): one image (or video) to preview.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    /** Screen bounds of the thumbnail, or null. */
    Rect getBounds();

    String getVideoUrl();
}
