/*
 * Serializable, read-only topic record: an int id, a title, a title tag and a picture string.
 * Nothing in the class assigns them.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class HomeInfoResultTopics implements Serializable {
    private int tid;
    private String title;
    private String titleTag;
    private String pic;

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTag() {
        return titleTag;
    }

    public String getPic() {
        return pic;
    }
}
