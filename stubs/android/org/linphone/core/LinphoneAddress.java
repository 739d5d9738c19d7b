// Stand-in for Linphone 3.x LinphoneAddress: a SIP address such as sip:user@host:port.
package org.linphone.core;

public interface LinphoneAddress {

    enum TransportType {
        LinphoneTransportUdp, LinphoneTransportTcp, LinphoneTransportTls
    }

    void setTransport(TransportType transport);

    /** The address as text. */
    String asString();

    /** The bare URI, with a transport parameter when the transport is not UDP. */
    String asStringUriOnly();
}
