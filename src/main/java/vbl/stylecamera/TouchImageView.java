/*
 * An ImageView with the platform's three view constructors and no behaviour of its own, so it can
 * be built in code or inflated from a layout.
 */
package vbl.stylecamera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One cell of a collage layout.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
