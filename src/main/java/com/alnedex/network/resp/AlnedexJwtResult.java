package com.alnedex.network.resp;

/**
 * The new jwt the server gives after binding WeChat.
 */
public class AlnedexJwtResult {

    private String jwt;

    public String getJwt() {
        return jwt;
    }

}
