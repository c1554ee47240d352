/* Stand-in for the Play billing helper's purchase record (see IabHelper). */
package com.game.bai68.util;

public class Purchase {
    String mSku;
    String mDeveloperPayload;
    String mOriginalJson;
    String mSignature;

    /**
     * Fields are taken as given; the sample helper's Purchase parses them from the purchase JSON.
     */
    public Purchase(String sku, String developerPayload, String originalJson, String signature) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
        mOriginalJson = originalJson;
        mSignature = signature;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
