/*
 * Read-only product entry. The prices and both dates are strings, while pid and buyCounts are
 * ints. Callers must parse startDate and endDate as seconds and multiply them by 1000 before
 * comparing them with Java millisecond times.
 */
package com.zensatro.my.model;

/**
 * startDate and endDate are epoch seconds as text.
 */
public class RGBIRProducts {
    private int pid;
    private String name;
    private String pic;
    private String price;
    private String originalPrice;
    private int buyCounts;
    private String startDate;
    private String endDate;

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getBuyCounts() {
        return buyCounts;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
