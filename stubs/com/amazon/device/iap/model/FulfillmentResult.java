/*
 * Stand-in for the Amazon Appstore's in-app purchasing (billing, not rebuilt here).
 */
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    /**
     * Lacks UNAVAILABLE, which the real enum has.
     */
    FULFILLED
}
