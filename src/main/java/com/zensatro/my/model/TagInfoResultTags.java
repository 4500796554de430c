/*
 * Read-only tag pair: an int tagId and its tagName string.
 */
package com.zensatro.my.model;

public class TagInfoResultTags {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
