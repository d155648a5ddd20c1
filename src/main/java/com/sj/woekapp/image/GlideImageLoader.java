/*
 * Adapts the banner library's ImageLoader so each displayImage call passes its context, view and
 * path unchanged to ImageLoader2.loadImageWithError.
 */
package com.sj.woekapp.image;

import android.content.Context;
import android.widget.ImageView;

import com.leo.sys.image.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.loadImageWithError(context,imageView,path);
    }

}
