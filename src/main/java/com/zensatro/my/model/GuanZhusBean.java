/*
 * Wraps a result object that carries an int res and a list of ImageInfo items. The wrapper,
 * ResultBean and the nested GuanzhusBean are plain mutable beans with getters and setters and no
 * other logic. Unlike most sibling models, none of these classes implements Serializable.
 */
package com.zensatro.my.model;

import java.util.List;

public class GuanZhusBean {

    /**
     * Null until setResult is called; getResult then returns that same ResultBean instance.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Elements are typed ImageInfo, not the nested GuanzhusBean type declared below. The list
         * is stored and returned by reference and stays null until setGuanzhus runs.
         */
        private List<ImageInfo> Guanzhus;
        private int res;

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public List<ImageInfo> getGuanzhus() {
            return Guanzhus;
        }

        public void setGuanzhus(List<ImageInfo> Guanzhus) {
            this.Guanzhus = Guanzhus;
        }

        /**
         * Static nested class, so it can be created without a GuanZhusBean or ResultBean instance.
         * It holds int ids and flags plus two date strings that are kept as text with no parsing.
         */
        public static class GuanzhusBean {
            private String AddedDate;
            private int Gid;
            private int GzId;
            private int IsGz;
            private int MemberId;
            /**
             * Picture and UserName are typed Object, so any value can be stored, and callers must
             * check and cast what getPicture and getUserName return.
             */
            private Object Picture;
            private String UpdateDate;
            private Object UserName;

            public int getGid() {
                return Gid;
            }

            public void setGid(int Gid) {
                this.Gid = Gid;
            }

            public int getMemberId() {
                return MemberId;
            }

            public void setMemberId(int MemberId) {
                this.MemberId = MemberId;
            }

            public Object getUserName() {
                return UserName;
            }

            public void setUserName(Object UserName) {
                this.UserName = UserName;
            }

            public Object getPicture() {
                return Picture;
            }

            public void setPicture(Object Picture) {
                this.Picture = Picture;
            }

            public int getGzId() {
                return GzId;
            }

            public void setGzId(int GzId) {
                this.GzId = GzId;
            }

            public int getIsGz() {
                return IsGz;
            }

            public void setIsGz(int IsGz) {
                this.IsGz = IsGz;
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
