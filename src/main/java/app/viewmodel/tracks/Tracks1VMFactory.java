/*
 * Creates a new Tracks1VM on every call, without setting any fields.
 */
package app.viewmodel.tracks;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM;

import provider.Provider;

public final class Tracks1VMFactory implements Provider {
    public static Tracks1VM create() {
        return new Tracks1VM();
    }
}
