// Stand-in for the Linphone 3.x core: registration and call states of a SIP phone, with no media.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State changes are made under the core's lock and reported to the listeners on the main looper,
 * one posted message per event, in the order they happened.
 */
class LinphoneCoreImpl implements LinphoneCore {

    /** The cores that are running, for SipServerStandIn to reach. */
    static final List<LinphoneCoreImpl> running = new CopyOnWriteArrayList<>();

    /**
     * Events reach listeners through posts to the main looper, and there is no iterate() for the
     * app to call, unlike Linphone 3.x, where callbacks run only inside the app's iterate() calls.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LinphoneCoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private final List<LinphoneCoreFactoryImpl.AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private ProxyConfig defaultProxyConfig;
    private boolean keepAlive;
    private boolean micMuted;
    private boolean speakerEnabled;

    LinphoneCoreImpl() {
        running.add(this);
        fireGlobal(GlobalState.GlobalStartup, "Starting up");
        fireGlobal(GlobalState.GlobalOn, "Ready");
    }

    @Override
    public void addListener(LinphoneCoreListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(LinphoneCoreListener listener) {
        listeners.remove(listener);
    }

    @Override
    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException {
        // The proxy is only checked for form and route is ignored; Linphone keeps them as the
        // account's server address and route.
        LinphoneCoreFactoryImpl.Address.parse(proxy);
        return new ProxyConfig(LinphoneCoreFactoryImpl.Address.parse(identity), enableRegister);
    }

    @Override
    public synchronized void addProxyConfig(LinphoneProxyConfig cfg) throws LinphoneCoreException {
        if (!(cfg instanceof ProxyConfig)) throw new LinphoneCoreException("Unknown proxy config");
        // Only stores the config; this stub registers just the one passed to
        // setDefaultProxyConfig, whereas Linphone registers every added account that has register
        // enabled.
        if (!proxyConfigs.contains(cfg)) proxyConfigs.add((ProxyConfig) cfg);
    }

    /** Registration starts here, once the account is the default one; the server answers later. */
    @Override
    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        final ProxyConfig config = (ProxyConfig) cfg;
        if (!proxyConfigs.contains(config)) proxyConfigs.add(config);
        defaultProxyConfig = config;
        if (!config.registerEnabled || config.registered) return;
        fireRegistration(config, RegistrationState.RegistrationProgress, "Registration in progress");
        mainHandler.post(() -> {
            boolean ok;
            synchronized (LinphoneCoreImpl.this) {
                if (config.removed) return;
                ok = false;
                for (LinphoneCoreFactoryImpl.AuthInfo info : authInfos) {
                    ok |= info.matches(config.identity);
                }
                config.registered = ok;
            }
            notifyRegistration(config, ok ? RegistrationState.RegistrationOk : RegistrationState.RegistrationFailed,
                    ok ? "Registration successful" : "Unauthorized");
        });
    }

    @Override
    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    @Override
    public synchronized void clearProxyConfigs() {
        for (ProxyConfig config : proxyConfigs) {
            config.removed = true;
            if (config.registered) {
                config.registered = false;
                fireRegistration(config, RegistrationState.RegistrationCleared, "Unregistration done");
            }
        }
        proxyConfigs.clear();
        defaultProxyConfig = null;
    }

    @Override
    public synchronized void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add((LinphoneCoreFactoryImpl.AuthInfo) info);
    }

    @Override
    public synchronized void clearAuthInfos() {
        authInfos.clear();
    }

    @Override
    public synchronized void enableKeepAlive(boolean enable) {
        // Only recorded and logged; no keep-alive packets are sent, unlike Linphone, which sends
        // them to keep the connection's NAT binding open.
        keepAlive = enable;
        log("keep-alive " + keepAlive);
    }

    /** A bare number becomes an address at the default account's domain. */
    @Override
    public synchronized LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
        if (destination != null && destination.startsWith("sip:")) {
            return LinphoneCoreFactoryImpl.Address.parse(destination);
        }
        if (destination == null || destination.isEmpty() || defaultProxyConfig == null) {
            throw new LinphoneCoreException("Cannot interpret " + destination);
        }
        // Text without sip: is always used whole as the user at the default account's host and
        // port, so text with an @ stays in the user part; Linphone adds the sip: prefix to such
        // text instead.
        LinphoneCoreFactoryImpl.Address identity = defaultProxyConfig.identity;
        return new LinphoneCoreFactoryImpl.Address(destination, identity.host, identity.port);
    }

    @Override
    public LinphoneCallParams createCallParams(LinphoneCall call) {
        return new CallParams();
    }

    @Override
    public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        if (to == null) throw new LinphoneCoreException("No address to call");
        // Calls need a registered default account in this stub; Linphone can also place a call
        // with no account registered.
        if (defaultProxyConfig == null || !defaultProxyConfig.registered) {
            throw new LinphoneCoreException("No registered account to call from");
        }
        // The params are not kept, so video and low-bandwidth settings have no effect on the call,
        // unlike Linphone.
        Call call = new Call((LinphoneCoreFactoryImpl.Address) to, false);
        calls.add(call);
        changeState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
        changeState(call, LinphoneCall.State.OutgoingProgress, "Outgoing call in progress");
        changeState(call, LinphoneCall.State.OutgoingRinging, "Remote ringing");
        return call;
    }

    @Override
    public synchronized void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        Call c = (Call) call;
        if (c == null || !calls.contains(c) || !c.incoming || c.answered || c.ended) {
            throw new LinphoneCoreException("No incoming call to accept");
        }
        c.answered = true;
        changeState(c, LinphoneCall.State.Connected, "Connected");
        changeState(c, LinphoneCall.State.StreamsRunning, "Streams running");
    }

    /** The call that is answered or ringing out, or null. */
    @Override
    public synchronized LinphoneCall getCurrentCall() {
        for (Call call : calls) {
            if (!call.ended && (call.answered || !call.incoming)) return call;
        }
        return null;
    }

    @Override
    public synchronized LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }

    @Override
    public synchronized void terminateCall(LinphoneCall call) {
        Call c = (Call) call;
        if (c != null && calls.contains(c) && !c.ended) end(c, "Call terminated");
    }

    @Override
    public synchronized void terminateAllCalls() {
        for (Call call : calls) {
            if (!call.ended) end(call, "Call terminated");
        }
    }

    @Override
    public boolean isInConference() {
        // Always false here, since no call can join a conference in this stub.
        return false;
    }

    @Override
    public void terminateConference() {
        // The stand-in places no conference calls, so there is none to end.
    }

    @Override
    public synchronized void muteMic(boolean muted) {
        micMuted = muted;
        log("mic muted " + micMuted);
    }

    @Override
    public synchronized void enableSpeaker(boolean enabled) {
        // Only the flag changes and no audio is routed, whereas Linphone switches the call's
        // output to the loudspeaker.
        speakerEnabled = enabled;
    }

    @Override
    public synchronized boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    @Override
    public synchronized void destroy() {
        running.remove(this);
        calls.clear();
        proxyConfigs.clear();
        authInfos.clear();
        defaultProxyConfig = null;
        fireGlobal(GlobalState.GlobalShutdown, "Shutting down");
        fireGlobal(GlobalState.GlobalOff, "Off");
    }

    /** The server side rings the registered account; false when this core has none. */
    synchronized boolean ring(String from) {
        if (defaultProxyConfig == null || !defaultProxyConfig.registered) return false;
        LinphoneCoreFactoryImpl.Address remote;
        try {
            remote = (LinphoneCoreFactoryImpl.Address) interpretUrl(from);
        } catch (LinphoneCoreException e) {
            return false;
        }
        Call call = new Call(remote, true);
        calls.add(call);
        changeState(call, LinphoneCall.State.IncomingReceived, "Incoming call from " + remote.asString());
        return true;
    }

    /** The far end picks up every call this core is ringing out on. */
    synchronized void remoteAnswer() {
        for (Call call : calls) {
            if (!call.incoming && !call.answered && !call.ended) {
                call.answered = true;
                changeState(call, LinphoneCall.State.Connected, "Connected");
                changeState(call, LinphoneCall.State.StreamsRunning, "Streams running");
            }
        }
    }

    /** The far end hangs up every call, ringing or answered. */
    synchronized void remoteHangUp() {
        for (Call call : calls) {
            if (!call.ended) end(call, "Call ended by remote");
        }
    }

    private void end(Call call, String message) {
        call.ended = true;
        changeState(call, LinphoneCall.State.CallEnd, message);
        changeState(call, LinphoneCall.State.CallReleased, "Call released");
    }

    private void changeState(final Call call, final LinphoneCall.State state, final String message) {
        mainHandler.post(() -> {
            synchronized (LinphoneCoreImpl.this) {
                // The state is set only when this posted message runs, so getState right after
                // inviteAddressWithParams still gives Idle, while Linphone already reports
                // OutgoingInit once the invite returns.
                call.state = state;
                if (state == LinphoneCall.State.CallReleased) calls.remove(call);
            }
            log("call " + call.remote.asString() + " " + state + ": " + message);
            for (LinphoneCoreListener listener : listeners) {
                listener.callState(this, call, state, message);
            }
        });
    }

    private void fireRegistration(final ProxyConfig config, final RegistrationState state, final String message) {
        mainHandler.post(() -> notifyRegistration(config, state, message));
    }

    private void notifyRegistration(ProxyConfig config, RegistrationState state, String message) {
        log("registration " + config.identity.asString() + " " + state + ": " + message);
        for (LinphoneCoreListener listener : listeners) {
            listener.registrationState(this, config, state, message);
        }
    }

    private void fireGlobal(final GlobalState state, final String message) {
        mainHandler.post(() -> {
            log("global " + state + ": " + message);
            for (LinphoneCoreListener listener : listeners) {
                listener.globalState(this, state, message);
            }
        });
    }

    private static void log(String message) {
        String tag = LinphoneCoreFactoryImpl.debugTag;
        if (tag != null) Log.d(tag, message);
    }

    static class ProxyConfig implements LinphoneProxyConfig {
        final LinphoneCoreFactoryImpl.Address identity;
        volatile boolean registerEnabled;
        volatile boolean registered;
        /** Set once the config is cleared from its core, so a late server answer is dropped. */
        volatile boolean removed;

        ProxyConfig(LinphoneCoreFactoryImpl.Address identity, boolean registerEnabled) {
            this.identity = identity;
            this.registerEnabled = registerEnabled;
        }

        @Override
        public boolean isRegistered() {
            return registered;
        }

        // The stand-in carries no media, so AVPF and call-quality reporting have nothing to act on.
        @Override
        public void enableAvpf(boolean enable) {
        }

        @Override
        public void setAvpfRRInterval(int interval) {
        }

        @Override
        public void enableQualityReporting(boolean enable) {
        }

        @Override
        public void setQualityReportingCollector(String collector) {
        }

        @Override
        public void setQualityReportingInterval(int interval) {
        }

        @Override
        public void enableRegister(boolean enable) {
            registerEnabled = enable;
        }
    }

    static class Call implements LinphoneCall {
        final LinphoneCoreFactoryImpl.Address remote;
        final boolean incoming;
        volatile State state;
        boolean answered;
        boolean ended;

        Call(LinphoneCoreFactoryImpl.Address remote, boolean incoming) {
            this.remote = remote;
            this.incoming = incoming;
            this.state = incoming ? State.IncomingReceived : State.Idle;
        }

        @Override
        public State getState() {
            return state;
        }
    }

    static class CallParams implements LinphoneCallParams {
        boolean videoEnabled;
        boolean lowBandwidth;

        @Override
        public void setVideoEnabled(boolean enabled) {
            videoEnabled = enabled;
        }

        @Override
        public void enableLowBandwidth(boolean enabled) {
            lowBandwidth = enabled;
        }
    }
}
