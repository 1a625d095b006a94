/*
 * Turns a plain view click into an item click carrying the position bound at construction, so one
 * ClickListener can serve every row.
 */
package app.callback;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public interface ClickListener {

        void onItemClick(int position, View view);

    }

    final ClickListener listener;

    final int index;

    public IndexedClickListener(ClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(index, view);
    }

}
