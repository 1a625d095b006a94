/*
 * Integer LiveData whose only override, h(), passes the constant 1 to m.
 */
package app.meldavia;

import androidx.lifecycle.LiveData;

final class ActiveOneLiveData extends LiveData<Integer> {
    @Override
    protected void h() {
        m(1);
    }
}
