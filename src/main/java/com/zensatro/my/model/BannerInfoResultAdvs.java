/*
 * One banner with title, description, picture URL and link URL, Serializable so banners can be
 * passed whole between screens.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BannerInfoResultAdvs implements Serializable {
    private String title;
    private String description;
    private String pic;
    private String url;

    /**
     * Leaves every field null, while the four-argument constructor fills them all. Only pic and
     * url have getters.
     */
    public BannerInfoResultAdvs() {
    }

    public BannerInfoResultAdvs(String title, String description, String pic, String url) {
        this.title = title;
        this.description = description;
        this.pic = pic;
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    /**
     * A link of the form "class_<categoryId>" opens that category.
     */
    public String getUrl() {
        return url;
    }
}
