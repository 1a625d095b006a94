/*
 * Binds the sleep timer screen's layout to a SleepTimerFragmentVM and sends its option clicks back
 * to that view model's SleepTimerViewModel. Changes arrive as bits in mDirtyFlags. Each of the
 * eight observed LiveData slots (local ids 0 to 7) owns bit 1 << id, setViewModel owns 0x100 and
 * invalidateAll sets 0x200. Every setter or change callback ORs in its bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads only the values whose
 * masks match, re-registers the LiveData it read and pushes the results to the views. Clicks on
 * the seven option buttons go through IndexedClickListener instances into onItemClick, which
 * starts a timer of the chosen length or stops it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.bindings.RadioButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import app.sleeptimer.SleepTimerViewModel;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMRadioButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.sleeptimer.SleepTimerFragmentVM;

import java.util.concurrent.TimeUnit;

import app.ids.BR;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements IndexedClickListener.ClickListener so the seven listeners created in the constructor
 * can call back into onItemClick with their fixed position.
 */
public class FragmentSleepTimerBindingImpl extends SleepTimerFragmentBinding implements IndexedClickListener.ClickListener {

    /**
     * Null include and id tables tell mapBindings this layout has no included layouts and no views
     * that are found only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.view.View rowBackground1;
    /**
     * Each row background view only ever receives the primary background color, which
     * executeBindings sets when the view model or full-refresh bits are dirty.
     */
    private final android.view.View rowBackground2;
    private final android.view.View rowBackground3;
    private final android.view.View rowBackground4;
    private final android.view.View rowBackground5;
    private final android.view.View rowBackground6;
    private final android.view.View rowBackground7;
    // listeners
    private final View.OnClickListener fifteenMinuteListener;        // position 2
    /**
     * Listeners are created once in the constructor and attached only on a full invalidate (bit
     * 0x200). They read mViewModel at click time, so replacing the view model needs no rewiring.
     */
    private final View.OnClickListener oneHourListener;              // position 5
    private final View.OnClickListener twoHourListener;              // position 6
    private final View.OnClickListener offListener;                  // position 1
    private final View.OnClickListener fortyFiveMinuteListener;      // position 4
    private final View.OnClickListener threeHourListener;            // position 7
    private final View.OnClickListener thirtyMinuteListener;         // position 3
    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * Collects the layout's 18 views into an array with mapBindings, then hands the array to the
     * private constructor, which casts each slot to its field.
     */
    public FragmentSleepTimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private FragmentSleepTimerBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {

        // The 8 passed to the base class is the number of LiveData slots this binding observes,
        // matching local ids 0 to 7 in onFieldChange. The array indices used here and below must
        // agree with the views mapBindings collected.
        super(bindingComponent, root, 8, (android.widget.RelativeLayout) bindings[16], (android.widget.ScrollView) bindings[0], (com.renvolia.framework.mvvvm.view.AIMRadioButton) bindings[4], (com.renvolia.framework.mvvvm.view.AIMRadioButton) bindings[10], (com.renvolia.framework.mvvvm.view.AIMRadioButton) bindings[12], (com.renvolia.framework.mvvvm.view.AIMRadioButton) bindings[6], (com.renvolia.framework.mvvvm.view.AIMRadioButton) bindings[14], (com.renvolia.framework.mvvvm.view.AIMRadioButton) bindings[8], (android.widget.RadioGroup) bindings[1], (com.renvolia.framework.mvvvm.view.AIMRadioButton) bindings[2], (com.renvolia.framework.mvvvm.view.AimTextView) bindings[17]);
        // views
        this.rootLayout.setTag(null);
        // Clearing tags removes the markers mapBindings used to find each view, so the tag is free
        // afterwards.
        this.scrollView.setTag(null);
        this.rowBackground1 = (android.view.View) bindings[11];
        this.rowBackground1.setTag(null);
        this.rowBackground2 = (android.view.View) bindings[13];
        this.rowBackground2.setTag(null);
        this.rowBackground3 = (android.view.View) bindings[15];
        this.rowBackground3.setTag(null);
        this.rowBackground4 = (android.view.View) bindings[3];
        this.rowBackground4.setTag(null);
        this.rowBackground5 = (android.view.View) bindings[5];
        this.rowBackground5.setTag(null);
        this.rowBackground6 = (android.view.View) bindings[7];
        this.rowBackground6.setTag(null);
        this.rowBackground7 = (android.view.View) bindings[9];
        this.rowBackground7.setTag(null);
        // The six timed option buttons instead get a string tag equal to the minutes their click
        // listener starts. option1Button "15" gets the fifteen-minute listener, option2Button "60"
        // the one-hour one, option3Button "120" the two-hour one, and so on. option7Button, the
        // off button, keeps a null tag.
        this.option1Button.setTag("15");
        this.option2Button.setTag("60");
        this.option3Button.setTag("120");
        this.option4Button.setTag("30");
        this.option5Button.setTag("180");
        this.option6Button.setTag("45");
        this.optionGroup.setTag(null);
        this.option7Button.setTag(null);
        this.titleText.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners; the number is the position passed back to onItemClick
        threeHourListener = new IndexedClickListener(this, 7);
        thirtyMinuteListener = new IndexedClickListener(this, 3);
        fortyFiveMinuteListener = new IndexedClickListener(this, 4);
        offListener = new IndexedClickListener(this, 1);
        oneHourListener = new IndexedClickListener(this, 5);
        fifteenMinuteListener = new IndexedClickListener(this, 2);
        twoHourListener = new IndexedClickListener(this, 6);
        // Sets only bit 0x200, which matches every mask in executeBindings, so the first pass
        // reads all values and also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1 that stays until the
        // constructor's invalidateAll replaces it with 512.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the full-refresh bit. Assigning instead of ORing drops earlier bits,
            // which is harmless because 0x200 is part of every mask.
            mDirtyFlags = 512;
        }
        // Schedules the next executeBindings pass instead of binding here.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local id, the same number passed to updateLiveDataRegistration in
        // executeBindings, and each handler sets bit 1 << id. Unknown ids return false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeVmTimerRunning((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeVmOption15Selected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeVmOption120Selected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeVmOption45Selected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeVmTimerText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeVmOption180Selected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeVmOption30Selected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeVmOption60Selected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmTimerRunning(androidx.lifecycle.MutableLiveData<Boolean> VmTimerRunning, int fieldId) {
        // Only a BR._all notification marks the slot dirty. Returning true makes the base class
        // schedule a rebind, while any other field id returns false and leaves the views alone.
        // For example, a new value in the running LiveData sets 0x1, which later selects the
        // visibility and off-button block.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOption15Selected(androidx.lifecycle.MutableLiveData<Boolean> VmOption15Selected, int fieldId) {
        // Slot 1, fifteen minutes selected, sets 0x2, which drives only option1Button's checked
        // state.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOption120Selected(androidx.lifecycle.MutableLiveData<Boolean> VmOption120Selected, int fieldId) {
        // Slot 2, the two-hours-selected LiveData, maps to bit 0x4 and to option3Button's checked
        // state.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOption45Selected(androidx.lifecycle.MutableLiveData<Boolean> VmOption45Selected, int fieldId) {
        // Slot 3, forty-five minutes selected, maps to bit 0x8 and to option6Button.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTimerText(androidx.lifecycle.MutableLiveData<String> VmTimerText, int fieldId) {
        // Slot 4, the timer text, maps to bit 0x10 and feeds titleText's text through the 0x310
        // block.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOption180Selected(androidx.lifecycle.MutableLiveData<Boolean> VmOption180Selected, int fieldId) {
        // Slot 5, three hours selected, maps to bit 0x20 and to option5Button.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOption30Selected(androidx.lifecycle.MutableLiveData<Boolean> VmOption30Selected, int fieldId) {
        // Slot 6, thirty minutes selected, maps to bit 0x40 and to option4Button.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOption60Selected(androidx.lifecycle.MutableLiveData<Boolean> VmOption60Selected, int fieldId) {
        // Slot 7, one hour selected, maps to bit 0x80 and to option2Button.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int itemId, View view) {
        // itemId is the position given to the listener in the constructor. Every case reads
        // mViewModel and its SleepTimerViewModel at click time and does nothing when either is
        // null, so clicks before setViewModel are ignored. Ids with no case do nothing, and the
        // clicked view is not used.
        switch (itemId) {
            case 7: {
                // Three hours.
                SleepTimerFragmentVM viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    SleepTimerViewModel curSleepTimeViewModel = viewModel.getSleepTimerModel();
                    boolean sleepViewModelNotNull = curSleepTimeViewModel != null;
                    if (sleepViewModelNotNull) {
                        if (TimeUnit.MILLISECONDS != null) {
                            // Three hours converts to 10,800,000 ms, the value startTimer
                            // receives.
                            curSleepTimeViewModel.startTimer(TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS));
                        }
                    }
                }
                break;
            }
            case 1: {
                // Off.
                SleepTimerFragmentVM viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    SleepTimerViewModel sleepTimerViewModel = viewModel.getSleepTimerModel();
                    boolean sleepTimerViewModelNotNull = sleepTimerViewModel != null;
                    if (sleepTimerViewModelNotNull) {
                        // Position 1 stops the timer instead of starting one. The off button's
                        // checked state is not set here; it follows the running LiveData on the
                        // next rebind.
                        sleepTimerViewModel.stopTimer();
                    }
                }
                break;
            }
            case 2: {
                // Fifteen minutes.
                SleepTimerFragmentVM viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    SleepTimerViewModel sleepTimerViewModel = viewModel.getSleepTimerModel();
                    boolean sleepTimerViewModelNotNull = sleepTimerViewModel != null;
                    if (sleepTimerViewModelNotNull) {
                        if (TimeUnit.MILLISECONDS != null) {
                            // Fifteen minutes converts to 900,000 ms.
                            sleepTimerViewModel.startTimer(TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES));
                        }
                    }
                }
                break;
            }
            case 3: {
                // Thirty minutes.
                SleepTimerFragmentVM viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    SleepTimerViewModel sleepTimerViewModel = viewModel.getSleepTimerModel();
                    boolean sleepTimerViewModelNotNull = sleepTimerViewModel != null;
                    if (sleepTimerViewModelNotNull) {
                        if (TimeUnit.MILLISECONDS != null) {
                            // Thirty minutes converts to 1,800,000 ms.
                            sleepTimerViewModel.startTimer(TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES));
                        }
                    }
                }
                break;
            }
            case 4: {
                // Forty-five minutes.
                SleepTimerFragmentVM viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    SleepTimerViewModel sleepTimerViewModel = viewModel.getSleepTimerModel();
                    boolean sleepTimerViewModelNotNull = sleepTimerViewModel != null;
                    if (sleepTimerViewModelNotNull) {
                        if (TimeUnit.MILLISECONDS != null) {
                            // Forty-five minutes converts to 2,700,000 ms.
                            sleepTimerViewModel.startTimer(TimeUnit.MILLISECONDS.convert(45, TimeUnit.MINUTES));
                        }
                    }
                }
                break;
            }
            case 5: {
                // One hour.
                SleepTimerFragmentVM viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    SleepTimerViewModel sleepTimerViewModel = viewModel.getSleepTimerModel();
                    boolean sleepTimerViewModelNotNull = sleepTimerViewModel != null;
                    if (sleepTimerViewModelNotNull) {
                        if (TimeUnit.MILLISECONDS != null) {
                            // One hour converts to 3,600,000 ms.
                            sleepTimerViewModel.startTimer(TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS));
                        }
                    }
                }
                break;
            }
            case 6: {
                // Two hours.
                SleepTimerFragmentVM viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    SleepTimerViewModel sleepTimerViewModel = viewModel.getSleepTimerModel();
                    boolean sleepTimerViewModelNotNull = sleepTimerViewModel != null;
                    if (sleepTimerViewModelNotNull) {
                        if (TimeUnit.MILLISECONDS != null) {
                            // Two hours converts to 7,200,000 ms.
                            sleepTimerViewModel.startTimer(TimeUnit.MILLISECONDS.convert(2, TimeUnit.HOURS));
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(SleepTimerFragmentVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x100 is part of every mask except the listener block's 0x200. A new view model
            // therefore forces every value, including the unobserved labels and style, to be
            // re-read, and every LiveData slot to be re-registered against the new objects.
            mDirtyFlags |= 0x100L;
        }
        // notifyPropertyChanged informs observers of this binding's own viewModel property, and
        // requestRebind then schedules the pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so a change that lands during the pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // view models
        SleepTimerFragmentVM viewModel = this.mViewModel;
        SleepTimerViewModel sleepTimerViewModel = null;
        ColorCode primaryColor = null;
        Languages.Language.Strings strings = null;
        Styles.Style style = null;
        // variables
        String sleepTimerOff = null;
        String secondaryBackgroundColor = null;
        String primaryBackgroundColor = null;
        String listTitleTextColor = null;
        Float listTitleFontSize = null;
        String sleepTimerClockTextColor = null;
        Float sleepTimerClockTextSize = null;
        String fifteenMinutesLabel = null;
        String thirtyMinutesLabel = null;
        String fortyFiveMinutesLabel = null;
        String oneHourLabel = null;
        String twoHoursLabel = null;
        String threeHoursLabel = null;
        String primaryColorCode = null;
        String defaultColor = null;
        String viewModelTimerText = null;
        int viewModelTimerRunningGetValueJavaLangBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelTimerRunningGetValue = false;
        boolean viewModelTimerRunningNegFalse = false;
        boolean viewModelOption15Selected = false;
        boolean viewModelOption30Selected = false;
        boolean viewModelOption45Selected = false;
        boolean viewModelOption60Selected = false;
        boolean viewModelOption120Selected = false;
        boolean viewModelOption180Selected = false;

        // 0x3ff covers bits 0 to 9: the eight LiveData slots, the view model bit and the
        // full-refresh bit. Values are read only when one of them is set.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each LiveData block tests its own bit plus 0x100 and 0x200. For example, 0x302 =
            // 0x200 | 0x100 | 0x2, so this block runs when that LiveData changed, the view model
            // was replaced or everything was invalidated.
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData option15Data = null;
                if (viewModel != null) {
                    // read viewModel.fifteenMinutesSelected
                    option15Data = viewModel.getFifteenMinutesSelected();
                }
                // Re-registering slot 1 moves observation to the current LiveData, or drops it
                // when the view model or LiveData is null, so later changes reach
                // onChangeVmOption15Selected. safeUnbox turns a null value into false, leaving the
                // button unchecked.
                updateLiveDataRegistration(1, option15Data);
                viewModelOption15Selected = ViewDataBinding.safeUnbox(option15Data != null ? (Boolean) option15Data.getValue() : null);
            }

            // Labels, colors, strings and style come from plain getters that are not observed, so
            // this block runs only on 0x100 or 0x200. A change to them in the view model shows
            // only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFortyFiveMinutesLabel()
                    fortyFiveMinutesLabel = viewModel.getFortyFiveMinutesLabel();
                    // read viewModel.getThirtyMinutesLabel()
                    thirtyMinutesLabel = viewModel.getThirtyMinutesLabel();
                    // read viewModel.getTwoHoursLabel()
                    twoHoursLabel = viewModel.getTwoHoursLabel();
                    // read viewModel.getPrimaryColor()
                    primaryColor = viewModel.getPrimaryColor();
                    // read viewModel.getFifteenMinutesLabel()
                    fifteenMinutesLabel = viewModel.getFifteenMinutesLabel();
                    // read viewModel.getDefaultColor()
                    defaultColor = viewModel.getDefaultColor();
                    // read viewModel.getThreeHoursLabel()
                    threeHoursLabel = viewModel.getThreeHoursLabel();
                    // read viewModel.getStrings()
                    strings = viewModel.getStrings();
                    // read viewModel.getStyle()
                    style = viewModel.getStyle();
                    // read viewModel.getOneHourLabel()
                    oneHourLabel = viewModel.getOneHourLabel();
                }
                // Each nested object is null-checked on its own. When one is null, its derived
                // values stay null and are passed as null to the adapters below.
                if (primaryColor != null) {
                    primaryColorCode = primaryColor.getColor();
                }
                if (strings != null) {
                    sleepTimerOff = strings.getSleep_timer_off();
                }
                if (style != null) {
                    sleepTimerClockTextColor = style.getSleepTimerClockTextColor();
                    sleepTimerClockTextSize = style.getSleepTimerClockTextSize();
                    listTitleFontSize = style.getListTitleFontSize();
                    primaryBackgroundColor = style.getPrimaryBackgroundColor();
                    listTitleTextColor = style.getListTitleTextColor();
                    secondaryBackgroundColor = style.getSecondaryBackgroundColor();
                }
            }

            if ((dirtyFlags & 0x304L) != 0) {
                LiveData option120Data = null;
                if (viewModel != null) {
                    // read viewModel.twoHoursSelected
                    option120Data = viewModel.getTwoHoursSelected();
                }
                updateLiveDataRegistration(2, option120Data);
                viewModelOption120Selected = ViewDataBinding.safeUnbox(option120Data != null ? (Boolean) option120Data.getValue() : null);
            }

            if ((dirtyFlags & 0x308L) != 0) {
                LiveData option45Data = null;
                if (viewModel != null) {
                    // read viewModel.fortyFiveMinutesSelected
                    option45Data = viewModel.getFortyFiveMinutesSelected();
                }
                updateLiveDataRegistration(3, option45Data);
                viewModelOption45Selected = ViewDataBinding.safeUnbox(option45Data != null ? (Boolean) option45Data.getValue() : null);
            }

            if ((dirtyFlags & 0x320L) != 0) {
                LiveData option180Data = null;
                if (viewModel != null) {
                    // read viewModel.threeHoursSelected
                    option180Data = viewModel.getThreeHoursSelected();
                }
                updateLiveDataRegistration(5, option180Data);
                viewModelOption180Selected = ViewDataBinding.safeUnbox(option180Data != null ? (Boolean) option180Data.getValue() : null);
            }

            if ((dirtyFlags & 0x340L) != 0) {
                LiveData option30Data = null;
                if (viewModel != null) {
                    // read viewModel.thirtyMinutesSelected
                    option30Data = viewModel.getThirtyMinutesSelected();
                }
                updateLiveDataRegistration(6, option30Data);
                viewModelOption30Selected = ViewDataBinding.safeUnbox(option30Data != null ? (Boolean) option30Data.getValue() : null);
            }

            // 0x311 fetches the SleepTimerViewModel when either of its two slots (running 0x1,
            // text 0x10), the view model or the full-refresh bit is set, so both nested blocks
            // share one lookup.
            if ((dirtyFlags & 0x311L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sleepTimerViewModel
                    sleepTimerViewModel = viewModel.getSleepTimerModel();
                }

                if ((dirtyFlags & 0x301L) != 0) {
                    LiveData timerRunningData = null;
                    if (sleepTimerViewModel != null) {
                        // read sleepTimerViewModel.timerRunning
                        timerRunningData = sleepTimerViewModel.getPlaying();
                    }
                    updateLiveDataRegistration(0, timerRunningData);
                    // Worked case: if getPlaying holds true, rootLayout becomes VISIBLE and the
                    // off button is unchecked. A null LiveData, null value or false gives GONE and
                    // a checked off button.
                    viewModelTimerRunningGetValue = ViewDataBinding.safeUnbox(timerRunningData != null ? (Boolean) timerRunningData.getValue() : null);
                    dirtyFlags |= viewModelTimerRunningGetValue ? 0x800L : 0x400L;
                    // read !(sleepTimerViewModel.timerRunning.getValue())
                    viewModelTimerRunningNegFalse = !viewModelTimerRunningGetValue;
                    viewModelTimerRunningGetValueJavaLangBooleanViewVISIBLEViewGONE = viewModelTimerRunningGetValue ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x310L) != 0) {
                    LiveData timerTextData = null;
                    if (sleepTimerViewModel != null) {
                        // read sleepTimerViewModel.timerText
                        timerTextData = sleepTimerViewModel.getElapsedText();
                    }
                    updateLiveDataRegistration(4, timerTextData);
                    if (timerTextData != null) {
                        viewModelTimerText = (String) timerTextData.getValue();
                    }
                }
            }

            if ((dirtyFlags & 0x380L) != 0) {
                LiveData option60Data = null;
                if (viewModel != null) {
                    // read viewModel.oneHourSelected
                    option60Data = viewModel.getOneHourSelected();
                }
                updateLiveDataRegistration(7, option60Data);
                viewModelOption60Selected = ViewDataBinding.safeUnbox(option60Data != null ? (Boolean) option60Data.getValue() : null);
            }
        }

        // The running state drives both rootLayout's visibility and option7Button's checked state,
        // so the off button shows checked exactly while the running value is false.
        if ((dirtyFlags & 0x301L) != 0) {
            this.rootLayout.setVisibility(viewModelTimerRunningGetValueJavaLangBooleanViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.option7Button, viewModelTimerRunningNegFalse);
        }
        // The scroll view and every row background take the primary background and the radio group
        // takes the secondary one. All seven buttons share the list title color, the font size and
        // the primary/default tint pair, and titleText takes the clock color and size.
        if ((dirtyFlags & 0x300L) != 0) {
            ColorBindingAdapters.setBackgroundColorFromString(this.scrollView, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColorFromString(this.rowBackground1, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColorFromString(this.rowBackground2, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColorFromString(this.rowBackground3, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColorFromString(this.rowBackground4, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColorFromString(this.rowBackground5, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColorFromString(this.rowBackground6, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColorFromString(this.rowBackground7, primaryBackgroundColor);
            // Labels follow the button tags, not list order: option1 gets 15 minutes, option2 one
            // hour, option3 two hours, option4 30 minutes, option5 three hours, option6 45 minutes
            // and option7 the off text from strings.
            TextViewBindingAdapter.setText(this.option1Button, fifteenMinutesLabel);
            RadioButtonBindings.setTextColorFromString(this.option1Button, listTitleTextColor);
            RadioButtonBindings.setTextSizeSp(this.option1Button, listTitleFontSize);
            RadioButtonBindings.setCheckedTintFromStrings(this.option1Button, primaryColorCode, defaultColor);
            TextViewBindingAdapter.setText(this.option2Button, oneHourLabel);
            RadioButtonBindings.setTextColorFromString(this.option2Button, listTitleTextColor);
            RadioButtonBindings.setTextSizeSp(this.option2Button, listTitleFontSize);
            RadioButtonBindings.setCheckedTintFromStrings(this.option2Button, primaryColorCode, defaultColor);
            TextViewBindingAdapter.setText(this.option3Button, twoHoursLabel);
            RadioButtonBindings.setTextColorFromString(this.option3Button, listTitleTextColor);
            RadioButtonBindings.setTextSizeSp(this.option3Button, listTitleFontSize);
            RadioButtonBindings.setCheckedTintFromStrings(this.option3Button, primaryColorCode, defaultColor);
            TextViewBindingAdapter.setText(this.option4Button, thirtyMinutesLabel);
            RadioButtonBindings.setTextColorFromString(this.option4Button, listTitleTextColor);
            RadioButtonBindings.setTextSizeSp(this.option4Button, listTitleFontSize);
            RadioButtonBindings.setCheckedTintFromStrings(this.option4Button, primaryColorCode, defaultColor);
            TextViewBindingAdapter.setText(this.option5Button, threeHoursLabel);
            RadioButtonBindings.setTextColorFromString(this.option5Button, listTitleTextColor);
            RadioButtonBindings.setTextSizeSp(this.option5Button, listTitleFontSize);
            RadioButtonBindings.setCheckedTintFromStrings(this.option5Button, primaryColorCode, defaultColor);
            TextViewBindingAdapter.setText(this.option6Button, fortyFiveMinutesLabel);
            RadioButtonBindings.setTextColorFromString(this.option6Button, listTitleTextColor);
            RadioButtonBindings.setTextSizeSp(this.option6Button, listTitleFontSize);
            RadioButtonBindings.setCheckedTintFromStrings(this.option6Button, primaryColorCode, defaultColor);
            // read style.secondaryBackgroundColor
            ColorBindingAdapters.setBackgroundColorFromString(this.optionGroup, secondaryBackgroundColor);
            TextViewBindingAdapter.setText(this.option7Button, sleepTimerOff);
            RadioButtonBindings.setTextColorFromString(this.option7Button, listTitleTextColor);
            RadioButtonBindings.setTextSizeSp(this.option7Button, listTitleFontSize);
            RadioButtonBindings.setCheckedTintFromStrings(this.option7Button, primaryColorCode, defaultColor);
            ColorBindingAdapters.setTextColorFromString(this.titleText, sleepTimerClockTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, sleepTimerClockTextSize);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.option1Button, viewModelOption15Selected);
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers once.
        // Because they read mViewModel when clicked, a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x200L) != 0) {
            this.option1Button.setOnClickListener(fifteenMinuteListener);
            this.option2Button.setOnClickListener(oneHourListener);
            this.option3Button.setOnClickListener(twoHourListener);
            this.option4Button.setOnClickListener(thirtyMinuteListener);
            this.option5Button.setOnClickListener(threeHourListener);
            this.option6Button.setOnClickListener(fortyFiveMinuteListener);
            this.option7Button.setOnClickListener(offListener);
        }
        // Each option button's checked state is refreshed from its own slot, so a change to one
        // selection LiveData touches only that button.
        if ((dirtyFlags & 0x380L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.option2Button, viewModelOption60Selected);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.option3Button, viewModelOption120Selected);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.option4Button, viewModelOption30Selected);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.option5Button, viewModelOption180Selected);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.option6Button, viewModelOption45Selected);
        }
        // titleText shows the timer text but is styled in the 0x300 block, so its text updates on
        // every slot 4 change without the style being reapplied.
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTimerText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout. Passing an object that is not a
        // SleepTimerFragmentVM for that id fails the cast with a ClassCastException.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((SleepTimerFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
