// Stand-in for SoulPermission (not served): checks permissions on the application and asks for missing ones through the top activity.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbackcheck.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final int REQUEST_CODE = 0x5A;
    private static SoulPermission instance;

    private final Application application;
    private Activity topActivity;

    private SoulPermission(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /** The instance of the running application; activities are tracked from the first call on. */
    public static synchronized SoulPermission getInstance() {
        Application application = currentApplication();
        // A new instance, with its own activity tracking, is made whenever the running application
        // differs from the one it was made for; the library keeps a single instance for the whole
        // process.
        if (instance == null || instance.application != application) {
            instance = new SoulPermission(application);
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /**
     * Answers at once when every permission is granted. Otherwise asks the user through the
     * top activity, or reports the refused ones when there is no activity to ask with.
     */
    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getNames();
        Activity activity = topActivity;
        if (check(names).length > 0 && activity instanceof FragmentActivity && !activity.isFinishing()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RequestFragment fragment = new RequestFragment();
            fragment.names = names;
            fragment.listener = listener;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
        } else {
            deliver(names, listener);
        }
    }

    private Permission[] check(String[] names) {
        List<Permission> refused = new ArrayList<>();
        for (String name : names) {
            int result = ContextCompat.checkSelfPermission(application, name);
            if (result != PackageManager.PERMISSION_GRANTED) {
                refused.add(new Permission(name, result));
            }
        }
        return refused.toArray(new Permission[0]);
    }

    private void deliver(String[] names, CheckRequestPermissionsListener listener) {
        Permission[] refused = check(names);
        if (refused.length > 0) {
            listener.onPermissionDenied(refused);
            return;
        }
        Permission[] all = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            all[i] = new Permission(names[i], PackageManager.PERMISSION_GRANTED);
        }
        listener.onAllPermissionOk(all);
    }

    /** A view-less fragment that asks for the permissions and reports once the user answered. */
    public static class RequestFragment extends Fragment {
        String[] names;
        CheckRequestPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(names, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            SoulPermission.getInstance().deliver(names, listener);
        }
    }
}
