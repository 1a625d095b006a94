/*
 * Turns a stop callback into an index-carrying call, so one IndexHandler can serve many items.
 */
package app.callback;

import listener.OnStopListener;

public final class IndexedAction implements OnStopListener {

    public interface IndexHandler {

        void handle(int index);

    }

    final IndexHandler listener;

    final int index;

    public IndexedAction(IndexHandler listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onStop() {
        // The index is the one fixed at construction.
        listener.handle(index);
    }

}
