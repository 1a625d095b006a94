/*
 * Adapts a start callback so a shared IndexListener receives the index captured when this object
 * was built.
 */
package app.callback;

import listener.OnStartListener;

public final class IndexedRunnable implements OnStartListener {

    public interface IndexListener {

        void onIndex(int index);

    }

    final IndexListener listener;

    final int index;

    public IndexedRunnable(IndexListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onStart() {
        listener.onIndex(index);
    }

}
