// Stand-in for Banner 1.4 (com.youth.banner): draws one banner image (a URL, resource id, file ...)
// into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
