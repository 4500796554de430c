/*
 * Serializable, read-only message with a title, content and creation time. Callers must parse
 * createdAt themselves before comparing or formatting it.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * createdAt is epoch seconds as text.
 */
public class Messages implements Serializable {
    private String title;
    private String content;
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
