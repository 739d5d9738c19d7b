// Stand-in for Linphone 3.x LinphoneCall: one call and the state it is in.
package org.linphone.core;

public interface LinphoneCall {

    enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected,
        StreamsRunning, Error, CallEnd, CallReleased
    }

    State getState();
}
