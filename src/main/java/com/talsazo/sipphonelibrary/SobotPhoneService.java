/*
 * Runs the SIP core as an Android service and passes its call and registration events to two
 * static callbacks that callers set before or while the service runs. onCreate sets the log path,
 * starts the core through SobotPhoneManager, publishes the static instance and then adds the
 * listener. onDestroy removes the listener, clears both callbacks and the instance, and then
 * destroys the manager. To reach the foreground, below API 18 the service calls startForeground
 * itself. Otherwise it binds AssistService and puts both services in the foreground under one
 * notification id, then takes the helper out of the foreground and unbinds.
 */
package com.talsazo.sipphonelibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback;
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreFactoryImpl;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;

public class SobotPhoneService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy. isReady, instance() and the call listener all read
     * it, so it marks whether the service is live.
     */
    private static SobotPhoneService instance;
    private LinphoneCoreListenerBase mListener;

    /**
     * These are static so they can be set before the service exists. onDestroy nulls both, so a
     * new service instance needs them set again.
     */
    private static SobotPhoneCallback sPhoneCallback;//通话状态回调
    private static SobotRegistrationCallback sRegistrationCallback;//注册状态回调

    /**
     * The process id is used as the notification id, so this service and AssistService post under
     * the same id.
     */
    private final int PID = android.os.Process.myPid();
    private final static String CHANNEL_ID_STRING = "talsazo123456";

    public SobotPhoneService() {
    }

    /**
     * description:  注册通话状态回调
     *
     * @param sobotPhoneCallback
     */
    public static void addPhoneCallback(SobotPhoneCallback sobotPhoneCallback) {
        // Replaces any earlier callback, because only one phone callback is held at a time.
        sPhoneCallback = sobotPhoneCallback;
    }

    /**
     * description: 注册注册状态回调
     *
     * @param sobotRegistrationCallback
     */
    public static void addRegistrationCallback(SobotRegistrationCallback sobotRegistrationCallback) {
        sRegistrationCallback = sobotRegistrationCallback;
    }


    /**
     * Tells the registration callback of a registration that failed before it reached the core.
     */
    static void registrationFailed() {
        // Does nothing when no registration callback is set.
        if (sRegistrationCallback != null) {
            sRegistrationCallback.registrationFailed();
        }
    }

    /**
     * Sets both callbacks in one call and replaces whatever was held before.
     */
    public static void addPhoneCallStatesback(SobotRegistrationCallback sobotRegistrationCallback, SobotPhoneCallback sobotPhoneCallback) {
        sRegistrationCallback = sobotRegistrationCallback;
        sPhoneCallback = sobotPhoneCallback;
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public static Context instance() {
        if (instance != null) return instance;
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SobotLogUtil.i("-----------SobotPhoneService  onCreate");
        // The log path is set on the factory before createAndStart builds the core.
        LinphoneCoreFactory.instance().setLogCollectionPath(getFilesDir().getAbsolutePath());
        LinphoneCoreFactoryImpl.instance();
        // This must run before getLc() is used further down, where the listener is added.
        SobotPhoneManager.createAndStart(this);
        instance = this;
        mListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
                SobotLogUtil.i("callState: --->  " + state);
                SobotLogUtil.i("callState message: --->  " + message);

                // Drops events that arrive after onDestroy has nulled the instance.
                if (instance == null) {
                    SobotLogUtil.i("Service not ready, discarding call state change to" + state);
                    return;
                }

                if ((state == LinphoneCall.State.IncomingReceived) && sPhoneCallback != null) {
                    sPhoneCallback.incomingCall();
                }
                // Each of the three end states calls callEnd. A call that passes through CallEnd
                // and then CallReleased therefore reports callEnd twice.
                if (state == LinphoneCall.State.CallEnd ||
                        state == LinphoneCall.State.CallReleased ||
                        state == LinphoneCall.State.Error) {//通话结束
                    if (sPhoneCallback != null) {
                        sPhoneCallback.callEnd();
                    }
                }

                if (state == LinphoneCall.State.StreamsRunning) {
                    if (sPhoneCallback != null) {
                        sPhoneCallback.callStreamsRunning();
                    }
                }
            }

            @Override
            public void globalState(LinphoneCore core, LinphoneCore.GlobalState state, String message) {
                SobotLogUtil.i("GlobalState: --->  " + state);
                SobotLogUtil.i("GlobalState message: --->  " + message);
            }


            @Override
            public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {
                SobotLogUtil.i("registrationState:--->  " + cstate);
                SobotLogUtil.i("registrationState message:---> " + smessage);
                // With no registration callback set, the state is only logged and keepalive is
                // never enabled here.
                if (sRegistrationCallback != null) {
                    LinphoneProxyConfig defaultProxyConfig = SobotPhoneManager.getLc().getDefaultProxyConfig();
                    SobotLogUtil.i("getDefaultProxyConfig:--->  " +(defaultProxyConfig != null)
                            +"---getDefaultProxyConfig.isRegistered---"+ (defaultProxyConfig != null && defaultProxyConfig.isRegistered()));
                    // RegistrationOk alone is not enough. The default proxy config must also exist
                    // and report registered, otherwise neither keepalive nor registrationOK
                    // follows.
                    if(cstate == LinphoneCore.RegistrationState.RegistrationOk  //注册成功
                            && SobotPhoneManager.getLc().getDefaultProxyConfig() != null
                            &&SobotPhoneManager.getLc().getDefaultProxyConfig().isRegistered()){//是否活跃
                        //启动keepalive
                        SobotPhoneManager.getLc().enableKeepAlive(true);
                        sRegistrationCallback.registrationOK();
                    }
                    if (cstate == LinphoneCore.RegistrationState.RegistrationFailed) {
                        sRegistrationCallback.registrationFailed();
                    }
                    if (cstate == LinphoneCore.RegistrationState.RegistrationCleared) {
                        sRegistrationCallback.registrationCleared();
                    }

                    // RegistrationNone, like any other state not tested above, produces no
                    // callback.
                    if (cstate == LinphoneCore.RegistrationState.RegistrationNone) {
                    }
                }
            }
        };
        // The listener is added after instance is set, so early call events pass the instance
        // check.
        SobotPhoneManager.getLc().addListener(mListener);
        setForeground();
    }

    public  void setForeground() {
        // Below API 18 the service goes to the foreground directly, with no helper service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(PID, getNotification());
        } else {
            // Reuses a connection that is still pending, so repeated calls do not create a second
            // connection object.
            if (mConnection == null) {
                mConnection = new AssistServiceConnection();
            }
            bindService(new Intent(this, AssistService.class), mConnection, Service.BIND_AUTO_CREATE);
        }

    }

    private  Notification getNotification() {
        // Reads the static instance, so this only works while the service is live.
        NotificationManager nm = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the builder needs a channel id, so the channel is created first.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID_STRING, "zhcihi", NotificationManager.IMPORTANCE_HIGH));
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING);
            notification = builder
                    .build();
        } else {
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            notification = builder
                    .build();
        }
        return notification;
    }


    /**
     * Stays non-null while the AssistService binding is pending and is nulled once
     * onServiceConnected unbinds.
     */
    private  ServiceConnection mConnection;

    public static boolean isReady() {
        SobotLogUtil.i("------isReady===" + instance);
        return instance != null;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        SobotLogUtil.i("-----------SobotPhoneService  destroy");
        // The core may already be gone, in which case there is no listener to remove.
        LinphoneCore lcIfManagerNotDestroyOrNull = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lcIfManagerNotDestroyOrNull != null) {
            lcIfManagerNotDestroyOrNull.removeListener(mListener);
        }
        // Still set when AssistService has not connected yet: the pending binding is released.
        if (mConnection != null) {
            unbindService(mConnection);
        }

        // Clears both callbacks so a stale listener is not called after the service ends.
        if (sRegistrationCallback != null) {
            sRegistrationCallback = null;
        }
        if (sPhoneCallback != null) {
            sPhoneCallback = null;
        }
        instance = null;
        // The manager is destroyed only after the listener has been removed from its core.
        SobotPhoneManager.destroy();
        super.onDestroy();
    }

    private class AssistServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, final IBinder b) {
            SobotLogUtil.i("MyService: onServiceConnected");
            // Assumes AssistService's binder is its LocalBinder, otherwise this cast throws.
            Service assistService = ((AssistService.LocalBinder) b).getService();
            startForeground(PID, getNotification());
            // Both services post a notification under the same PID id before the helper leaves the
            // foreground.
            assistService.startForeground(PID, getNotification());
            assistService.stopForeground(true);
            // Unbinding here and nulling the field keeps onDestroy from unbinding a second time.
            unbindService(mConnection);
            mConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            SobotLogUtil.i("MyService: onServiceDisconnected");
        }
    }


}
