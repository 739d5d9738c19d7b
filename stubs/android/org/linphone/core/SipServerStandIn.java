// Stand-in for the SIP server (PBX) that the Linphone core stand-in registers with: plays the far end of calls.
package org.linphone.core;

public final class SipServerStandIn {

    private SipServerStandIn() {
    }

    /**
     * The call-back service rings the account registered on a running core, as the PBX does after
     * a call-back request. Returns false when no account is registered.
     */
    public static boolean ringRegisteredAccount(String from) {
        for (LinphoneCoreImpl core : LinphoneCoreImpl.running) {
            if (core.ring(from)) return true;
        }
        return false;
    }

    /** The called party picks up the calls placed from this device. */
    public static void answerRemote() {
        for (LinphoneCoreImpl core : LinphoneCoreImpl.running) {
            core.remoteAnswer();
        }
    }

    /** The far end hangs up every call: CallEnd, then CallReleased. */
    public static void hangUpRemote() {
        for (LinphoneCoreImpl core : LinphoneCoreImpl.running) {
            core.remoteHangUp();
        }
    }
}
