package com.misator.magnolia;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.util.ContextUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MyApplication extends Application {

    /**
     * 登录token
     */
    public static String cookie;

    /**
     * Every open activity, so that all can be finished at once.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    /**
     * True until the call platform log-in succeeds.
     */
    public static boolean isFirstCall = true;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
        registerRoutes();
        ARouter.init(this);
        // Chat logs in to IM once the operator's profile is in (MainActivity); the SDK comes first.
        V2TIMManager.getInstance().initSDK(this, getResources().getInteger(R.integer.im_sdk_app_id), new V2TIMSDKConfig());
    }

    /**
     * Registers the route tables as the arouter-register plugin does inside LogisticsCenter, so
     * they are known without scanning the dex files, and ARouter's own services (interceptor,
     * autowired) before ARouter.init looks up the interceptor service.
     */
    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new String[]{"Root$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + name);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
