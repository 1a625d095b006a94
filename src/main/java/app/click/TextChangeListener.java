package app.click;

import kotlin.jvm.functions.Function0;

import core.Fragment2;

public final class TextChangeListener implements Function0 {
    final TextChangeCallback source;
    final int index;

    public interface TextChangeCallback {
        Fragment2 provide(int index);
    }

    public TextChangeListener(TextChangeCallback source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Fragment2 invoke() {
        return source.provide(index);
    }
}
