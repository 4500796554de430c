/*
 * Holds a list of ClassifySub entries under list, stored and returned as the same reference.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类，返回数组
 */
public class ClassifiesArrayModel implements Serializable {

    private List<ClassifySub> list;

    public List<ClassifySub> getList() {
        return list;
    }

    public void setList(List<ClassifySub> list) {
        this.list = list;
    }
}
