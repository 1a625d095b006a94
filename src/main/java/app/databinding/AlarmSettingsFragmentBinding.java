/*
 * Binds the alarm settings screen to an AlarmSettingsFragmentVM and its AlarmViewModel. It pushes
 * style, localized strings, alarm time, enabled state and snooze state into plain views and into
 * two included setting rows, and sends user input back to the view model. Setters, LiveData change
 * callbacks and invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the instance lock and updates only the views whose masks
 * intersect them. Four indexed listener objects route check, click and time-set events into
 * onCheckedChange, onItemClick and onTimeSet by source id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.IndexedCheckedChangeListener;
import app.callback.IndexedClickListener;
import app.callback.IndexedTimePickerListener;
import app.settings.model.ColorCode;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMTimePickerDialog;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.AlarmSettingsFragmentVM;
import alarm2.AlarmViewModel;
import app.ids.BR;
import app.ids.LayoutIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import clock.AlarmTime;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.ListBindingAdapters;
import app.ui.bindings.TextViewBindings;
import colors.ColorParser;

/**
 * Implements the three indexed listener interfaces so each callback built in the constructor
 * reports back here with its own source id: 1 and 3 for checked changes, 2 for the click, 4 for
 * the time picker.
 */
public class AlarmSettingsFragmentBinding extends AlarmSettingsFragmentBindingBase implements IndexedCheckedChangeListener.CheckedListener, IndexedClickListener.ClickListener, IndexedTimePickerListener.TimeSetListener {

    /**
     * Describes the two setting_row includes and where their bindings land in the 16-slot array
     * that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final AIMTimePickerDialog.TimeSetListener mCallback4;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback3;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final AimTextView mboundView11;
    @NonNull
    private final AimTextView mboundView12;
    @NonNull
    private final AIMImageView mboundView13;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView8;
    /**
     * Pending-work bits: 1 and 2 for the included rows, 4 repeat label, 8 alarm time, 16 snooze
     * minutes, 32 enabled, 64 view model, 128 full rebind. Bits 256 to 8192 are only ever set on
     * the local copy in executeBindings, to record which way a boolean went. The field starts at
     * -1 (every bit set) until the constructor's invalidateAll replaces it with 128.
     */
    private long mDirtyFlags = -1L;

    static {
        String[] includeTags = new String[]{"setting_row"};
        int[] includeIds = new int[]{14};
        int[] defaultIds = new int[]{LayoutIds.setting_row};
        // 16 is the total slot count and matches the 16 passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The layout in slot 1 includes setting_row, whose binding is placed in slot 14
        // (contentActions); slot 8 does the same with slot 15 (footerActions).
        sIncludes.setIncludes(1, includeTags, includeIds, defaultIds);
        sIncludes.setIncludes(8, new String[]{"setting_row"}, new int[]{15}, new int[]{LayoutIds.setting_row});
        sViewsWithIds = null;
    }

    public AlarmSettingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns the 16 slots, with the two
        // includes already turned into their own bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private AlarmSettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of locally observed fields, ids 0 to 5, matching the cases in
        // onFieldChange; slots 14 and 15 arrive as SwitchItemBinding instances.
        super(bindingComponent, root, 6, (AIMImageView)bindings[7], (SwitchItemBinding)bindings[14], (LinearLayout)bindings[3], (LinearLayout)bindings[4], (SwitchItemBinding)bindings[15], (AIMTimePickerDialog)bindings[9], (AimTextView)bindings[6], (AimTextView)bindings[5]);
        // Clearing each tag removes the binding marker mapBindings used to find the view.
        this.artwork.setTag(null);
        // Links the included row to this binding so a rebind it asks for is carried out through
        // this parent.
        this.setContainedBinding(this.contentActions);
        this.topPanel.setTag(null);
        this.bottomPanel.setTag(null);
        this.setContainedBinding(this.footerActions);
        this.mboundView9.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (AimTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (AimTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (AIMImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView5.setTag(null);
        this.setRootTag(root);
        // Source ids 1 to 4 are the cases matched in the three callback methods; ids 1 and 3 share
        // one listener type, so only the id tells the enabled row from the snooze row.
        this.mCallback1 = new IndexedCheckedChangeListener(this, 1);
        this.mCallback2 = new IndexedClickListener(this, 2);
        this.mCallback4 = new IndexedTimePickerListener(this, 4);
        this.mCallback3 = new IndexedCheckedChangeListener(this, 3);
        // Sets only the full-rebind bit, so the first executeBindings pass binds every view and
        // attaches the listeners.
        this.invalidateAll();
    }

    /**
     * Reacts only to whole-object notifications (BR._all) from the second included row, marking
     * bit 2; other field ids return false and schedule nothing. No mask in executeBindings tests
     * bit 2, so the row itself is refreshed by executeBindingsOn at the end of that method.
     */
    private boolean onChangeSettingRowTwo(SwitchItemBinding SettingRowTwo, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        return true;
    }

    /**
     * Same as onChangeSettingRowTwo, for the first row and bit 1.
     */
    private boolean onChangeSettingRowOne(SwitchItemBinding SettingRowOne, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        return true;
    }

    /**
     * The enabled LiveData (local id 5) maps to bit 32, which drives the checked state and text
     * color of contentActions.
     */
    private boolean onChangeEnabled(MutableLiveData<Boolean> Enabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 32L;
        }

        return true;
    }

    /**
     * The alarm time LiveData (local id 3) maps to bit 8, which refreshes the picker and the time
     * text.
     */
    private boolean onChangeAlarmTime(MutableLiveData<AlarmTime> AlarmTime, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        return true;
    }

    /**
     * Despite its name, this is the snooze-minutes LiveData (local id 4), mapped to bit 16.
     */
    private boolean onChangeRepeatCount(MutableLiveData<Integer> RepeatCount, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        return true;
    }

    /**
     * The repeat label LiveData of the fragment view model (local id 2) maps to bit 4.
     */
    private boolean onChangeTitle(MutableLiveData<String> Title, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        return true;
    }

    /**
     * True while this binding or either included row still has unapplied changes; the lock is held
     * only while reading this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.contentActions.hasPendingBindings()) {
            return true;
        } else if(this.footerActions.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces all pending bits with 128, which every mask tested in executeBindings includes. It
     * then invalidates both rows so they also rebind fully.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 128L;
        }

        this.contentActions.invalidateAll();
        this.footerActions.invalidateAll();
        this.requestRebind();
    }

    /**
     * Dispatches a change by the local id the object was registered under; ids 2 to 5 come from
     * the updateLiveDataRegistration calls in executeBindings. Unknown ids return false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeSettingRowOne((SwitchItemBinding)object, fieldId);
            case 1:
                return this.onChangeSettingRowTwo((SwitchItemBinding)object, fieldId);
            case 2:
                return this.onChangeTitle((MutableLiveData)object, fieldId);
            case 3:
                return this.onChangeAlarmTime((MutableLiveData)object, fieldId);
            case 4:
                return this.onChangeRepeatCount((MutableLiveData)object, fieldId);
            case 5:
                return this.onChangeEnabled((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Hands the same owner to both included rows so their own LiveData bindings observe under the
     * same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentActions.setLifecycleOwner(lifecycleOwner);
        this.footerActions.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Click on mboundView2 (source id 2); sourceId isn't checked because this is the only click
     * callback, and nothing happens while no view model is set.
     */
    @Override
    public final void onItemClick(int sourceId, View clickSource) {
        AlarmSettingsFragmentVM viewModel = this.viewModel;
        if((viewModel) != null) {
            viewModel.onAlarmRowClick();
        }

    }

    /**
     * Writes the picked time from mboundView9 (source id 4) into the alarm. The resulting LiveData
     * change returns as bit 8 and updates the picker and the time text.
     */
    @Override
    public final void onTimeSet(int sourceId, AlarmTime timeCache) {
        AlarmSettingsFragmentVM viewModel = this.viewModel;
        if((viewModel) != null) {
            AlarmViewModel alarm = viewModel.getAlarmViewModel();
            if((alarm) != null) {
                alarm.setTime(timeCache);
            }
        }

    }

    /**
     * A new view model sets bit 64, which every data mask in executeBindings includes, so all
     * derived values are recomputed on the next pass.
     */
    @Override
    public void setViewModel(@Nullable AlarmSettingsFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onCheckedChange(int sourceId, CompoundButton isNewValue, boolean isChecked) {
        // Snooze minutes to write: stays 0 when unchecked and becomes 10 when checked.
        int isChecked_4 = 0;
        AlarmSettingsFragmentVM viewModel;
        AlarmViewModel alarm;
        switch(sourceId) {
            // Enabled row: the checked state is written directly to the alarm, and the LiveData
            // change comes back through bit 32.
            case 1:
                viewModel = this.viewModel;
                if((viewModel != null)) {
                    alarm = viewModel.getAlarmViewModel();
                    if((alarm != null)) {
                        alarm.setEnabled(isChecked);
                    }
                }
                break;
            // Snooze row: checking writes 10 minutes and unchecking writes 0. executeBindings
            // reads the value back and treats any value above 0 as checked.
            case 3:
                viewModel = this.viewModel;
                if((viewModel != null)) {
                    alarm = viewModel.getAlarmViewModel();
                    if((alarm != null)) {
                        if(isChecked) {
                            isChecked_4 = 10;
                        }

                        alarm.setSnoozeMinutes(isChecked_4);
                    }
                }
        }

    }

    /**
     * Takes and clears the pending bits under the lock, so changes arriving during this pass mark
     * a fresh rebind. It then computes values only for the masks that intersect those bits and
     * applies them to views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AlarmSettingsFragmentVM viewModel = this.viewModel;
        String alarmMenuSnooze = null;
        AlarmViewModel alarm = null;
        String colorValue = null;
        String alarmMenuRepeat = null;
        ColorCode colorCode = null;
        String alarmMenuTime = null;
        String primaryBackgroundColor = null;
        String settingsTableBackgroundColor = null;
        String highlightedPanelColor = null;
        String secondaryBackgroundColor = null;
        String alarmMenuAlarm = null;
        Float highlightedPanelOpacity = null;
        Float settingsFontSize = null;
        String listSeparatorColor = null;
        String settingsTextColor = null;
        Languages.Language.Strings strings = null;
        Styles.Style style = null;
        Integer snoozeRepeatCount = null;
        String alarmTimeValue = null;
        String alarmMenuTitle = null;
        AlarmTime alarmTime = null;
        boolean externalFieldUpdate = false;
        boolean shouldBeChecked = false;
        boolean isSnoozeEnabled = false;
        // 252 covers bits 4 through 128, meaning any data change at all.
        if((dirtyFlags & 252L) != 0L) {
            // 192 (view model or full rebind): style, strings and primary color are read directly
            // and not observed, so they refresh only on these two bits.
            if((dirtyFlags & 192L) != 0L) {
                if(viewModel != null) {
                    colorCode = viewModel.getPrimaryColor();
                    strings = viewModel.getStrings();
                    style = viewModel.getStyle();
                }

                if((colorCode) != null) {
                    colorValue = colorCode.getColor();
                }

                if((strings) != null) {
                    alarmMenuAlarm = strings.getAlarm_menu_alarm();
                    alarmMenuTime = strings.getAlarm_menu_time();
                    alarmMenuRepeat = strings.getAlarm_menu_repeat();
                    alarmMenuSnooze = strings.getAlarm_menu_snooze();
                }

                if((style) != null) {
                    highlightedPanelOpacity = style.getHighlightedPanelOpacity();
                    primaryBackgroundColor = style.getPrimaryBackgroundColor();
                    settingsTableBackgroundColor = style.getSettingsTableBackgroundColor();
                    highlightedPanelColor = style.getHighlightedPanelColor();
                    settingsTextColor = style.getSettingsTextColor();
                    secondaryBackgroundColor = style.getSecondaryBackgroundColor();
                    settingsFontSize = style.getSettingsFontSize();
                    listSeparatorColor = style.getListSeparatorColor();
                }
            }

            // 248 gathers the three alarm LiveData branches, which all need the AlarmViewModel
            // first.
            if((dirtyFlags & 248L) != 0L) {
                if(viewModel != null) {
                    alarm = viewModel.getAlarmViewModel();
                }

                // 200 is time bit 8 plus bits 64 and 128.
                if((dirtyFlags & 200L) != 0L) {
                    LiveData<AlarmTime> time = null;
                    if(alarm != null) {
                        time = alarm.getTime();
                    }

                    // Registers the LiveData under local id 3, or drops the previous one when it
                    // is null, so later value changes reach onChangeAlarmTime.
                    this.updateLiveDataRegistration(3, time);
                    if(time != null) {
                        alarmTime = time.getValue();
                    }

                    // With no time value both parts stay 0 and the text becomes "0:00".
                    int minute = 0;
                    int hour = 0;
                    if(alarmTime != null) {
                        minute = alarmTime.getMinute();
                        hour = alarmTime.getHour();
                    }

                    boolean minuteLessThanTen = minute < 10;
                    // Records the padding choice in the local flags (512 under ten, 256
                    // otherwise); neither bit is tested later in this method.
                    if((dirtyFlags & 200L) != 0L) {
                        if(minuteLessThanTen) {
                            dirtyFlags |= 512L;
                        } else {
                            dirtyFlags |= 256L;
                        }
                    }

                    // Formats as hour:minute, padding the minute to two digits
                    String alarmTimeHour = hour + ":";
                    // Example: hour 7 and minute 5 give "7:" + "0" + "5" = "7:05", while minute 30
                    // gives "7:30". The hour is never padded.
                    String alarmTimePadded = alarmTimeHour + (minuteLessThanTen ? "0" : "");
                    alarmTimeValue = alarmTimePadded + minute;
                }

                // 208 is snooze bit 16 plus bits 64 and 128.
                if((dirtyFlags & 208L) != 0L) {
                    LiveData<Integer> snoozeMinutes = null;
                    if(alarm != null) {
                        snoozeMinutes = alarm.getSnoozeMinutes();
                    }

                    this.updateLiveDataRegistration(4, snoozeMinutes);
                    if(snoozeMinutes != null) {
                        snoozeRepeatCount = snoozeMinutes.getValue();
                    }

                    // safeUnbox turns a null value into 0, so missing snooze data reads as off;
                    // any positive minute count reads as on.
                    isSnoozeEnabled = ViewDataBinding.safeUnbox(snoozeRepeatCount) > 0;
                    if((dirtyFlags & 208L) != 0L) {
                        if(isSnoozeEnabled) {
                            // 2048 and 8192 are the bits tested by mask 10240 below to decide
                            // whether the highlight color is needed.
                            dirtyFlags |= 2048L;
                        } else {
                            dirtyFlags |= 1024L;
                        }
                    }
                }

                // 224 is enabled bit 32 plus bits 64 and 128.
                if((dirtyFlags & 224L) != 0L) {
                    LiveData<Boolean> enabledValue = null;
                    if(alarm != null) {
                        enabledValue = alarm.getEnabled();
                    }

                    this.updateLiveDataRegistration(5, enabledValue);
                    Boolean isChecked = null;
                    if(enabledValue != null) {
                        isChecked = enabledValue.getValue();
                    }

                    // Both flags take the same unboxed value, with null becoming false: one feeds
                    // setChecked and the other the text color choice.
                    externalFieldUpdate = ViewDataBinding.safeUnbox(isChecked);
                    shouldBeChecked = ViewDataBinding.safeUnbox(isChecked);
                    if((dirtyFlags & 224L) != 0L) {
                        if(shouldBeChecked) {
                            dirtyFlags |= 8192L;
                        } else {
                            dirtyFlags |= 4096L;
                        }
                    }
                }
            }

            // 196 is repeat-label bit 4 plus bits 64 and 128; this LiveData belongs to the
            // fragment view model, not to the alarm.
            if((dirtyFlags & 196L) != 0L) {
                LiveData<String> titleData = null;
                if(viewModel != null) {
                    titleData = viewModel.getRepeatLabel();
                }

                this.updateLiveDataRegistration(2, titleData);
                if(titleData != null) {
                    alarmMenuTitle = titleData.getValue();
                }
            }
        }

        int highlightColor = 0;
        // 10240 is 8192 | 2048, so the highlight color is parsed only when the alarm is enabled or
        // snooze is on. The primary color is fetched again because on a pass without bit 64 or 128
        // the 192 block did not run, and colorValue would still be null.
        if((dirtyFlags & 10240L) != 0L) {
            if(viewModel != null) {
                colorCode = viewModel.getPrimaryColor();
            }

            if((colorCode) != null) {
                colorValue = colorCode.getColor();
            }

            highlightColor = ColorParser.parse(colorValue);
        }

        int footerActions_textColor = 0;
        if((dirtyFlags & 208L) != 0L) {
            // Snooze row text takes the highlight color when snooze is on, otherwise the fixed
            // fallback -7829368. The highlight is always computed whenever isSnoozeEnabled is
            // true, since that case sets 2048.
            footerActions_textColor = isSnoozeEnabled ? highlightColor : -7829368;
        }

        int contentActions_textColor = 0;
        if((dirtyFlags & 224L) != 0L) {
            contentActions_textColor = shouldBeChecked ? highlightColor : -7829368;
        }

        // Static appearance, applied only with bit 64 or 128 because style and strings are not
        // observed.
        if((dirtyFlags & 192L) != 0L) {
            ImageViewBindings.setImageTintFromString(this.artwork, colorValue);
            this.contentActions.setStyle(style);
            this.contentActions.setLabel(alarmMenuAlarm);
            ColorBindingAdapters.setBackgroundColor(this.topPanel, listSeparatorColor);
            ColorBindingAdapters.setBackgroundColor(this.bottomPanel, settingsTableBackgroundColor);
            ColorBindingAdapters.setHighlightedBackground(this.bottomPanel, settingsTableBackgroundColor, highlightedPanelColor, highlightedPanelOpacity);
            this.footerActions.setStyle(style);
            this.footerActions.setLabel(alarmMenuSnooze);
            ColorBindingAdapters.setBackgroundColor(this.mboundView9, listSeparatorColor);
            ColorBindingAdapters.setBackgroundColor(this.mboundView0, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.mboundView10, settingsTableBackgroundColor);
            ColorBindingAdapters.setHighlightedBackground(this.mboundView10, settingsTableBackgroundColor, highlightedPanelColor, highlightedPanelOpacity);
            TextViewBindingAdapter.setText(this.mboundView11, alarmMenuTime);
            ColorBindingAdapters.setTextColor(this.mboundView11, settingsTextColor);
            TextViewBindings.setFontSize(this.mboundView11, settingsFontSize);
            ColorBindingAdapters.setTextColor(this.mboundView12, settingsTextColor);
            TextViewBindings.setFontSize(this.mboundView12, settingsFontSize);
            ImageViewBindings.setImageTintFromString(this.mboundView13, colorValue);
            ColorBindingAdapters.setBackgroundColor(this.mboundView8, secondaryBackgroundColor);
            ColorBindingAdapters.setTextColor(this.mboundView4, settingsTextColor);
            TextViewBindings.setFontSize(this.mboundView4, settingsFontSize);
            TextViewBindingAdapter.setText(this.mboundView5, alarmMenuRepeat);
            ColorBindingAdapters.setTextColor(this.mboundView5, settingsTextColor);
            TextViewBindings.setFontSize(this.mboundView5, settingsFontSize);
        }

        // The enabled row gets its checked state and color together, so the text color always
        // matches the switch.
        if((dirtyFlags & 224L) != 0L) {
            this.contentActions.setChecked(externalFieldUpdate);
            this.contentActions.setTextColor(contentActions_textColor);
        }

        // Listeners and the fixed text size are wired only on a full rebind. A new view model does
        // not need them reattached, because the callbacks read this.viewModel when they fire.
        if((dirtyFlags & 128L) != 0L) {
            this.contentActions.setCheckedChangeListener(this.mCallback1);
            this.contentActions.setTextSize(-1);
            this.footerActions.setCheckedChangeListener(this.mCallback3);
            this.footerActions.setTextSize(-1);
            // Time picker events come back through mCallback4 as source id 4.
            ListBindingAdapters.setOnTimeSetListener(this.mboundView9, this.mCallback4);
            this.mboundView2.setOnClickListener(this.mCallback2);
        }

        if((dirtyFlags & 208L) != 0L) {
            this.footerActions.setChecked(isSnoozeEnabled);
            this.footerActions.setTextColor(footerActions_textColor);
        }

        // The picker and the formatted text are updated together from the same alarmTime, which is
        // null when no time value exists.
        if((dirtyFlags & 200L) != 0L) {
            this.mboundView9.setTime(alarmTime);
            TextViewBindingAdapter.setText(this.mboundView12, alarmTimeValue);
        }

        if((dirtyFlags & 196L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView4, alarmMenuTitle);
        }

        // Runs any pending bindings of the included rows after the setters above, so their new
        // values apply in this same pass.
        ViewDataBinding.executeBindingsOn(this.contentActions);
        ViewDataBinding.executeBindingsOn(this.footerActions);
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false to tell the caller the variable
     * does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((AlarmSettingsFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
