/*
 * Groups the lists of advs, categories, nations and topics with an int res in one serializable
 * bean. Setters store the given lists by reference, and getters hand those same references back.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class HomeInfoResult implements Serializable{
    private List<HomeInfoResultAdvs> advs;
    private List<HomeInfoResultCategory> category;
    private List<HomeInfoResultNations> nations;
    /**
     * An int, so it reads 0 when never set, unlike the list fields, which stay null.
     */
    private int res;
    private List<HomeInfoResultTopics> topics;

    public void setAdvs(List<HomeInfoResultAdvs> advs) {
        this.advs = advs;
    }

    public List<HomeInfoResultAdvs> getAdvs() {
        return advs;
    }

    public void setCategory(List<HomeInfoResultCategory> category) {
        this.category = category;
    }

    public List<HomeInfoResultCategory> getCategory() {
        return category;
    }

    public void setNations(List<HomeInfoResultNations> nations) {
        this.nations = nations;
    }

    public List<HomeInfoResultNations> getNations() {
        return nations;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }

    public void setTopics(List<HomeInfoResultTopics> topics) {
        this.topics = topics;
    }

    public List<HomeInfoResultTopics> getTopics() {
        return topics;
    }

    @Override
    public String toString() {
        return "HomeInfoResult{" +
                "advs=" + advs +
                ", category=" + category +
                ", nations=" + nations +
                ", res=" + res +
                ", topics=" + topics +
                '}';
    }
}
