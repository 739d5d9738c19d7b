// Stand-in for Linphone 3.x LinphoneCore: a SIP phone whose server side is played by SipServerStandIn.
package org.linphone.core;

public interface LinphoneCore {

    enum GlobalState {
        GlobalOff, GlobalStartup, GlobalOn, GlobalShutdown
    }

    enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    void addListener(LinphoneCoreListener listener);

    void removeListener(LinphoneCoreListener listener);

    LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException;

    void addProxyConfig(LinphoneProxyConfig cfg) throws LinphoneCoreException;

    void setDefaultProxyConfig(LinphoneProxyConfig cfg);

    LinphoneProxyConfig getDefaultProxyConfig();

    void clearProxyConfigs();

    void addAuthInfo(LinphoneAuthInfo info);

    void clearAuthInfos();

    void enableKeepAlive(boolean enable);

    LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException;

    LinphoneCallParams createCallParams(LinphoneCall call);

    LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException;

    void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException;

    LinphoneCall getCurrentCall();

    LinphoneCall[] getCalls();

    void terminateCall(LinphoneCall call);

    void terminateAllCalls();

    boolean isInConference();

    void terminateConference();

    void muteMic(boolean muted);

    void enableSpeaker(boolean enabled);

    boolean isSpeakerEnabled();

    /** Stops the core: drops its calls, accounts and listeners. */
    void destroy();
}
