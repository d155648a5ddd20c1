// Stand-in for MobSDK (com.mob), which ShareSDK needs: there is no Mob service here, so init does
// nothing (sharing goes through Android's chooser).
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
