/*
 * Binds a scrolling screen of seven weekday rows, Sunday through Saturday, to an
 * AlarmSettingsDaysFragmentVM and the AlarmViewModel it exposes. Each change source sets a bit in
 * mDirtyFlags: the seven per-day LiveData<Boolean> observers, setViewModel, and invalidateAll.
 * requestRebind then leads to executeBindings, which clears the bits and updates only the views
 * whose masks meet them. Titles, style, subtitle and settings go to every included row binding
 * when the view model changes, each row's checked state follows its own day's LiveData, and row
 * indexes 0 to 6 are set only after a full invalidation. Invalidation, lifecycle owner, pending
 * checks and execution are all forwarded to the seven rows.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import alarm2.AlarmViewModel;
import app.ids.BR;
import app.ids.LayoutIds;
import app.settings.model.ColorCode;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.alarmsettingsdays.AlarmSettingsDaysFragmentVM;

/**
 * Data binding for the alarm days settings screen: one included checkable row per weekday.
 */
public class AlarmSettingsDaysFragmentBindingImpl extends AlarmSettingsDaysFragmentBinding {

/**
 * Describes, for each of the container slots 1 to 7, which row layout is included in it and at
 * which binding slot the included binding lands; container i gets slot i + 7.
 */
private static final ViewDataBinding.IncludedLayouts sIncludes;
private static final SparseIntArray sViewsWithIds;
static {
// 15 binding slots: 0 is the scroll view, 1 to 7 are the weekday containers, and 8 to 14 are the
// included row bindings. The public constructor must pass the same count to mapBindings.
sIncludes = new ViewDataBinding.IncludedLayouts(15);
sIncludes.setIncludes(1, new String[]{"alarm_day_check_list_row"}, new int[]{8}, new int[]{LayoutIds.alarmDayCheckListRow});
sIncludes.setIncludes(2, new String[]{"alarm_day_check_list_row"}, new int[]{9}, new int[]{LayoutIds.alarmDayCheckListRow});
sIncludes.setIncludes(3, new String[]{"alarm_day_check_list_row"}, new int[]{10}, new int[]{LayoutIds.alarmDayCheckListRow});
sIncludes.setIncludes(4, new String[]{"alarm_day_check_list_row"}, new int[]{11}, new int[]{LayoutIds.alarmDayCheckListRow});
sIncludes.setIncludes(5, new String[]{"alarm_day_check_list_row"}, new int[]{12}, new int[]{LayoutIds.alarmDayCheckListRow});
sIncludes.setIncludes(6, new String[]{"alarm_day_check_list_row"}, new int[]{13}, new int[]{LayoutIds.alarmDayCheckListRow});
sIncludes.setIncludes(7, new String[]{"alarm_day_check_list_row"}, new int[]{14}, new int[]{LayoutIds.alarmDayCheckListRow});
// No views are looked up by id; every referenced view comes from the layout's own slots or from
// the include table above.
sViewsWithIds = null;
}
private final android.widget.ScrollView scrollView;
private final android.widget.LinearLayout sundayContainer;
/**
 * Each row is held as a CheckableTextBinding and registered as a contained binding in the
 * constructor.
 */
private final CheckableTextBinding sundayRow;
private final android.widget.LinearLayout mondayContainer;
private final CheckableTextBinding mondayRow;
private final android.widget.LinearLayout tuesdayContainer;
private final CheckableTextBinding tuesdayRow;
private final android.widget.LinearLayout wednesdayContainer;
private final CheckableTextBinding wednesdayRow;
private final android.widget.LinearLayout thursdayContainer;
private final CheckableTextBinding thursdayRow;
private final android.widget.LinearLayout fridayContainer;
private final CheckableTextBinding fridayRow;
private final android.widget.LinearLayout saturdayContainer;
private final CheckableTextBinding saturdayRow;
/**
 * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x100
 * before the first bind. Bits 0 to 6 are the per-day LiveData changes in the order listed below,
 * 0x80 is a new view model and 0x100 is a full invalidation.
 */
private  long mDirtyFlags = -1L;
/* flag mapping
        flag 0 (0x1L): viewModel.alarmSettingsVm.tuesday
        flag 1 (0x2L): viewModel.alarmSettingsVm.saturday
        flag 2 (0x4L): viewModel.alarmSettingsVm.monday
        flag 3 (0x8L): viewModel.alarmSettingsVm.sunday
        flag 4 (0x10L): viewModel.alarmSettingsVm.friday
        flag 5 (0x20L): viewModel.alarmSettingsVm.wednesday
        flag 6 (0x40L): viewModel.alarmSettingsVm.thursday
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/

public AlarmSettingsDaysFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Collects the 15 views and included bindings into an array, indexed as described for
    // sIncludes, and hands it to the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
}
private AlarmSettingsDaysFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 is the number of observable field slots; slots 0 to 6 are the weekday LiveData
    // registrations that onFieldChange switches on.
    super(bindingComponent, root, 7
        );
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.sundayContainer = (android.widget.LinearLayout) bindings[1];
    this.sundayContainer.setTag(null);
    // Slot 8 holds the binding inflated by the include in container slot 1, so the Sunday row sits
    // inside sundayContainer; the other days follow the same i to i + 7 pairing.
    this.sundayRow = (CheckableTextBinding) bindings[8];
    setContainedBinding(this.sundayRow);
    this.mondayContainer = (android.widget.LinearLayout) bindings[2];
    this.mondayContainer.setTag(null);
    this.mondayRow = (CheckableTextBinding) bindings[9];
    setContainedBinding(this.mondayRow);
    this.tuesdayContainer = (android.widget.LinearLayout) bindings[3];
    this.tuesdayContainer.setTag(null);
    this.tuesdayRow = (CheckableTextBinding) bindings[10];
    setContainedBinding(this.tuesdayRow);
    this.wednesdayContainer = (android.widget.LinearLayout) bindings[4];
    this.wednesdayContainer.setTag(null);
    this.wednesdayRow = (CheckableTextBinding) bindings[11];
    setContainedBinding(this.wednesdayRow);
    this.thursdayContainer = (android.widget.LinearLayout) bindings[5];
    this.thursdayContainer.setTag(null);
    this.thursdayRow = (CheckableTextBinding) bindings[12];
    setContainedBinding(this.thursdayRow);
    this.fridayContainer = (android.widget.LinearLayout) bindings[6];
    this.fridayContainer.setTag(null);
    this.fridayRow = (CheckableTextBinding) bindings[13];
    setContainedBinding(this.fridayRow);
    this.saturdayContainer = (android.widget.LinearLayout) bindings[7];
    this.saturdayContainer.setTag(null);
    this.saturdayRow = (CheckableTextBinding) bindings[14];
    setContainedBinding(this.saturdayRow);
    // Stores this binding on the root view.
    setRootTag(root);
    // Schedules the first bind with the full-invalidation bit, which is the only path that sets
    // the row indexes.
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // Assignment rather than OR: 0x100 alone meets every mask in executeBindings, so all
            // blocks run on the next pass and any finer bits would add nothing.
            mDirtyFlags = 0x100L;
    }
    // Each included row is invalidated as well, because its dirty state is kept apart from this
    // binding's flags.
    sundayRow.invalidateAll();
    mondayRow.invalidateAll();
    tuesdayRow.invalidateAll();
    wednesdayRow.invalidateAll();
    thursdayRow.invalidateAll();
    fridayRow.invalidateAll();
    saturdayRow.invalidateAll();
    // Posts one rebind for the whole tree; executeBindings runs the rows' own bindings at its end.
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit set here, even a single day bit, means work remains; the read is locked like the
        // writes in the setters and change handlers.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The rows are asked only when this binding is clean, in Sunday to Saturday order, and the
    // check stops at the first row with pending work.
    if (sundayRow.hasPendingBindings()) {
        return true;
    }
    if (mondayRow.hasPendingBindings()) {
        return true;
    }
    if (tuesdayRow.hasPendingBindings()) {
        return true;
    }
    if (wednesdayRow.hasPendingBindings()) {
        return true;
    }
    if (thursdayRow.hasPendingBindings()) {
        return true;
    }
    if (fridayRow.hasPendingBindings()) {
        return true;
    }
    if (saturdayRow.hasPendingBindings()) {
        return true;
    }
    // False only when this binding and all seven rows are clean.
    return false;
}

@Override
public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Each row receives the same owner as this binding, so the rows and the screen share one
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    sundayRow.setLifecycleOwner(lifecycleOwner);
    mondayRow.setLifecycleOwner(lifecycleOwner);
    tuesdayRow.setLifecycleOwner(lifecycleOwner);
    wednesdayRow.setLifecycleOwner(lifecycleOwner);
    thursdayRow.setLifecycleOwner(lifecycleOwner);
    fridayRow.setLifecycleOwner(lifecycleOwner);
    saturdayRow.setLifecycleOwner(lifecycleOwner);
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 Tuesday, 1 Saturday, 2
    // Monday, 3 Sunday, 4 Friday, 5 Wednesday, 6 Thursday.
    switch (localFieldId) {
        case 0 :
            return onChangeRowState0((MutableLiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeRowState1((MutableLiveData<Boolean>) object, fieldId);
        case 2 :
            return onChangeRowState2((MutableLiveData<Boolean>) object, fieldId);
        case 3 :
            return onChangeRowState3((MutableLiveData<Boolean>) object, fieldId);
        case 4 :
            return onChangeRowState4((MutableLiveData<Boolean>) object, fieldId);
        case 5 :
            return onChangeRowState5((MutableLiveData<Boolean>) object, fieldId);
        case 6 :
            return onChangeRowState6((MutableLiveData<Boolean>) object, fieldId);
    }
    // An unknown slot is ignored and reports no change, so no rebind is requested.
    return false;
}
/**
 * Only the whole-object change id BR.all marks the day dirty, and returning true asks for a
 * rebind. Example: Tuesday's value changes, bit 0x1 is set, and the next executeBindings runs only
 * the 0x181 block and updates only tuesdayRow's checked state.
 */
private boolean onChangeRowState0(MutableLiveData<Boolean> viewModelAlarmSettingsVmTuesday, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
        }
    }
    return false;
}
/**
 * Saturday's slot 1 maps to bit 0x2, which the 0x182 masks read back.
 */
private boolean onChangeRowState1(MutableLiveData<Boolean> viewModelAlarmSettingsVmSaturday, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
        }
    }
    return false;
}
/**
 * Monday's slot 2 maps to bit 0x4, which the 0x184 masks read back.
 */
private boolean onChangeRowState2(MutableLiveData<Boolean> viewModelAlarmSettingsVmMonday, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
        }
    }
    return false;
}
/**
 * Sunday's slot 3 maps to bit 0x8, which the 0x188 masks read back.
 */
private boolean onChangeRowState3(MutableLiveData<Boolean> viewModelAlarmSettingsVmSunday, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
        }
    }
    return false;
}
/**
 * Friday's slot 4 maps to bit 0x10, which the 0x190 masks read back.
 */
private boolean onChangeRowState4(MutableLiveData<Boolean> viewModelAlarmSettingsVmFriday, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
        }
    }
    return false;
}
/**
 * Wednesday's slot 5 maps to bit 0x20, which the 0x1a0 masks read back.
 */
private boolean onChangeRowState5(MutableLiveData<Boolean> viewModelAlarmSettingsVmWednesday, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
        }
    }
    return false;
}
/**
 * Thursday's slot 6 maps to bit 0x40, which the 0x1c0 masks read back.
 */
private boolean onChangeRowState6(MutableLiveData<Boolean> viewModelAlarmSettingsVmThursday, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
        }
    }
    return false;
}

@Override
public void setViewModel(AlarmSettingsDaysFragmentVM viewModel) {
    // The field is written before the flag, so a pass triggered by the flag reads the new view
    // model. Bit 0x80 is in every mask except the index block, so titles, style, settings and
    // every day's checked state are recomputed while the indexes are kept.
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    // Notifies observers of this binding's own viewModel property, then schedules the rebind.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the flags in one locked step means a change that arrives while views
        // are being updated sets a fresh bit and produces another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once into a local so the whole pass works with a single view model.
    AlarmSettingsDaysFragmentVM viewModel = this.viewModel;
    // Derived values start null and stay null when any link in the chain is missing, so the views
    // are then bound to null rather than skipped.
    Languages.Language.Strings viewModelStrings = null;
    Styles.Style viewModelStyle = null;
    ColorCode viewModelPrimaryColor = null;
    AlarmViewModel viewModelAlarmSettingsVm = null;
    String viewModelPrimaryBackgroundColor = null;
    String viewModelPrimaryMainColor = null;
    String viewModelStringsDaySunday = null;
    String viewModelStringsDayMonday = null;
    String viewModelStringsDayTuesday = null;
    String viewModelStringsDayWednesday = null;
    String viewModelStringsDayThursday = null;
    String viewModelStringsDayFriday = null;
    String viewModelStringsDaySaturday = null;
    Boolean viewModelAlarmSettingsVmSundayGetValue = null;
    Boolean viewModelAlarmSettingsVmMondayGetValue = null;
    Boolean viewModelAlarmSettingsVmTuesdayGetValue = null;
    Boolean viewModelAlarmSettingsVmWednesdayGetValue = null;
    Boolean viewModelAlarmSettingsVmThursdayGetValue = null;
    Boolean viewModelAlarmSettingsVmFridayGetValue = null;
    Boolean viewModelAlarmSettingsVmSaturdayGetValue = null;

    // 0x1ff is the union of all nine bits. When no bit is set nothing is read or bound here, but
    // the rows are still executed at the end.
    if ((dirtyFlags & 0x1ffL) != 0) {
        // Strings, style and primary color are read only on a view-model change (0x80) or a full
        // invalidation (0x100), not on a single day's change.
        if ((dirtyFlags & 0x180L) != 0) {
                if (viewModel != null) {
                    viewModelStrings = viewModel.getStrings();
                    viewModelStyle = viewModel.getStyle();
                    viewModelPrimaryColor = viewModel.getPrimaryColor();
                }
                if (viewModelStrings != null) {
                    viewModelStringsDayThursday = viewModelStrings.getDay_thursday();
                    viewModelStringsDaySaturday = viewModelStrings.getDay_saturday();
                    viewModelStringsDayMonday = viewModelStrings.getDay_monday();
                    viewModelStringsDayFriday = viewModelStrings.getDay_friday();
                    viewModelStringsDaySunday = viewModelStrings.getDay_sunday();
                    viewModelStringsDayTuesday = viewModelStrings.getDay_tuesday();
                    viewModelStringsDayWednesday = viewModelStrings.getDay_wednesday();
                }
                if (viewModelStyle != null) {
                    viewModelPrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
                }
                if (viewModelPrimaryColor != null) {
                    viewModelPrimaryMainColor = viewModelPrimaryColor.getColor();
                }
        }
        // The settings view model is read on every pass that gets here, since each day block below
        // needs it even when only that day's bit is set.
        if (viewModel != null) {
            viewModelAlarmSettingsVm = viewModel.getAlarmSettingsVm();
        }
        // 0x181 is Tuesday's bit plus 0x80 and 0x100, so Tuesday is re-read on its own change or
        // when the whole source changes; each day block below follows this pattern.
        if ((dirtyFlags & 0x181L) != 0) {
            LiveData<Boolean> viewModelAlarmSettingsVmTuesday = null;
            if (viewModelAlarmSettingsVm != null) {
                viewModelAlarmSettingsVmTuesday = viewModelAlarmSettingsVm.getTuesday();
            }
            // Registers the current Tuesday LiveData, possibly null, in slot 0 so that its later
            // changes come back through onFieldChange case 0 as bit 0x1.
            updateLiveDataRegistration(0, viewModelAlarmSettingsVmTuesday);
            if (viewModelAlarmSettingsVmTuesday != null) {
                // getValue can be null when no value has been set, and the row then receives null.
                viewModelAlarmSettingsVmTuesdayGetValue = viewModelAlarmSettingsVmTuesday.getValue();
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {
            LiveData<Boolean> viewModelAlarmSettingsVmSaturday = null;
            if (viewModelAlarmSettingsVm != null) {
                viewModelAlarmSettingsVmSaturday = viewModelAlarmSettingsVm.getSaturday();
            }
            updateLiveDataRegistration(1, viewModelAlarmSettingsVmSaturday);
            if (viewModelAlarmSettingsVmSaturday != null) {
                viewModelAlarmSettingsVmSaturdayGetValue = viewModelAlarmSettingsVmSaturday.getValue();
            }
        }
        if ((dirtyFlags & 0x184L) != 0) {
            LiveData<Boolean> viewModelAlarmSettingsVmMonday = null;
            if (viewModelAlarmSettingsVm != null) {
                viewModelAlarmSettingsVmMonday = viewModelAlarmSettingsVm.getMonday();
            }
            updateLiveDataRegistration(2, viewModelAlarmSettingsVmMonday);
            if (viewModelAlarmSettingsVmMonday != null) {
                viewModelAlarmSettingsVmMondayGetValue = viewModelAlarmSettingsVmMonday.getValue();
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {
            LiveData<Boolean> viewModelAlarmSettingsVmSunday = null;
            if (viewModelAlarmSettingsVm != null) {
                viewModelAlarmSettingsVmSunday = viewModelAlarmSettingsVm.getSunday();
            }
            updateLiveDataRegistration(3, viewModelAlarmSettingsVmSunday);
            if (viewModelAlarmSettingsVmSunday != null) {
                viewModelAlarmSettingsVmSundayGetValue = viewModelAlarmSettingsVmSunday.getValue();
            }
        }
        if ((dirtyFlags & 0x190L) != 0) {
            LiveData<Boolean> viewModelAlarmSettingsVmFriday = null;
            if (viewModelAlarmSettingsVm != null) {
                viewModelAlarmSettingsVmFriday = viewModelAlarmSettingsVm.getFriday();
            }
            updateLiveDataRegistration(4, viewModelAlarmSettingsVmFriday);
            if (viewModelAlarmSettingsVmFriday != null) {
                viewModelAlarmSettingsVmFridayGetValue = viewModelAlarmSettingsVmFriday.getValue();
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            LiveData<Boolean> viewModelAlarmSettingsVmWednesday = null;
            if (viewModelAlarmSettingsVm != null) {
                viewModelAlarmSettingsVmWednesday = viewModelAlarmSettingsVm.getWednesday();
            }
            updateLiveDataRegistration(5, viewModelAlarmSettingsVmWednesday);
            if (viewModelAlarmSettingsVmWednesday != null) {
                viewModelAlarmSettingsVmWednesdayGetValue = viewModelAlarmSettingsVmWednesday.getValue();
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            LiveData<Boolean> viewModelAlarmSettingsVmThursday = null;
            if (viewModelAlarmSettingsVm != null) {
                viewModelAlarmSettingsVmThursday = viewModelAlarmSettingsVm.getThursday();
            }
            updateLiveDataRegistration(6, viewModelAlarmSettingsVmThursday);
            if (viewModelAlarmSettingsVmThursday != null) {
                viewModelAlarmSettingsVmThursdayGetValue = viewModelAlarmSettingsVmThursday.getValue();
            }
        }
    }
    // View-model values go to all seven rows together; every row gets the same settings, style and
    // subtitle, and only the title differs.
    if ((dirtyFlags & 0x180L) != 0) {
        // The color adapter applies the background to the scroll view, with null when the style is
        // missing.
        ColorBindingAdapters.setBackgroundColor(this.scrollView, viewModelPrimaryBackgroundColor);
        this.sundayRow.setTitle(viewModelStringsDaySunday);
        this.sundayRow.setSettings(viewModelAlarmSettingsVm);
        this.sundayRow.setStyle(viewModelStyle);
        this.sundayRow.setSubtitle(viewModelPrimaryMainColor);
        this.mondayRow.setTitle(viewModelStringsDayMonday);
        this.mondayRow.setSettings(viewModelAlarmSettingsVm);
        this.mondayRow.setStyle(viewModelStyle);
        this.mondayRow.setSubtitle(viewModelPrimaryMainColor);
        this.tuesdayRow.setTitle(viewModelStringsDayTuesday);
        this.tuesdayRow.setSettings(viewModelAlarmSettingsVm);
        this.tuesdayRow.setStyle(viewModelStyle);
        this.tuesdayRow.setSubtitle(viewModelPrimaryMainColor);
        this.wednesdayRow.setTitle(viewModelStringsDayWednesday);
        this.wednesdayRow.setSettings(viewModelAlarmSettingsVm);
        this.wednesdayRow.setStyle(viewModelStyle);
        this.wednesdayRow.setSubtitle(viewModelPrimaryMainColor);
        this.thursdayRow.setTitle(viewModelStringsDayThursday);
        this.thursdayRow.setSettings(viewModelAlarmSettingsVm);
        this.thursdayRow.setStyle(viewModelStyle);
        this.thursdayRow.setSubtitle(viewModelPrimaryMainColor);
        this.fridayRow.setTitle(viewModelStringsDayFriday);
        this.fridayRow.setSettings(viewModelAlarmSettingsVm);
        this.fridayRow.setStyle(viewModelStyle);
        this.fridayRow.setSubtitle(viewModelPrimaryMainColor);
        this.saturdayRow.setTitle(viewModelStringsDaySaturday);
        this.saturdayRow.setSettings(viewModelAlarmSettingsVm);
        this.saturdayRow.setStyle(viewModelStyle);
        this.saturdayRow.setSubtitle(viewModelPrimaryMainColor);
    }
    // Indexes 0 (Sunday) to 6 (Saturday) are constant, so they are set only on a full invalidation
    // and not on a view-model change.
    if ((dirtyFlags & 0x100L) != 0) {
        this.sundayRow.setIndex(0);
        this.mondayRow.setIndex(1);
        this.tuesdayRow.setIndex(2);
        this.wednesdayRow.setIndex(3);
        this.thursdayRow.setIndex(4);
        this.fridayRow.setIndex(5);
        this.saturdayRow.setIndex(6);
    }
    // Each row's checked state uses the same mask as the block that read its value, so a row is
    // touched only when that value was refreshed.
    if ((dirtyFlags & 0x188L) != 0) {
        this.sundayRow.setChecked(viewModelAlarmSettingsVmSundayGetValue);
    }
    if ((dirtyFlags & 0x184L) != 0) {
        this.mondayRow.setChecked(viewModelAlarmSettingsVmMondayGetValue);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        this.tuesdayRow.setChecked(viewModelAlarmSettingsVmTuesdayGetValue);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        this.wednesdayRow.setChecked(viewModelAlarmSettingsVmWednesdayGetValue);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        this.thursdayRow.setChecked(viewModelAlarmSettingsVmThursdayGetValue);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        this.fridayRow.setChecked(viewModelAlarmSettingsVmFridayGetValue);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        this.saturdayRow.setChecked(viewModelAlarmSettingsVmSaturdayGetValue);
    }
    // The rows are executed after all the setters above, so each one binds the title, style and
    // checked state from this pass. This runs on every pass, which lets rows with their own
    // pending work catch up.
    ViewDataBinding.executeBindingsOn(this.sundayRow);
    ViewDataBinding.executeBindingsOn(this.mondayRow);
    ViewDataBinding.executeBindingsOn(this.tuesdayRow);
    ViewDataBinding.executeBindingsOn(this.wednesdayRow);
    ViewDataBinding.executeBindingsOn(this.thursdayRow);
    ViewDataBinding.executeBindingsOn(this.fridayRow);
    ViewDataBinding.executeBindingsOn(this.saturdayRow);
}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel variable is known here; any other id returns false, so the caller can
    // tell that the variable was not applied.
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((AlarmSettingsDaysFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
