/*
 * Binds one on-demand channel list item view to an ODChannelListItemViewVM, reading its nested
 * ODChannelItemViewVM for the thumbnail, title, episodes text, colours, font sizes and a locked
 * flag. Setters and the observed locked LiveData set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views that
 * depend on them. The one LiveData is registered as local field 0, so its changes arrive through
 * onFieldChange. Clicks on the inner frame come back through an IndexedClickListener to
 * onItemClick, which forwards them to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;
import app.ids.BR;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ODChannelListItemBinding3 extends ODChannelListItemBinding2 implements IndexedClickListener.ClickListener {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array; it is
     * filled once in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root view from slot 0; its tag is cleared in the constructor like the other bound views.
     */
    private final FrameLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final AIMAspectRatioFrameLayout mboundView2;
    /**
     * Single click callback with source id 1, created once in the constructor and attached to
     * mboundView1 only when a full invalidate runs.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Pending work as bits: 0x1 means the locked LiveData changed, 0x2 means the view model was
     * replaced, and 0x4 means a full invalidate. Bits 0x8 to 0x100 are only added to the local
     * copy inside executeBindings to record which side of each conditional was taken. Every read
     * and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    public ODChannelListItemBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into 9 slots, which the private constructor casts by
        // index; slot 8 is the id-mapped infoLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ODChannelListItemBinding3(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // The 1 tells the base class that this binding observes one local field, the locked
        // LiveData that executeBindings registers as id 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (AIMImageView) bindings[4]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[5]
                , (AimTextView) bindings[7]
                , (AimTextView) bindings[6]
        );
        // -1 marks everything pending until invalidateAll below narrows it to the full-invalidate
        // bit.
        mDirtyFlags = -1;
        // Clearing these tags removes the markers the layout used to point mapBindings at the
        // views to bind.
        logoImage.setTag(null);
        imageView.setTag(null);
        textContainer.setTag(null);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (FrameLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (AIMAspectRatioFrameLayout) bindings[2];
        mboundView2.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        // Sets the dirty bits to 0x4 and schedules the first executeBindings.
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // infoLayout carries no expression, so it is found by id and placed in slot 8, which goes
        // to the base class as a LinearLayout.
        sViewsWithIds.put(ViewIds.infoLayout, 8);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 set before the first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone is enough because every mask tested in
            // executeBindings (0x7, 0x6 and 0x4) contains it, so every view is rebound and the
            // click listener and aspect ratio are set again.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the locked LiveData, is observed; any other id reports no change and
        // causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<Boolean> viewModelLiveData, int fieldId) {
        // LiveData updates report BR._all, which sets bit 0x1; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // viewModel
        @Nullable final ODChannelListItemViewVM viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The view model is read at click time, so a recycled item that is already bound to a new
        // view model sends the click to the new one. With no view model the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick();
        }
    }

    @Override
    public void setViewModel(@Nullable ODChannelListItemViewVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings reread every item value and re-register the
            // locked LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding's viewModel property, then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits in one locked step means a change made while binding
            // runs sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.Integer viewModelItemViewModelProgress = null;
        java.lang.String viewModelItemViewModelPrimaryColorValue = null;
        com.renvolia.templateapp.core.styles.Styles.Style viewModelItemViewModelStyle = null;
        java.lang.String viewModelItemViewModelTitle = null;
        java.lang.String viewModelItemViewModelThumbnailImageUrl = null;
        java.lang.String viewModelItemViewModelEpisodesText = null;
        java.lang.String viewModelItemViewModelStyleTrackArtistTextColor = null;
        java.lang.Float viewModelItemViewModelStyleListDescriptionFontSize = null;
        java.lang.Float viewModelItemViewModelStyleListTitleFontSize = null;
        java.lang.String viewModelItemViewModelStyleTrackTitleTextColorInverse = null;
        // viewModel.itemViewModel.hasEpisodes() ? View.VISIBLE : View.GONE
        int viewModelItemViewModelHasEpisodesViewVISIBLEViewGONE = 0;
        // viewModel.itemViewModel.style.type == StyleType.DARK
        boolean viewModelItemViewModelStyleTypeStyleTypeDARK = false;
        // viewModel.itemViewModel.locked.live_data.getValue() ? View.VISIBLE : View.GONE
        int viewModelItemViewModelLockedViewVISIBLEViewGONE = 0;
        // viewModel
        final ODChannelListItemViewVM viewModel = this.mViewModel;


        // Any of the three input bits enters here. A LiveData-only change (0x1) skips the 0x6
        // block below, so only the lock icon is updated and texts, colours and the image are left
        // as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel.itemViewModel
            final ODChannelItemViewVM viewModelItemViewModel = ((viewModel != null) ? viewModel.getItemViewModel() : null);
            // Runs for a new view model or a full invalidate. If the view model or its item view
            // model is null, every value stays null or false, so the episodes text is hidden and
            // the adapters receive nulls.
            if ((dirtyFlags & 0x6L) != 0) {
                // viewModel.itemViewModel.primaryColor
                ColorCode viewModelItemViewModelPrimaryColor = null;
                // viewModel.itemViewModel.hasEpisodes()
                boolean viewModelItemViewModelHasEpisodes = false;
                // viewModel.itemViewModel.style.getType()
                Styles.StyleType viewModelItemViewModelStyleType = null;

                if (viewModelItemViewModel != null) {
                    // read viewModel.itemViewModel.progress
                    viewModelItemViewModelProgress = viewModelItemViewModel.getProgress();
                    // read viewModel.itemViewModel.primaryColor
                    viewModelItemViewModelPrimaryColor = viewModelItemViewModel.getPrimaryColor();
                    // read viewModel.itemViewModel.style
                    viewModelItemViewModelStyle = viewModelItemViewModel.getStyle();
                    // read viewModel.itemViewModel.title
                    viewModelItemViewModelTitle = viewModelItemViewModel.getTitle();
                    // read viewModel.itemViewModel.thumbnailImageUrl
                    viewModelItemViewModelThumbnailImageUrl = viewModelItemViewModel.getThumbnailImageUrl();
                    // read viewModel.itemViewModel.hasEpisodes()
                    viewModelItemViewModelHasEpisodes = viewModelItemViewModel.getHasEpisodes();
                    // read viewModel.itemViewModel.episodesText
                    viewModelItemViewModelEpisodesText = viewModelItemViewModel.getEpisodesText();
                }
                // The hasEpisodes choice is recorded as 0x10 (visible) or 0x8 (gone); nothing
                // later in this method reads these two bits.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelItemViewModelHasEpisodes) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read viewModel.itemViewModel.primaryColor.value
                viewModelItemViewModelPrimaryColorValue = ((viewModelItemViewModelPrimaryColor != null) ? viewModelItemViewModelPrimaryColor.getColor() : null);
                // With a null style every colour, font size and the style type stay null; a null
                // type counts as not dark below.
                if (viewModelItemViewModelStyle != null) {
                    // read viewModel.itemViewModel.style.trackArtistTextColor
                    viewModelItemViewModelStyleTrackArtistTextColor = viewModelItemViewModelStyle.getTrackArtistTextColor();
                    // read viewModel.itemViewModel.style.listDescriptionFontSize
                    viewModelItemViewModelStyleListDescriptionFontSize = viewModelItemViewModelStyle.getListDescriptionFontSize();
                    // read viewModel.itemViewModel.style.type
                    viewModelItemViewModelStyleType = viewModelItemViewModelStyle.getType();
                    // read viewModel.itemViewModel.style.listTitleFontSize
                    viewModelItemViewModelStyleListTitleFontSize = viewModelItemViewModelStyle.getListTitleFontSize();
                    // read viewModel.itemViewModel.style.trackTitleTextColorInverse
                    viewModelItemViewModelStyleTrackTitleTextColorInverse = viewModelItemViewModelStyle.getTrackTitleTextColorInverse();
                }

                // read viewModel.itemViewModel.hasEpisodes() ? View.VISIBLE : View.GONE
                viewModelItemViewModelHasEpisodesViewVISIBLEViewGONE = ((viewModelItemViewModelHasEpisodes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.itemViewModel.style.type == StyleType.DARK
                viewModelItemViewModelStyleTypeStyleTypeDARK = viewModelItemViewModelStyleType == Styles.StyleType.DARK;
                // 0x100 (dark) or 0x80 (not dark) decides which background getter runs further
                // down, so the style is asked only for the colour that is used.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelItemViewModelStyleTypeStyleTypeDARK) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }

            // viewModel.itemViewModel.locked.live_data
            final LiveData<Boolean> viewModelItemViewModelLockedLiveData = ((viewModelItemViewModel != null) ? viewModelItemViewModel.getLockedLiveData() : null);
            // Registers the current locked LiveData as local field 0 and replaces any earlier one.
            // A null argument removes the observer, so an item view model with no LiveData stops
            // updates from an old one.
            updateLiveDataRegistration(0, viewModelItemViewModelLockedLiveData);
            // read viewModel.itemViewModel.locked.live_data.getValue()
            boolean liveDataBooleanValue = safeUnbox(((viewModelItemViewModelLockedLiveData != null) ? viewModelItemViewModelLockedLiveData.getValue() : null));
            // safeUnbox turns a null value or a missing LiveData into false, so the lock icon
            // stays GONE until the LiveData holds true. The branch bits 0x40 and 0x20 only record
            // the choice.
            if ((dirtyFlags & 0x7L) != 0) {
                if (liveDataBooleanValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read viewModel.itemViewModel.locked.live_data.getValue() ? View.VISIBLE : View.GONE
            viewModelItemViewModelLockedViewVISIBLEViewGONE = ((liveDataBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // viewModel.itemViewModel.style.secondaryBackgroundColor
        java.lang.String viewModelItemViewModelStyleSecondaryBackgroundColor = null;
        // Example: with style type DARK, bit 0x100 is set, so only secondaryBackgroundColor is
        // fetched and later given to textContainer.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModelItemViewModelStyle != null) {
                // read viewModel.itemViewModel.style.secondaryBackgroundColor
                viewModelItemViewModelStyleSecondaryBackgroundColor = viewModelItemViewModelStyle.getSecondaryBackgroundColor();
            }
        }
        // viewModel.itemViewModel.style.primaryBackgroundColor
        java.lang.String viewModelItemViewModelStylePrimaryBackgroundColor = null;
        // Non-dark styles, including a null type, set 0x80, so primaryBackgroundColor is fetched
        // instead.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModelItemViewModelStyle != null) {
                // read viewModel.itemViewModel.style.primaryBackgroundColor
                viewModelItemViewModelStylePrimaryBackgroundColor = viewModelItemViewModelStyle.getPrimaryBackgroundColor();
            }
        }
        // style.type == DARK ? secondaryBackgroundColor : primaryBackgroundColor
        java.lang.String viewModelItemViewModelStyleBackgroundColor = null;
        // Chooses textContainer's background from the colour fetched above; with a null style both
        // candidates are null and null is passed.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModelItemViewModelStyleTypeStyleTypeDARK) {
                    viewModelItemViewModelStyleBackgroundColor = viewModelItemViewModelStyleSecondaryBackgroundColor;
            }
            else {
                    viewModelItemViewModelStyleBackgroundColor = viewModelItemViewModelStylePrimaryBackgroundColor;
            }
        }
        // Content, colours and sizes are applied only for a new view model or a full invalidate.
        // titleText gets the episodes text and is hidden when there are no episodes, while
        // subtitleText gets the item title.
        if ((dirtyFlags & 0x6L) != 0) {
            // Loads the thumbnail into logoImage together with the item's progress value; every
            // other option is left null.
            ImageBindingAdapter.loadImage(this.logoImage, viewModelItemViewModelThumbnailImageUrl, null, viewModelItemViewModelProgress, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.imageView, viewModelItemViewModelPrimaryColorValue);
            ColorBindingAdapters.setBackgroundColor(this.textContainer, viewModelItemViewModelStyleBackgroundColor);
            TextViewBindingAdapter.setText(this.titleText, viewModelItemViewModelEpisodesText);
            ColorBindingAdapters.setTextColor(this.titleText, viewModelItemViewModelStyleTrackTitleTextColorInverse);
            TextViewBindings.setTextSizeSp(this.titleText, viewModelItemViewModelStyleListDescriptionFontSize);
            this.titleText.setVisibility(viewModelItemViewModelHasEpisodesViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelItemViewModelTitle);
            ColorBindingAdapters.setTextColor(this.subtitleText, viewModelItemViewModelStyleTrackArtistTextColor);
            TextViewBindings.setTextSizeSp(this.subtitleText, viewModelItemViewModelStyleListTitleFontSize);
        }
        // The lock icon depends on the LiveData as well as on the view model, so it is refreshed
        // for any of the three input bits.
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageView.setVisibility(viewModelItemViewModelLockedViewVISIBLEViewGONE);
        }
        // The listener and the fixed 1.0 aspect ratio never change, so they are applied only on a
        // full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setAspectRatio(1.0f);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.viewModel. The value is cast, so an object of another type
        // throws ClassCastException.
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ODChannelListItemViewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
