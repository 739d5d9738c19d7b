// Stand-in for Tencent IM V2TIMElem: the base of a message's content element.
package com.tencent.imsdk.v2;

public class V2TIMElem {

    /** Progress of a file transfer; the stand-in copies files in one step and reports none. */
    public static class V2ProgressInfo {
    }
}
