package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA (OAID) result listener.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
