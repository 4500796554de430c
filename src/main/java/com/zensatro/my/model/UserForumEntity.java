/*
 * Nested response model. The outer object holds a ResultBean, and that bean holds an int status
 * plus a list of UserInfosBean. Each UserInfosBean carries a member id, a user name, a picture
 * string, an Object-typed Qm field and three int counts. Values are only set and read through
 * accessors, with no checks at any level.
 */
package com.zensatro.my.model;

import java.util.List;

public class UserForumEntity {


    /**
     * Null until setResult is called, so readers must check it before reaching into res or the
     * user list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an enclosing UserForumEntity instance.
     */
    public static class ResultBean {

        private int res;
        /**
         * Capitalized field name behind getUserInfos and setUserInfos; the list is stored by
         * reference and is null until set.
         */
        private List<UserInfosBean> UserInfos;

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public List<UserInfosBean> getUserInfos() {
            return UserInfos;
        }

        public void setUserInfos(List<UserInfosBean> UserInfos) {
            this.UserInfos = UserInfos;
        }

        /**
         * Also static, so each instance stands alone without a ResultBean behind it.
         */
        public static class UserInfosBean {

            private int MemberId;
            private String UserName;
            private String Picture;
            /**
             * Declared as Object, so getQm returns whatever was stored and callers must test its
             * type before casting.
             */
            private Object Qm;
            /**
             * These three counts are primitive ints that read 0 when never set.
             */
            private int DzNum;
            private int GzNum;
            private int FsNum;

            public int getMemberId() {
                return MemberId;
            }

            public void setMemberId(int MemberId) {
                this.MemberId = MemberId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getPicture() {
                return Picture;
            }

            public void setPicture(String Picture) {
                this.Picture = Picture;
            }

            public Object getQm() {
                return Qm;
            }

            public void setQm(Object Qm) {
                this.Qm = Qm;
            }

            public int getDzNum() {
                return DzNum;
            }

            public void setDzNum(int DzNum) {
                this.DzNum = DzNum;
            }

            public int getGzNum() {
                return GzNum;
            }

            public void setGzNum(int GzNum) {
                this.GzNum = GzNum;
            }

            public int getFsNum() {
                return FsNum;
            }

            public void setFsNum(int FsNum) {
                this.FsNum = FsNum;
            }
        }
    }
}
