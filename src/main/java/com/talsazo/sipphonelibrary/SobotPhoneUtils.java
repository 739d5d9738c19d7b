/*
 * A static facade over a SIP phone stack. It starts and stops SobotPhoneService, attaches
 * callbacks, keeps account settings, and registers with a SIP server. It also places, answers and
 * ends voice calls through the LinphoneCore that SobotPhoneManager supplies. setAccount writes
 * shared static fields that registerUser reads later, so setAccount must run before login. Both
 * login and addPhoneCallStatesback wait on background threads until the service reports ready. The
 * call-control methods do nothing when SobotPhoneManager returns no core.
 */
package com.talsazo.sipphonelibrary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback;
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback;
import com.talsazo.sipphonelibrary.permission.ZCPermission;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;

public class SobotPhoneUtils {

    /**
     * Holds the most recent waiting thread, or null when none is pending. It is volatile so that a
     * waiting thread sees a replacement or clearing made on the caller's thread.
     */
    private static volatile ServiceWaitThread mServiceWaitThread;


    /**
     * Sends a start intent only while the service is not ready, so repeated calls during startup
     * can still send several intents.
     */
    public static void startService(Context context) {
        if (!SobotPhoneService.isReady()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context, SobotPhoneService.class);
            // From Android 8 (API 26), background apps must use startForegroundService, and the
            // service must then call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);

            }
        }
    }

    public static void stopService(Context context) {
        // While the service is still starting and not yet ready, no stop intent is sent.
        if (SobotPhoneService.isReady()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context, SobotPhoneService.class);
            context.stopService(intent);
        }
    }


    /**
     * 添加回调  监听
     *
     * @param mRegistrationCallback 登录注销回调
     * @param mPhoneCallback        开始，接通，暂停，呼叫中，异常，挂机
     */
    public static void addPhoneCallStatesback(SobotRegistrationCallback mRegistrationCallback,
                                              SobotPhoneCallback mPhoneCallback) {
        // Clearing the field makes any thread still waiting return without adding its callbacks,
        // so only this call's pair is attached.
        if (SobotPhoneService.isReady()) {
            mServiceWaitThread = null;
            SobotPhoneService.addRegistrationCallback(mRegistrationCallback);
            SobotPhoneService.addPhoneCallback(mPhoneCallback);
        } else {
            // The thread adds the callbacks once the service is ready. A later call replaces this
            // field, and an earlier thread that is no longer in it ends without adding its own
            // callbacks.
            mServiceWaitThread = new ServiceWaitThread(mRegistrationCallback, mPhoneCallback);
            mServiceWaitThread.start();
        }
    }

    /**
     * 设置账号信息  以便 注册使用
     *
     * @param username      账号名
     * @param password      密码
     * @param serverIP      IP地址端口号
     * @param transportType 传输协议
     */
    public static void setAccount(String username, String password, String serverIP, int transportType) {
        // Values are only stored here and are checked in registerUser. They take effect on the
        // next login, not on a registration already made.
        SobotPhoneUtils.mUsername = username;
        SobotPhoneUtils.mPassword = password;
        SobotPhoneUtils.mServerIP = serverIP;
        SobotPhoneUtils.mTransportType = transportType;
    }


    /**
     * 登录sip服务器
     */
    public static void login() {
        // Each call starts its own polling thread. If login is called twice, registration runs
        // twice, and the second run's logout clears the first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //每隔1s检查一次服务是否就绪
                while (!SobotPhoneService.isReady()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop keeps waiting.
                        e.printStackTrace();
                    }
                }
                registerUser();
            }
        }).start();
    }

    private static void registerUser() {
        //注册之前  先把原有的注册注销掉
        logoutUser();

        if (TextUtils.isEmpty(mUsername)) {
            SobotLogUtil.i("账号名 userName  不能为空  ");
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            SobotLogUtil.i("密码 password 不能为空  ");
            return;
        }
        if (TextUtils.isEmpty(mServerIP)) {
            SobotLogUtil.i("IP地址端口号 serverIP 不能为空 ");
            return;
        }
        // 1 selects UDP, 2 selects TCP and 3 selects TLS. The unset default of 0 is rejected here.
        if (mTransportType > 3 || mTransportType < 1) {
            SobotLogUtil.i("传输协议 transportType  只能为 1，2，3");
            return;
        }

        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();

        if (lc == null) {
            return;
        }

        //格式：identity：sip：userName@IP:端口号
        //传 参：userName + “@” + IP + 端口号

        //格式：proxy_uri：sip：IP:端口号
        //传 参：IP + 端口号

        //格式：route_uri：sip：IP:端口号
        //传 参：IP + 端口号


        SobotLogUtil.i("registerUser userName = " + mUsername);
        SobotLogUtil.i("registerUser serverIP = " + mServerIP);

        // serverIP carries host and port together. For example, username "1001" with serverIP
        // "host:5060" gives "sip:1001@host:5060" and proxy "sip:host:5060".
        String identity = "sip:" + mUsername + "@" + mServerIP;
        String proxy = "sip:" + mServerIP;
        try {
            //配置服务器信息
            LinphoneAddress proxyAddreess = LinphoneCoreFactory.instance().createLinphoneAddress(proxy);
            if (mTransportType == 1) {
                proxyAddreess.setTransport(LinphoneAddress.TransportType.LinphoneTransportUdp);
            } else if (mTransportType == 2) {
                proxyAddreess.setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp);
            } else if (mTransportType == 3) {
                proxyAddreess.setTransport(LinphoneAddress.TransportType.LinphoneTransportTls);
            } else {
                proxyAddreess.setTransport(LinphoneAddress.TransportType.LinphoneTransportUdp);
            }

            //修改用户id信息格式
            LinphoneAddress identityAddreess = LinphoneCoreFactory.instance().createLinphoneAddress(identity);

            //使用用户名、密码和域名创建 LinphoneAuthInfo
            LinphoneAuthInfo authInfo = LinphoneCoreFactory.instance().createAuthInfo(mUsername, null, mPassword, null, null, mServerIP);

            //使用IP 构建 代理信息。
            LinphoneProxyConfig mProxyCfg = lc.createProxyConfig(identityAddreess.asString(), proxyAddreess.asStringUriOnly(), proxyAddreess.asStringUriOnly(), true);

            // Turns off AVPF feedback and quality reporting and zeroes their intervals, so the
            // proxy sends only plain registration and calls.
            mProxyCfg.enableAvpf(false);
            mProxyCfg.setAvpfRRInterval(0);
            mProxyCfg.enableQualityReporting(false);
            mProxyCfg.setQualityReportingCollector(null);
            mProxyCfg.setQualityReportingInterval(0);
            //启动 register 请求
            mProxyCfg.enableRegister(true);

            //添加代理信息
            lc.addProxyConfig(mProxyCfg);
            //添加鉴权
            lc.addAuthInfo(authInfo);
            //设置默认代理
            lc.setDefaultProxyConfig(mProxyCfg);
        } catch (LinphoneCoreException mLinphoneCoreException) {
            mLinphoneCoreException.printStackTrace();
            // Tells the service that registration failed. The earlier logout has already removed
            // any old proxy and credentials.
            SobotPhoneService.registrationFailed();
        }
    }

    /**
     * 注销
     */
    public static void logoutUser() {
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }
        // Removes every proxy config and every stored credential on the core, not only the ones
        // added by registerUser.
        lc.clearProxyConfigs();
        lc.clearAuthInfos();
    }

    /**
     * @param phoneNum 手机号 或者 SIP号
     * @return false when no invite was sent
     */
    public static boolean startSingleCallingTo(final String phoneNum) {
        // Returns true only when the invite was handed to the core. That does not mean the call
        // connected, whose progress is reported through the phone callbacks.
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return false;
        }
        // 初始化一个LinphoneAddress实例，从字符串构建。
        LinphoneAddress lAddr = null;
        try {
            lAddr = lc.interpretUrl(phoneNum);
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            SobotLogUtil.i(" LinphoneCoreException0:" + e.toString());
            return false;
        }

        // 创建参数
        LinphoneCallParams linphoneCallParams = lc.createCallParams(null);
        //关闭视频，只进行语音通话
        linphoneCallParams.setVideoEnabled(false);

        // 用指定的参数发送一个Invite
        try {
            // Video is off in the params, so the invite offers audio only.
            lc.inviteAddressWithParams(lAddr, linphoneCallParams);
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            SobotLogUtil.i(" LinphoneCoreException1:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * The incoming call found by the latest accept. It is reset to null at the start of each
     * accept.
     */
    private static LinphoneCall mCall;

    /**
     * 接电话
     */
    public static void accept(Context mContext) {
        // Without microphone permission, the method returns before touching any call, so an
        // incoming call keeps ringing.
        if (!ZCPermission.checkPermissions(mContext, new String[]{Manifest.permission.RECORD_AUDIO})) {
            SobotLogUtil.e("没有麦克风危险权限: Manifest.permission.RECORD_AUDIO  ");
            return;
        }

        mCall = null;
        if (SobotPhoneManager.getLcIfManagerNotDestroyOrNull() != null) {
            // Takes the first call in IncomingReceived state. Calls in any other state are
            // ignored.
            for (LinphoneCall call : phoneUtils.getLinphoneCalls(SobotPhoneManager.getLc())) {
                if (LinphoneCall.State.IncomingReceived == call.getState()) {
                    mCall = call;
                    break;
                }
            }
        }
        if (mCall == null) {
            SobotLogUtil.i("Couldn't find incoming call");
            return;
        }
        LinphoneCall call = mCall;
        LinphoneCallParams params = SobotPhoneManager.getLc().createCallParams(call);

        // Low-bandwidth mode is enabled whenever phoneUtils does not report a high-bandwidth
        // connection.
        boolean isLowBandwidthConnection = !phoneUtils.isHighBandwidthConnection(mContext.getApplicationContext());
        if (params != null) {
            params.enableLowBandwidth(isLowBandwidthConnection);
        } else {
            SobotLogUtil.i("Could not create call params for call");
        }

        // A null params or a rejected accept shows a toast. After a successful accept, the speaker
        // is turned off so audio starts on the earpiece.
        if (params == null || !SobotPhoneManager.getInstance().acceptCallWithParams(call, params)) {
            Toast.makeText(mContext, "接电话时发生错误", Toast.LENGTH_LONG).show();
        } else {
            SobotPhoneManager.getLc().enableSpeaker(false);
        }
    }


    /**
     * hangUp
     */
    public static void hangUp() {
        // Preference order: the current call first, then an active conference, then every
        // remaining call. Pressing hang-up with no current call still ends whatever is left.
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();

        if (lc == null) {
            return;
        }

        LinphoneCall currentCall = lc.getCurrentCall();

        if (currentCall != null) {
            lc.terminateCall(currentCall);
        } else if (lc.isInConference()) {
            lc.terminateConference();
        } else {
            lc.terminateAllCalls();
        }
    }

    /**
     * 静音
     */
    public void toggleMicro(boolean isMicControl) {

        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();

        if (lc == null) {
            return;
        }

        // True mutes the microphone and false unmutes it.
        lc.muteMic(isMicControl);
    }

    // 获取扬声器启用状态。
    public static boolean isSpeakerStates() {

        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();

        if (lc == null) {
            // With no core, this reports false, the same as a disabled speaker.
            return false;
        }

        return lc.isSpeakerEnabled();
    }

    // 启用或禁用扬声器音频路由。
    public static void toggleSpeaker(boolean isSpeaker) {

        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();

        if (lc == null) {
            return;
        }

        // True routes audio to the loudspeaker and false routes it back to the earpiece.
        lc.enableSpeaker(isSpeaker);
    }


    /**
     * is open showLog
     *
     * @param isOpen true 显示SIPLog
     */
    public static void isOpenLog(boolean isOpen) {
        // Switches this library's info logging and the core's debug output together, using the tag
        // "talsazo".
        if (isOpen) {
            SobotLogUtil.showI = true;
            LinphoneCoreFactory.instance().setDebugMode(true, "talsazo");
        } else {
            SobotLogUtil.showI = false;
            LinphoneCoreFactory.instance().setDebugMode(false, "talsazo");
        }
    }

    /**
     * Account state shared between setAccount and registerUser. The strings stay null and the
     * transport stays 0 until setAccount runs.
     */
    private static String mUsername;
    private static String mPassword;
    private static String mServerIP;
    private static int mTransportType;

    /**
     * Polls every 80 ms until the service is ready, then adds both callbacks unless a later call
     * has replaced it. If interrupted, it throws and ends without adding either one.
     */
    private static class ServiceWaitThread extends Thread {
        private SobotRegistrationCallback mRegistrationCallback;
        private SobotPhoneCallback mPhoneCallback;

        ServiceWaitThread(SobotRegistrationCallback mRegistrationCallback, SobotPhoneCallback mPhoneCallback) {
            this.mRegistrationCallback = mRegistrationCallback;
            this.mPhoneCallback = mPhoneCallback;
        }

        public void run() {
            // No Runnable was passed to this thread, so Thread.run has nothing to execute here.
            super.run();
            while (!SobotPhoneService.isReady()) {
                try {
                    sleep(80);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            //服务就绪后添加回调
            if (mServiceWaitThread != this) {
                return;
            }
            // The phone callback is added before the registration callback, the reverse of the
            // order used on the direct path.
            SobotPhoneService.addPhoneCallback(mPhoneCallback);
            SobotPhoneService.addRegistrationCallback(mRegistrationCallback);
            // Clearing the field marks that no waiting thread is pending once both callbacks are
            // attached.
            mServiceWaitThread = null;
        }
    }
}
