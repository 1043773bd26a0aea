// Stand-in for fafaldo's FABToolbarLayout (com.github.fafaldo:fab-toolbar): not served on Maven Central.
// BaseGuiColapsing only finds it by id and shows or hides it, so it is a plain container for the
// floating button's toolbar (no morph animation).
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FABToolbarLayout extends FrameLayout {

    public FABToolbarLayout(Context context) {
        super(context);
    }

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
