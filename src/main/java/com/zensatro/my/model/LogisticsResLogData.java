/*
 * Read-only pair of strings, context and time, both kept as unparsed text.
 */
package com.zensatro.my.model;

public class LogisticsResLogData {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
