/*
 * Wraps a TextChangeCallback as a Kotlin Function0, so each invoke() returns the callback's Unit
 * result for the index captured at construction.
 */
package app.click;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class TextChangeListener implements Function0 {
    final TextChangeCallback source;
    final int index;

    public interface TextChangeCallback {
        Unit provide(int index);
    }

    public TextChangeListener(TextChangeCallback source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        return source.provide(index);
    }
}
