package com.talsazo.sipphonelibrary;

import android.content.Context;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;

/**
 * Owns the one LinphoneCore of the process, from SobotPhoneService.onCreate to its onDestroy.
 */
public class SobotPhoneManager {

    private static SobotPhoneManager instance;

    private LinphoneCore mLc;

    private SobotPhoneManager(Context c) {
        mLc = LinphoneCoreFactory.instance().createLinphoneCore(c.getApplicationContext());
    }

    /**
     * Creates the manager and starts its core. A manager left over from an earlier service is
     * destroyed first, so only one core runs.
     */
    public static synchronized SobotPhoneManager createAndStart(Context c) {
        if (instance != null) {
            destroy();
        }
        instance = new SobotPhoneManager(c);
        SobotLogUtil.i("SobotPhoneManager started");
        return instance;
    }

    public static synchronized SobotPhoneManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("SobotPhoneManager should be created before accessed");
        }
        return instance;
    }

    public static synchronized LinphoneCore getLc() {
        return getInstance().mLc;
    }

    /**
     * The core, or null before createAndStart and after destroy.
     */
    public static synchronized LinphoneCore getLcIfManagerNotDestroyOrNull() {
        return instance == null ? null : instance.mLc;
    }

    public static synchronized void destroy() {
        if (instance == null) {
            return;
        }
        instance.mLc.destroy();
        instance.mLc = null;
        instance = null;
        SobotLogUtil.i("SobotPhoneManager destroyed");
    }

    /**
     * False, with the reason logged, when the call cannot be answered.
     */
    public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        try {
            mLc.acceptCallWithParams(call, params);
            return true;
        } catch (LinphoneCoreException e) {
            SobotLogUtil.e("acceptCallWithParams: " + e.getMessage());
            return false;
        }
    }
}
