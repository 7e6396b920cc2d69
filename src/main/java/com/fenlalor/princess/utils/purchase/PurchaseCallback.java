package com.fenlalor.princess.utils.purchase;

/**
 * Callback interface for purchase operations
 */
public interface PurchaseCallback {
    /**
     * Called when purchase is successful
     */
    void purchaseSuccess();

    /**
     * Called when purchase fails
     */
    void purchaseFail();
}
