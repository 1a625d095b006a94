/*
 * Web view subclass that registers itself as its own touch listener. It rewrites the x of each
 * single-finger event to where the finger went down, so gestures reach the view as purely
 * vertical.
 */
package app.home.sections;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.bindings.NestedScrollWebView;

public class TouchGuardScrollView extends NestedScrollWebView implements View.OnTouchListener {

    /**
     * X of the most recent ACTION_DOWN; it stays 0 until the first one arrives.
     */
    private float m_nLastX;


    public TouchGuardScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setUp();
    }

    private void setUp() {
        setOnTouchListener(this);
        setHorizontalScrollBarEnabled(false);
    }

    // Pins the touch to its down x so the view only scrolls vertically; multi-touch is consumed.
    @Override
    public boolean onTouch(View vView, MotionEvent mtEvent) {
        if (mtEvent.getPointerCount() > 1) {
            // Returning true consumes every multi-pointer event, pointer up and down included, so
            // the switch below only sees single-pointer actions with no index bits.
            return true;
        }

        switch (mtEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_nLastX = mtEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // Horizontal travel becomes zero before the view's own handling sees the event.
                mtEvent.setLocation(m_nLastX, mtEvent.getY());
                break;
        }
        // Returning false lets the view's normal touch handling process the rewritten event.
        return false;
    }

}
