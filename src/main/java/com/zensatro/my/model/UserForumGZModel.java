package com.zensatro.my.model;

/**
 * The reply of /shequgetGuanzhus and /shequgetFans: the same record as GuanZhusBean.
 */
public class UserForumGZModel extends GuanZhusBean {
}
