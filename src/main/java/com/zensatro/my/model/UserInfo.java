package com.zensatro.my.model;

//用户信息
public class UserInfo {

}
