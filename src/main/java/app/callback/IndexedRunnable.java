package app.callback;

import listeners.OnStartListener;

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
    public void run() {
        listener.onIndex(index);
    }

}
