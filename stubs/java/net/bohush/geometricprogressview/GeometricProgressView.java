// Stand-in for geometricprogressview's GeometricProgressView (library not served by the registry):
// a plain indeterminate progress spinner; callers only show and hide it.
package net.bohush.geometricprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GeometricProgressView extends ProgressBar {

    public GeometricProgressView(Context context) {
        super(context);
    }

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
