/*
 * Binds the schedule screen. The app bar and tab container take the style's background color, the
 * tab indicator takes the primary color, and the pager and tabs are set up through
 * ScheduleTabsBinder from the view model and hosting fragment. setFragment marks 0x1, setVm 0x2,
 * and invalidateAll resets the flags to 0x4. executeBindings clears the flags under the lock,
 * refreshes the colors for 0x6, and rebuilds the schedule days for anything in 0x7.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.schedule.ScheduleFragmentVM;
import app.ui.bindings.TabLayoutBindingsKt;
import app.ids.BR;
import app.home.sections.ScheduleCallback;
import app.home.sections.ScheduleTabsBinder;
import app.settings.model.ColorCode;

public class ScheduleFragmentBinding2 extends ScheduleFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout tabContainer;

    public ScheduleFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // Four views by index: the tab container root at 0, the app bar at 1, the tab layout at 2
        // and the pager at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls in both masks, so a full invalidation redoes the colors and the schedule
            // days.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setFragment(Fragment fragment) {
        // Marks 0x1, which reaches only the schedule-days call; the colors are left as they are.
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setVm(ScheduleFragmentVM vm) {
        this.vm = vm;
        synchronized(this) {
            // Marks 0x2, which falls in both the color mask and the schedule-days mask.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fragment fragment = this.fragment;
        ScheduleFragmentVM vm = this.vm;
        Boolean vmFourteenDaySchedule = null;
        Styles.Style vmStyle = null;
        String vmStylePrimaryBackgroundColor = null;
        String vmPrimaryColorColor = null;
        ScheduleCallback vmListener = null;
        Languages.Language.Strings vmStrings = null;

        // Example: setFragment alone gives 0x1. The view model's style, flag, listener and strings
        // are still read here, so bindScheduleDays receives current values, while the 0x6 color
        // reads below are skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                vmStyle = vm.getStyle();
                vmFourteenDaySchedule = vm.getFourteenDaySchedule();
                vmListener = vm.getListener();
                vmStrings = vm.getStrings();
            }
            // The style is read for the days call under 0x7, but its background color is needed
            // only when 0x6 matched.
            if ((dirtyFlags & 0x6L) != 0 && vmStyle != null) {
                vmStylePrimaryBackgroundColor = vmStyle.getPrimaryBackgroundColor();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                ColorCode vmPrimaryColor = null;
                if (vm != null) {
                    vmPrimaryColor = vm.getPrimaryColor();
                }
                if (vmPrimaryColor != null) {
                    vmPrimaryColorColor = vmPrimaryColor.getColor();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.appBarLayout, vmStylePrimaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.tabContainer, vmStylePrimaryBackgroundColor);
            TabLayoutBindingsKt.bindIndicatorColor(this.tabLayout, vmPrimaryColorColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // When no view model is set, every argument except the fragment and the tab layout is
            // null.
            ScheduleTabsBinder.bindScheduleDays(this.pager, vmFourteenDaySchedule, vmListener, fragment, vmStyle, vmStrings, this.tabLayout);
        }
    }

    private ScheduleFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ViewPager2) bindings[3]
            , (AIMTabLayout) bindings[2]
            );
        this.appBarLayout.setTag(null);
        this.tabContainer = (LinearLayout) bindings[0];
        this.tabContainer.setTag(null);
        this.pager.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // fragment and vm are the only accepted ids; any other id returns false.
        if (app.ids.BR.fragment == variableId) {
            setFragment((Fragment) variable);
        } else if (app.ids.BR.vm == variableId) {
            setVm((ScheduleFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
