// Stand-in for TakePhoto 4.x (com.jph.takephoto; the package really is spelled "uitl"): the
// FileProvider authority the app declares.
package com.jph.takephoto.uitl;

import android.content.Context;

public class TConstant {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
