/*
 * Serializable holder for a single list of GoodsInfoResInfo, stored and returned by reference and
 * null until setInfoList runs.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class NormsModel implements Serializable {
    private List<GoodsInfoResInfo> infoList;

    public List<GoodsInfoResInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<GoodsInfoResInfo> infoList) {
        this.infoList = infoList;
    }
}
