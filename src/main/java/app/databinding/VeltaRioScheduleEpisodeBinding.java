/*
 * Binds a schedule-episode row by reading the view model's style and nested schedule-episode data
 * into an image, two text views and a click handler on the container. setVm or invalidateAll sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock and updates only the views those bits cover. Clicks on the container
 * reach onItemClick through an IndexedClickListener and call openEpisode on the current view
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;

public class VeltaRioScheduleEpisodeBinding extends ScheduleEpisodeItemBinding implements IndexedClickListener.ClickListener {
    /**
     * With both of these null, mapBindings looks up no included layouts and no id-keyed views for
     * this row.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    private final FrameLayout root;

    private final FrameLayout container;

    private final View.OnClickListener clickListener;

    /**
     * Bit 1 marks a view model change and bit 2 a full rebind. The starting value -1 (every bit
     * set) lasts only until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public VeltaRioScheduleEpisodeBinding(DataBindingComponent bindingComponent, View root) {
        // Fills an array of 5 views from the root and hands it to the private constructor, which
        // casts slots 0 to 4 to their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setVm(VeltaRioScheduleEpisodeVM vm) {
        this.vm = vm;
        // The bit is set under the same lock executeBindings uses to read and clear the flags, so
        // a change made during a binding pass is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Tells observers of the vm property about the change, then schedules executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before the first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 2 alone satisfies both the content mask 3 and
            // the listener mask 2 in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Reads vm once so the null check and the call use the same reference; sourceId and view
        // are ignored because only one listener (id 1) is ever created.
        VeltaRioScheduleEpisodeVM vmFinal = vm;

        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vmFinal) != (null);
        if (vmJavaLangObjectNull) {
            vmFinal.openEpisode();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable local fields to the superclass, so no field change
        // can reach this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set while the views are being
        // updated start a new pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmStyleComingUpTitleTextColor = null;
        java.lang.String vmScheduleTitle = null;
        java.lang.String vmEpisodeTitle = null;
        java.lang.String vmEpisodeWidescreenImage = null;
        java.lang.Float vmStyleComingUpTimeFontSize = null;
        java.lang.String vmStyleComingUpTimeTextColor = null;
        Episode vmEpisode = null;
        java.lang.Integer vmScheme = null;
        java.lang.Float vmStyleComingUpTitleFontSize = null;
        java.lang.String vmScheduleTime = null;
        Styles.Style vmStyle = null;
        VeltaRioScheduleEpisodeVM vm = this.vm;
        ScheduleEpisodeVM vmScheduleEpisodeVMCo = null;

        // Mask 3 covers both a view model change and a full rebind. Each lookup stops at the first
        // null: a null vm leaves the style and schedule data null, and a null episode leaves its
        // title and image null, so the views are then bound with nulls.
        if ((dirtyFlags & 3) != 0) {

                    if (vm != null) {
                        vmStyle = vm.getStyle();
                        vmScheduleEpisodeVMCo = vm.getScheduleEpisodeVM();
                    }

                if (vmStyle != null) {
                    vmStyleComingUpTitleTextColor = vmStyle.getComingUpTitleTextColor();
                    vmStyleComingUpTimeFontSize = vmStyle.getComingUpTimeFontSize();
                    vmStyleComingUpTimeTextColor = vmStyle.getComingUpTimeTextColor();
                    vmStyleComingUpTitleFontSize = vmStyle.getComingUpTitleFontSize();
                }

                if (vmScheduleEpisodeVMCo != null) {
                    // fallback image used while the episode image loads or when it is missing
                    vmScheduleTitle = vmScheduleEpisodeVMCo.getFeatureTitle();
                    vmScheme = vmScheduleEpisodeVMCo.getFeatureOrder();
                    // read vm.episode
                    vmEpisode = vmScheduleEpisodeVMCo.getEpisode();
                    vmScheduleTime = vmScheduleEpisodeVMCo.getTime();
                }

                if (vmEpisode != null) {
                    // read vm.episode.title
                    vmEpisodeTitle = vmEpisode.getEpisodeTitle();
                    // read vm.episode.image
                    vmEpisodeWidescreenImage = vmEpisode.getWidescreenImage();
                }
        }

        if ((dirtyFlags & 3) != 0) {

            // The episode's widescreen image URL is passed together with the schedule item's
            // feature title and feature order; the remaining adapter parameters are left null.
            ImageBindingAdapter.loadImage(this.imageView, vmEpisodeWidescreenImage, vmScheduleTitle, vmScheme, null, null, null, null, null);
            // this.titleView.setText(String)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, vmScheduleTime);

            ColorBindingAdapters.setTextColor(this.titleView, vmStyleComingUpTimeTextColor);

            TextViewBindings.setTextSizeSp(this.titleView, vmStyleComingUpTimeFontSize);
            // this.subtitleView.setText(String)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, vmEpisodeTitle);

            ColorBindingAdapters.setTextColor(this.subtitleView, vmStyleComingUpTitleTextColor);

            TextViewBindings.setTextSizeSp(this.subtitleView, vmStyleComingUpTitleFontSize);
        }
        // Example: after setVm only bit 1 is set, so the block above runs but this one does not;
        // after invalidateAll, bit 2 runs both, attaching the listener once per full rebind.
        if ((dirtyFlags & 2) != 0) {
            {
                {
                    this.container.setOnClickListener(clickListener);
                }

            }
        }
    }

    private VeltaRioScheduleEpisodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives 0 local fields plus the image view and two text views taken from
        // slots 2, 4 and 3.
        super(bindingComponent, root, 0
            , (AIMImageView) bindings[2]
            , (AimTextView) bindings[4]
            , (AimTextView) bindings[3]
            );
        // Clearing the tags on every mapped view removes the layout tags once the views have been
        // collected.
        this.imageView.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[1];
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.callback.IndexedClickListener(this, 1);
        // Sets bit 2 and requests the first bind, so content and the click listener are applied
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false so the caller knows the variable was
        // not taken.
        if (app.ids.BR.vm == variableId) {
            setVm((VeltaRioScheduleEpisodeVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
