package com.misator.magnolia.util;

/**
 * States of a SIP call: ringing, talking (streams running), ended.
 */
public enum CallStatus {
    CALL_LOADING,
    CALL_STAR,
    CALL_END
}
