/*
 * Opens the share panel with a title, text, a thumbnail image URL and a link; the same webpage URL
 * serves as both the title link and the shared URL.
 */
package com.sj.woekapp.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareHelper {

    public static void share(Context context, String title, String text, String webpageUrl, String thumbUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(webpageUrl);
        oks.setText(text);
        oks.setImageUrl(thumbUrl);
        oks.setUrl(webpageUrl);
        oks.show(context);
    }

}
