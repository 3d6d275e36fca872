/*
 * A subclass of DividerItemDecoration that adds nothing. It passes the orientation and dp margin
 * straight through.
 */
package sellano.goldeye.utils.views;

import android.content.Context;

/**
 * The list divider under the name the home news list uses; see DividerItemDecoration.
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context, int orientation, int margin) {
        super(context, orientation, margin);
    }
}
