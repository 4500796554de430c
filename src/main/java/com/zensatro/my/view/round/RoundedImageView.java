/*
 * Adds no drawing or state of its own to CircleImageView and offers only the attribute constructor
 * that layout inflation calls.
 */
package com.zensatro.my.view.round;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round avatar; the drawing is the served CircleImageView's.
 */
public class RoundedImageView extends CircleImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
