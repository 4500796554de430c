package com.zensatro.my.model;

/**
 * A category tab of the shop overview: the same record as Category.
 */
public class HomeInfoResultCategory extends Category {
}
