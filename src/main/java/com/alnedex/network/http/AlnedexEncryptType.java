package com.alnedex.network.http;

/**
 * Encryption scheme named on the {@link AlnedexHttp.Builder}. Only the value the app sets exists;
 * no scheme is implemented for it.
 */
public enum AlnedexEncryptType {
    TYPE_THREE
}
