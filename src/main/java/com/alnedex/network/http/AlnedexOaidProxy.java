package com.alnedex.network.http;

/**
 * Supplies the device OAID. {@link AlnedexHttp} asks it on every request.
 */
public interface AlnedexOaidProxy {
    String getOaid();
}
