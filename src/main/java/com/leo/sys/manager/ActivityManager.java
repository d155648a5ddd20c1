package com.leo.sys.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that BaseActivity registers, weakly, so a finished one can be collected.
 */
public class ActivityManager {
    static ActivityManager instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Synchronized so that two threads asking at once share one instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void add(Activity activity) {
        // Adding the same activity twice keeps two entries.
        activities.add(new WeakReference<>(activity));
    }
}
