// Stand-in for Linphone 3.x LinphoneCoreListener: the events the SIP core stand-in reports.
package org.linphone.core;

public interface LinphoneCoreListener {

    void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message);

    void globalState(LinphoneCore core, LinphoneCore.GlobalState state, String message);

    void registrationState(LinphoneCore core, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message);
}
