// Stand-in for Linphone 3.x LinphoneCoreException: the checked error of the SIP core stand-in.
package org.linphone.core;

public class LinphoneCoreException extends Exception {

    public LinphoneCoreException(String message) {
        super(message);
    }
}
