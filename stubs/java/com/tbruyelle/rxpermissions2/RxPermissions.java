// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2): asks the Activity for runtime
// permissions through a headless fragment and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    /** Tag of the headless fragment in activity.getFragmentManager(). */
    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscription: emits true at once when every permission is already granted; otherwise asks
     * the user and emits true only if every one was granted. Completes after the one value.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                // An empty list emits true here, unlike RxPermissions, which throws
                // IllegalArgumentException; before M an ungranted permission emits false here,
                // where RxPermissions counts every permission as granted.
                if (allGranted(permissions)) {
                    return Observable.just(true);
                }
                return fragment().ask(permissions);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Headless fragment that makes the request and hands on the answer. Request codes are 42, 43 ...
     * in the order of the requests; an AsyncSubject keeps the answer for a late subscriber.
     */
    public static class PermissionsFragment extends Fragment {

        private final Map<Integer, AsyncSubject<Boolean>> pending = new HashMap<>();
        private int nextRequestCode = 42;

        Observable<Boolean> ask(String[] permissions) {
            int requestCode = nextRequestCode++;
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            pending.put(requestCode, subject);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, requestCode);
            } else { // before M a permission not granted at install cannot be granted
                onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
            }
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> subject = pending.remove(requestCode);
            if (subject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
