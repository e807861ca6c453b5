/* Stand-in for the Huawei SDK class (not the real SDK): the result of a consumed purchase. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
