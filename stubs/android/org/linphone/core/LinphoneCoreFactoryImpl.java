// Stand-in for Linphone 3.x LinphoneCoreFactoryImpl: the concrete factory of the SIP core stand-in.
package org.linphone.core;

import android.content.Context;
import android.text.TextUtils;

public class LinphoneCoreFactoryImpl extends LinphoneCoreFactory {

    /** Log tag of the core's own events, or null while debug mode is off. */
    static volatile String debugTag;

    @Override
    public void setLogCollectionPath(String path) {
        // The stand-in collects no log files; its events go to logcat in debug mode.
    }

    @Override
    public void setDebugMode(boolean enable, String tag) {
        debugTag = enable ? tag : null;
    }

    @Override
    public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
        return Address.parse(address);
    }

    @Override
    public LinphoneAuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        // Keeps only username, password and domain; userid, ha1 and realm are dropped here, unlike
        // Linphone, which stores each of them.
        return new AuthInfo(username, passwd, domain);
    }

    @Override
    public LinphoneCore createLinphoneCore(Context context) {
        return new LinphoneCoreImpl();
    }

    static class AuthInfo implements LinphoneAuthInfo {
        final String username;
        final String password;
        final String domain;

        AuthInfo(String username, String password, String domain) {
            this.username = username;
            this.password = password;
            this.domain = domain;
        }

        /** True when these credentials are for the given address and carry a password. */
        boolean matches(Address address) {
            // Registration in this stub succeeds only by this local match of user, domain and a
            // non-empty password, where Linphone sends the credentials to the SIP server and the
            // server decides.
            return !TextUtils.isEmpty(password) && username != null && username.equals(address.user)
                    && (TextUtils.isEmpty(domain) || domain.equals(address.host) || domain.equals(address.hostPort()));
        }
    }

    static class Address implements LinphoneAddress {
        final String user;
        final String host;
        final int port;
        TransportType transport = TransportType.LinphoneTransportUdp;

        Address(String user, String host, int port) {
            this.user = user;
            this.host = host;
            this.port = port;
        }

        /** Reads sip:[user@]host[:port][;parameters]. */
        static Address parse(String text) throws LinphoneCoreException {
            // Only text starting with sip: is read, so a display-name form or a sips: URI throws
            // here, while Linphone parses these.
            if (text == null || !text.startsWith("sip:")) {
                throw new LinphoneCoreException("Cannot parse SIP address " + text);
            }
            String rest = text.substring(4);
            int semicolon = rest.indexOf(';');
            String params = semicolon >= 0 ? rest.substring(semicolon + 1) : "";
            if (semicolon >= 0) rest = rest.substring(0, semicolon);
            int at = rest.lastIndexOf('@');
            String user = at >= 0 ? rest.substring(0, at) : null;
            String hostPort = rest.substring(at + 1);
            int colon = hostPort.lastIndexOf(':');
            int port = 0;
            String host = hostPort;
            if (colon >= 0) {
                host = hostPort.substring(0, colon);
                try {
                    port = Integer.parseInt(hostPort.substring(colon + 1));
                } catch (NumberFormatException e) {
                    throw new LinphoneCoreException("Bad port in SIP address " + text);
                }
            }
            if (host.isEmpty() || (user != null && user.isEmpty())) {
                throw new LinphoneCoreException("Cannot parse SIP address " + text);
            }
            Address address = new Address(user, host, port);
            if (params.contains("transport=tcp")) address.transport = TransportType.LinphoneTransportTcp;
            if (params.contains("transport=tls")) address.transport = TransportType.LinphoneTransportTls;
            return address;
        }

        String hostPort() {
            return port > 0 ? host + ":" + port : host;
        }

        @Override
        public void setTransport(TransportType transport) {
            this.transport = transport;
        }

        @Override
        public String asString() {
            return asStringUriOnly();
        }

        @Override
        public String asStringUriOnly() {
            String uri = "sip:" + (user != null ? user + "@" : "") + hostPort();
            if (transport == TransportType.LinphoneTransportTcp) uri += ";transport=tcp";
            if (transport == TransportType.LinphoneTransportTls) uri += ";transport=tls";
            return uri;
        }

        @Override
        public String toString() {
            return asString();
        }
    }
}
