package com.evmerio.namepoem;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView that the result screens fill with the poem's text while they draw it.
 */
public class TextFitTextView extends TextView {

    public TextFitTextView(Context context) {
        super(context);
    }
}
