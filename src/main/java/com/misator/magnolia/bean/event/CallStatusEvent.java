package com.misator.magnolia.bean.event;

import com.misator.magnolia.util.CallStatus;

/**
 * State of the current SIP call: ringing (CALL_LOADING), talking (CALL_STAR) or ended (CALL_END).
 */
public class CallStatusEvent {

    private CallStatus status;

    public CallStatus getStatus() {
        return status;
    }

    public void setStatus(CallStatus status) {
        this.status = status;
    }
}
