/*
 * Holds a single private trade number string and has no accessors.
 */
package com.misator.magnolia.bean;

public class ChargeCashResponse {
    private String tradeNo;

}
