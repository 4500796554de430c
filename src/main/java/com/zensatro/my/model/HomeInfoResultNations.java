/*
 * Serializable nation record with an int id, a name and two picture strings, all settable.
 * NationResNations extends it unchanged, so a field added or changed here also changes that class.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class HomeInfoResultNations implements Serializable {
    private int nid;
    private String name;
    private String flagPic;
    private String fqPic;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlagPic() {
        return flagPic;
    }

    public void setFlagPic(String flagPic) {
        this.flagPic = flagPic;
    }

    public String getFqPic() {
        return fqPic;
    }

    public void setFqPic(String fqPic) {
        this.fqPic = fqPic;
    }
}
