/*
 * Cursor adapter that inflates both its item views and its drop-down views from the one layout
 * resource given to the constructor. The class is abstract, so subclasses supply the rest of the
 * adapter behaviour.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutResourceCursorAdapter extends BaseCursorAdapter {
    /**
     * layout id used by {@link #newView}
     */
    private int layoutId;

    /**
     * layout id used by {@link #newDropDownView}
     */
    private int viewLayoutId;

    private LayoutInflater inflater;

    @Deprecated
    public LayoutResourceCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        layoutId = layout;
        viewLayoutId = layout;
        // The inflater is fetched once here, and newView and newDropDownView both reuse it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so the view comes back unattached and parent only supplies its
        // layout params.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(viewLayoutId, parent, false);
    }
}
