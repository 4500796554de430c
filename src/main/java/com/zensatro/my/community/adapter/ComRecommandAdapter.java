/*
 * Shows each string of recommend as the text of one built-in simple_list_item_1 row, with
 * ArrayAdapter doing all the display work.
 */
package com.zensatro.my.community.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Recommended entries under a discussion, one text row each.
 */
public class ComRecommandAdapter extends ArrayAdapter<String> {

    public ComRecommandAdapter(Activity context, List<String> recommend) {
        super(context, android.R.layout.simple_list_item_1, recommend);
    }
}
