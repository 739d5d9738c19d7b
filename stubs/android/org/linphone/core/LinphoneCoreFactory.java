// Stand-in for Linphone 3.x LinphoneCoreFactory: builds the SIP core stand-in and its value objects.
package org.linphone.core;

import android.content.Context;

public abstract class LinphoneCoreFactory {

    private static LinphoneCoreFactory theLinphoneCoreFactory;

    public static synchronized LinphoneCoreFactory instance() {
        if (theLinphoneCoreFactory == null) {
            theLinphoneCoreFactory = new LinphoneCoreFactoryImpl();
        }
        return theLinphoneCoreFactory;
    }

    public abstract void setLogCollectionPath(String path);

    public abstract void setDebugMode(boolean enable, String tag);

    public abstract LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException;

    public abstract LinphoneAuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain);

    public abstract LinphoneCore createLinphoneCore(Context context);
}
