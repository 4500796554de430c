/*
 * Three levels nest here: the reply holds a ResultBean, which holds a status number and a list of
 * FriendsInfoBean entries. Callers reach the entries through getResult().getFriendsInfo(). Either
 * step returns null when nothing has assigned that part, so both need null checks. Each entry is
 * read-only except for its two flags.
 */
package com.zensatro.my.model;

import java.util.List;

/**
 * The reply of /shequgetFriendInfos: the posts of the people the user follows.
 */
public class MyForumFriendsEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static nested class, so an instance can exist without an enclosing MyForumFriendsEntity.
     */
    public static class ResultBean {

        private int res;
        private List<FriendsInfoBean> FriendsInfo;

        public int getRes() {
            return res;
        }

        public List<FriendsInfoBean> getFriendsInfo() {
            return FriendsInfo;
        }

        /**
         * Static as well, so list entries can be created on their own without a ResultBean.
         */
        public static class FriendsInfoBean {

            /**
             * 1 picture, 2 post, 3 video; Id is the id of that picture, post or video.
             */
            private int Ftype;
            private int Id;
            private String UserName;
            private String Picture;
            private String ImageUrl1;
            private String Title;
            private String Content;
            private int scnum;
            private int IsDz;
            private int IsSc;
            private String AddedDate;

            public int getFtype() {
                return Ftype;
            }

            public int getId() {
                return Id;
            }

            public String getUserName() {
                return UserName;
            }

            public String getPicture() {
                return Picture;
            }

            public String getImageUrl1() {
                return ImageUrl1;
            }

            public String getTitle() {
                return Title;
            }

            public String getContent() {
                return Content;
            }

            public int getScnum() {
                return scnum;
            }

            public int getIsDz() {
                return IsDz;
            }

            /**
             * IsDz and IsSc are the only fields with setters. A shown entry can therefore change
             * these two flags in place without the list being reloaded.
             */
            public void setIsDz(int IsDz) {
                this.IsDz = IsDz;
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
        }
    }
}
