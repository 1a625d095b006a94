/*
 * Forwards a compound button's checked-change callback to one shared CheckedListener, adding the
 * position fixed at construction to the button and its new state.
 */
package app.callback;

import android.widget.CompoundButton;

public final class IndexedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedListener {

        void onCheckedChange(int index, CompoundButton buttonView, boolean isChecked);

    }

    final CheckedListener listener;

    final int index;

    public IndexedCheckedChangeListener(CheckedListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The index is not read from the button, so recycling the button needs a new listener.
        listener.onCheckedChange(index, buttonView, isChecked);
    }

}
