package com.zensatro.my.model;

/**
 * An advert of the shop overview: the same record as BannerInfoResultAdvs (pic, url).
 */
public class HomeInfoResultAdvs extends BannerInfoResultAdvs {
}
