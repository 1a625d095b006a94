/*
 * Holds one Integer LiveData chosen at construction: ActiveOneLiveData when a_2.a returns true for
 * the context, otherwise a CarConnectionTypeLiveData built from that context.
 */
package app.meldavia;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.Objects;

public final class CarModeLiveData {
    private final LiveData<Integer> liveData;

    public CarModeLiveData(Context context) {
        Objects.requireNonNull(context);
        this.liveData = androidx.car.app.utils.a_2.a(context) ? new ActiveOneLiveData() : new CarConnectionTypeLiveData(context);
    }

    public LiveData<Integer> getLiveData() {
        return this.liveData;
    }
}
