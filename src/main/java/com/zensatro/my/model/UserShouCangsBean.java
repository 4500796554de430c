/*
 * Nested response model of the same shape as UserForumEntity. The outer object holds a ResultBean,
 * which holds an int status and a list of ShoucangsBean. Each ShoucangsBean carries ids, an
 * Object-typed user name, a picture string, an int flag and two date strings. Every value is only
 * stored and returned, with no validation.
 */
package com.zensatro.my.model;

import java.util.List;

public class UserShouCangsBean {


    /**
     * Null until setResult runs; check it before reading res or the list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so instances need no enclosing UserShouCangsBean.
     */
    public static class ResultBean {

        private int res;
        /**
         * Stored by reference without a copy and null until setShoucangs is called.
         */
        private List<ShoucangsBean> Shoucangs;

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public List<ShoucangsBean> getShoucangs() {
            return Shoucangs;
        }

        public void setShoucangs(List<ShoucangsBean> Shoucangs) {
            this.Shoucangs = Shoucangs;
        }

        /**
         * Static as well, so entries can be built on their own.
         */
        public static class ShoucangsBean {

            private int Sid;
            private int MemberId;
            /**
             * Typed Object here, unlike the String UserName in UserForumEntity, so callers must
             * check its type before treating it as text.
             */
            private Object UserName;
            private String Picture;
            private int ScId;
            /**
             * Plain int; nothing here restricts it to 0 or 1.
             */
            private int IsSc;
            /**
             * Both dates stay raw strings, with no parsing or format check.
             */
            private String AddedDate;
            private String UpdateDate;

            public int getSid() {
                return Sid;
            }

            public void setSid(int Sid) {
                this.Sid = Sid;
            }

            public int getMemberId() {
                return MemberId;
            }

            public void setMemberId(int MemberId) {
                this.MemberId = MemberId;
            }

            /**
             * Returns the stored Object unchanged; it may be null or any type.
             */
            public Object getUserName() {
                return UserName;
            }

            public void setUserName(Object UserName) {
                this.UserName = UserName;
            }

            public String getPicture() {
                return Picture;
            }

            public void setPicture(String Picture) {
                this.Picture = Picture;
            }

            public int getScId() {
                return ScId;
            }

            public void setScId(int ScId) {
                this.ScId = ScId;
            }

            public int getIsSc() {
                return IsSc;
            }

            public void setIsSc(int IsSc) {
                this.IsSc = IsSc;
            }

            public String getAddedDate() {
                return AddedDate;
            }

            public void setAddedDate(String AddedDate) {
                this.AddedDate = AddedDate;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }
        }
    }
}
