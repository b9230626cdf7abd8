package com.alnedex.network.resp;

/**
 * The login result: the server's user record, saved by AlnedexUserManager.
 */
public class AlnedexUser {

    private User user;

    public User getUser() {
        return user;
    }


    /**
     * The user: the server's id, the openId (replaced by the WeChat openId after binding) and the
     * jwt sent with every request.
     */
    public static class User {

        private long id;
        private String openId;
        private String jwt;

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getJwt() {
            return jwt;
        }

        public void setJwt(String jwt) {
            this.jwt = jwt;
        }

    }


}
