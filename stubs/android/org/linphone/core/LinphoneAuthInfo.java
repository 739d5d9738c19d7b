// Stand-in for Linphone 3.x LinphoneAuthInfo: the credentials of one SIP account.
package org.linphone.core;

public interface LinphoneAuthInfo {
}
