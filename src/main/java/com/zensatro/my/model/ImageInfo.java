/*
 * Adds one read-only int to the inherited fields; GzId stays 0 unless it is filled from outside
 * the class.
 */
package com.zensatro.my.model;

/**
 * A picture post of the community lists, or a row of the follow and fan lists: the same record as
 * ShequDetailPicInfo, plus GzId, the id of the follow.
 */
public class ImageInfo extends ShequDetailPicInfo {
    private int GzId;

    public int getGzId() {
        return GzId;
    }
}
