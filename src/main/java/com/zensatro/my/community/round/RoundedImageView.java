/*
 * A subclass that adds nothing; its (Context, AttributeSet) constructor lets layouts inflate it
 * under this package's name.
 */
package com.zensatro.my.community.round;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The community screens' name for the round avatar view.
 */
public class RoundedImageView extends com.zensatro.my.view.round.RoundedImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
