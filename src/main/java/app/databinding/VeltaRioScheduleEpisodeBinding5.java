/*
 * Binds a homescreen schedule-episode card to a VeltaRioScheduleEpisodeVM. executeBindings reads
 * the style and the nested ScheduleEpisodeVM, then fills an image and two text views with the
 * episode's widescreen image, the start time and the episode title, each with its style colour and
 * font size. setViewModel and invalidateAll set dirty bits and request a rebind. A click on the
 * card's click layout is routed through onItemClick to the view model's openEpisode.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ids.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.TextViewBindings;

/**
 * Data Binding representation of a Schedule Episode on the homescreen
 */
public class VeltaRioScheduleEpisodeBinding5 extends VeltaRioScheduleEpisodeBinding4 implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * All five slots come from binding tags. The root is slot 0, the click layout 1, the image 2,
     * the subtitle 3 and the title 4.
     */
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final FrameLayout rootLayout;
    private final FrameLayout clickLayout;
    /**
     * Created once in the constructor and attached to the click layout on a full rebind.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind. The starting value -1 is
     * replaced by 2 in the constructor.
     */
    private long dirtyFlags = -1L;

    public VeltaRioScheduleEpisodeBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    /**
     * The super constructor gets 0 observed fields and the three views it declares, taken from
     * slots 2, 4 and 3.
     */
    private VeltaRioScheduleEpisodeBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(AIMImageView) bindings[2]
                ,(AimTextView) bindings[4]
                ,(AimTextView) bindings[3]
        );
        this.imageView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickLayout = (FrameLayout) bindings[1];
        this.clickLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // The first rebind uses bit 2, which attaches the click listener and applies every text
        // and image binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites earlier bits with 2 so that the listener attachment under mask 2 runs again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Does nothing while no view model is set. The position and view arguments are not used.
     */
    @Override
    public final void onItemClick(int position, View view) {
        VeltaRioScheduleEpisodeVM viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openEpisode();
        }
    }

    /**
     * Sets bit 1. That refreshes text and image under mask 3 but leaves the click listener as it
     * is.
     */
    @Override
    public void setViewModel(VeltaRioScheduleEpisodeVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The bits are copied and cleared inside the lock, so a concurrent setViewModel sets new bits
     * for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field declarations
        String widescreenImage = null;
        String featureTitle = null;
        Styles.Style viewModelStyle = null;
        String episodeTitle = null;
        String stylesComingUpTitleTextColor = null;
        Float stylesComingUpTimeFontSize = null;
        String stylesComingUpTimeTextColor = null;
        String viewModelTime = null;
        ScheduleEpisodeVM viewModelScheduleEpisodeVM = null;
        Episode scheduleEpisodeVMEpisode = null;
        Integer scheduleEpisodeVMFeatureOrder = null;
        Float stylesComingUpTitleFontSize = null;

        // A null view model, style or schedule episode leaves the matching values null. The views
        // then receive null text, colours and sizes.
        if ((dirtyFlags & 0x3) != 0) {
            if (viewModel != null) {
                // read viewModel.style
                viewModelStyle = viewModel.getStyle();
                // read viewModel.scheduleEpisodeVM
                viewModelScheduleEpisodeVM = viewModel.getScheduleEpisodeVM();
            }

            if ((dirtyFlags & 0x3) != 0) {
                // read viewModel.style
                if (viewModelStyle != null) {
                    // read viewModel.style.comingUpTimeTextColor
                    stylesComingUpTimeTextColor = viewModelStyle.getComingUpTimeTextColor();
                    // read viewModel.style.comingUpTimeFontSize
                    stylesComingUpTimeFontSize = viewModelStyle.getComingUpTimeFontSize();
                    // read viewModel.style.comingUpTitleTextColor
                    stylesComingUpTitleTextColor = viewModelStyle.getComingUpTitleTextColor();
                    // read viewModel.style.comingUpTitleFontSize
                    stylesComingUpTitleFontSize = viewModelStyle.getComingUpTitleFontSize();
                }


                // read viewModel.scheduleEpisodeVM
                if (viewModelScheduleEpisodeVM != null) {
                    // read viewModel.scheduleEpisodeVM.time
                    viewModelTime = viewModelScheduleEpisodeVM.getTime();
                    // read viewModel.scheduleEpisodeVM.featureTitle
                    featureTitle = viewModelScheduleEpisodeVM.getFeatureTitle();
                    // read viewModel.scheduleEpisodeVM.featureOrder
                    scheduleEpisodeVMFeatureOrder = viewModelScheduleEpisodeVM.getFeatureOrder();
                    // read viewModel.scheduleEpisodeVM.episode
                    scheduleEpisodeVMEpisode = viewModelScheduleEpisodeVM.getEpisode();
                }

                // The title and image URL come from the episode. When it is null, only the time
                // and feature fields can be set.
                if (scheduleEpisodeVMEpisode != null) {
                    // read viewModel.scheduleEpisodeVM.episode.episodeTitle
                    episodeTitle = scheduleEpisodeVMEpisode.getEpisodeTitle();
                    // read viewModel.scheduleEpisodeVM.episode.widescreenImage
                    widescreenImage = scheduleEpisodeVMEpisode.getWidescreenImage();
                }
            }
        }

        // The title view shows the start time with the coming-up time style. The subtitle view
        // shows the episode title with the coming-up title style.
        if ((dirtyFlags & 0x3) != 0) {
            ImageBindingAdapter.loadImage(this.imageView, widescreenImage, featureTitle, scheduleEpisodeVMFeatureOrder, null, null, null, null, null);
            TextViewBindingAdapter.setText(this.titleView, viewModelTime);
            ColorBindingAdapters.setTextColor(this.titleView, stylesComingUpTimeTextColor);
            TextViewBindings.setTextSizeSp(this.titleView, stylesComingUpTimeFontSize);
            TextViewBindingAdapter.setText(this.subtitleView, episodeTitle);
            ColorBindingAdapters.setTextColor(this.subtitleView, stylesComingUpTitleTextColor);
            TextViewBindings.setTextSizeSp(this.subtitleView, stylesComingUpTitleFontSize);
        }
        // Only a full rebind (bit 2) attaches the listener. A view model change alone skips it.
        if ((dirtyFlags & 0x2) != 0) {
            this.clickLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Accepts only the viewModel variable and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioScheduleEpisodeVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
