/* Stand-in for the Huawei SDK class (not the real SDK): asks for the owned purchases. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
