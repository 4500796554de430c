package com.zensatro.my.model;

/**
 * A nation of /getNationList: the same record as HomeInfoResultNations.
 */
public class NationResNations extends HomeInfoResultNations {
}
