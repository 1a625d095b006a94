/*
 * Turns a View click into a ClickCallback call that also passes the position fixed at
 * construction, so one callback can serve many views.
 */
package app.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ClickCallback handler;
    final int position;

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    public ClickListener(ClickCallback handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        handler.onItemClick(position, view);
    }
}
