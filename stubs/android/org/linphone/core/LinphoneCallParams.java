// Stand-in for Linphone 3.x LinphoneCallParams: the options a call is placed or answered with.
package org.linphone.core;

public interface LinphoneCallParams {

    void setVideoEnabled(boolean enabled);

    void enableLowBandwidth(boolean enabled);
}
