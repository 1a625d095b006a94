/*
 * Bridges the time picker dialog's time-set callback to a listener that also learns which indexed
 * item the picked AlarmTime belongs to.
 */
package app.callback;

import com.renvolia.framework.mvvvm.view.AIMTimePickerDialog;

import clock.AlarmTime;

public final class IndexedTimePickerListener implements AIMTimePickerDialog.TimeSetListener {

    public interface TimeSetListener {

        void onTimeSet(int index, AlarmTime alarmTime);

    }

    final TimeSetListener listener;

    final int index;

    public IndexedTimePickerListener(TimeSetListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onTimeSet(AlarmTime alarmTime) {
        listener.onTimeSet(index, alarmTime);
    }
}
