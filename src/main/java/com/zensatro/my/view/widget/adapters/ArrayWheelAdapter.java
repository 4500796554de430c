/*
 * Backs a WheelView with a fixed array, reporting its length as the item count and giving the text
 * of an index.
 */
package com.zensatro.my.view.widget.adapters;

import android.content.Context;

/**
 * Wheel items taken from an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes give an empty string, and a null element gives "null" through
        // String.valueOf.
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : "";
    }
}
