// Stand-in for Umeng push PushAgent: registers the device with a locally made token; no push server is reached.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    /** This device's token, made once per agent. */
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        // App-start statistics go to Umeng's servers, which the stand-in does not have.
    }

    /** Answers the device token on the main thread, after this call returns. */
    public void register(final IUmengRegisterCallback callback) {
        mainHandler.post(() -> callback.onSuccess(deviceToken));
    }
}
