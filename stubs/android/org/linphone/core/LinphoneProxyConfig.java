// Stand-in for Linphone 3.x LinphoneProxyConfig: one SIP account's registration settings.
package org.linphone.core;

public interface LinphoneProxyConfig {

    boolean isRegistered();

    void enableAvpf(boolean enable);

    void setAvpfRRInterval(int interval);

    void enableQualityReporting(boolean enable);

    void setQualityReportingCollector(String collector);

    void setQualityReportingInterval(int interval);

    void enableRegister(boolean enable);
}
