package com.valvarel.libpaysdk;

/**
 * Told when the user says, in the pay dialog, that the order was not paid.
 */
public interface JMSPAYEventHandler {

    void onUnPay();
}
