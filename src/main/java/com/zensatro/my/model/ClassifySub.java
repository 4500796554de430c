package com.zensatro.my.model;

/**
 * A sub-category: the same record as Category (cid, name, icon, subs), one level down the tree.
 */
public class ClassifySub extends Category {
}
