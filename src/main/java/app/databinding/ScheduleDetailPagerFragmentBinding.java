/*
 * Binds a schedule detail screen by passing the view model's episodes, start index, day of the
 * year and callback to ScheduleDetailBindingsKt.setScheduleDetailItems for its ViewPager2. The
 * view model is the only variable. Setting it or calling invalidateAll marks a bit and requests a
 * rebind, and executeBindings makes the single call. No observable fields are registered, so
 * changes within the view model need a new setter call to appear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.home.sections.ScheduleDetailBindingsKt;
import app.home.sections.ScheduleDetailCallback;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM;
import app.ids.BR;

import java.util.List;

public class ScheduleDetailPagerFragmentBinding extends ScheduleDetailPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept here instead of being passed to the superclass constructor, and taken from slot 1 of
     * the mapped views.
     */
    @NonNull
    private final ViewPager2 pager;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bits: 1 view model, 2 full rebind. The value is -1 until the constructor's invalidateAll
     * sets it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScheduleDetailPagerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ScheduleDetailPagerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pager = (ViewPager2) bindings[1];
        this.pager.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable ScheduleDetailPagerFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ScheduleDetailPagerFragmentVM viewModel = this.viewModel;
        List<Episode> episodes = null;
        Integer schedule = null;
        Integer pager = null;
        ScheduleDetailCallback listener = null;
        // 3 covers both bits. With a null view model, the binder still runs and receives null for
        // every argument.
        if((dirtyFlags & 3L) != 0L) {
            if(viewModel != null) {
                listener = viewModel.getListener();
                episodes = viewModel.getEpisodes();
                schedule = viewModel.getDayOfTheYear();
                pager = viewModel.getStartIndex();
            }

            // Argument order is episodes, start index, day of the year, then listener; the local
            // pager is the start index, and this.pager is the view.
            ScheduleDetailBindingsKt.setScheduleDetailItems(this.pager, episodes, pager, schedule, listener);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel id; any other id returns false.
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ScheduleDetailPagerFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
