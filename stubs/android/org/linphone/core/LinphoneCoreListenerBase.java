// Stand-in for Linphone 3.x LinphoneCoreListenerBase: a listener that ignores every event it does not override.
package org.linphone.core;

public class LinphoneCoreListenerBase implements LinphoneCoreListener {

    @Override
    public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
    }

    @Override
    public void globalState(LinphoneCore core, LinphoneCore.GlobalState state, String message) {
    }

    @Override
    public void registrationState(LinphoneCore core, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {
    }
}
