/*
 * Rescales an activity's display metrics so that layouts sized for a 360 dp wide design fill the
 * screen width. init records the application's original density and font scaling once and keeps
 * scaledDensity up to date when fonts change. adaptToWidth then rewrites the activity's density,
 * scaledDensity and densityDpi from the screen width. init must run before adaptToWidth, because
 * applyScale reads displayMetrics.
 */
package com.sj.woekapp.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

public class ScreenAdapter {

    private static DisplayMetrics displayMetrics;
    private static float scaledDensity;
    private static float density;

    public static void init(@NonNull final Application application) {

        displayMetrics = application.getResources()
                .getDisplayMetrics();

        // density is 0 only before the first call, so the callback is registered once even if init
        // runs again.
        if (density == 0) {
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Only scaledDensity is refreshed, so a new font size reaches screens that
                        // are adapted after the change.
                        scaledDensity = application.getResources()
                                .getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
    }

    public static void adaptToWidth(Activity activity) {
        applyScale(activity, "width");
    }

    private static void applyScale(@Nullable Activity activity, String type) {

        float targetDensity;

        // design size is 360 x 640 dp
        if (type.equals("height")) {
            targetDensity = (float) displayMetrics.heightPixels / 640.0F;

        } else {
            // For example, a screen 1080 px wide gives 1080 / 360 = 3.0.
            targetDensity = (float) displayMetrics.widthPixels / 360.0F;
        }

        // Keeps the user's font scale. With density 2.75 and scaledDensity 3.025 (a ratio of 1.1),
        // a target of 3.0 gives 3.3.
        float targetScaleDensity = scaledDensity / density * targetDensity;
        DisplayMetrics activityDisplayMetric = activity.getResources()
                .getDisplayMetrics();
        activityDisplayMetric.density = targetDensity;
        activityDisplayMetric.scaledDensity = targetScaleDensity;

        // DENSITY_DEFAULT is 160, so a target density of 3.0 gives 480.
        activityDisplayMetric.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

    }
}
