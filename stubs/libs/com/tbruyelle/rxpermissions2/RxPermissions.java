// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2) on RxJava 2: request() emits once whether all the asked
// permissions are granted, first asking the user for the missing ones through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    static boolean granted(Activity a, String[] permissions) {
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(a, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                List<String> missing = new ArrayList<>();
                for (String p : permissions)
                    if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
                if (logging) Log.d("RxPermissions", "missing " + missing);
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // Each request adds its own fragment and removes it once answered, whereas
                // RxPermissions looks up one fragment per activity by tag and reuses it.
                PermissionsFragment f = new PermissionsFragment();
                f.permissions = permissions;
                f.emitter = emitter;
                activity.getFragmentManager().beginTransaction().add(f, "RxPermissions").commitAllowingStateLoss();
                activity.getFragmentManager().executePendingTransactions();
                f.requestPermissions(missing.toArray(new String[0]), 42);
            }
        });
    }

    public static class PermissionsFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter == null) return;
            emitter.onNext(granted(getActivity(), permissions));
            emitter.onComplete();
        }
    }
}
