/*
 * Binds a Podcasts1VM to a hero card. The card has artwork and logo images, previous and next
 * buttons, a progress panel, a now-playing label, a subtitle, and a container whose visibility
 * follows the view model. Six LiveData values (progress, showing, title, thumbnail URL, image URL,
 * active) own dirty bits 0x1 to 0x20, the view model owns 0x40 and a full invalidation 0x80.
 * executeBindings rereads and observes only the LiveData whose bits, or the view model or full
 * bits, are set, then updates each view group behind its own mask. The two buttons call back into
 * onItemClick with source ids 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1.Podcasts1VM;

import app.ui.bindings.HorizontalProgressBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ids.BR;
import app.ids.Dimens;
import app.ids.ViewIds;
import app.settings.model.ColorCode;

public class Podcasts1Binding2 extends Podcasts1Binding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the info layout's view id to slot 9 of the ten-slot bindings array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.infoLayout, 9);
    }

    private final LinearLayout container;
    /**
     * The source-1 listener goes on previousButton and the source-2 listener on nextButton, both
     * attached only during a full rebind.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private long dirtyFlags = -1L;

    public Podcasts1Binding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewIdMap));
    }

    private Podcasts1Binding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 6 is the count of observed LiveData slots, 0 to 5, matching the cases in
        // onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, view, 6
                , (ImageButton) bindings[2]
                , (ImageButton) bindings[7]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (AIMAspectRatioFrameLayout) bindings[0]
                , (LinearLayout) bindings[9]
                , (AIMHorizontalProgressPanel) bindings[8]
                , (AimTextView) bindings[5]
                , (AimTextView) bindings[6]
        );
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.artworkImage.setTag(null);
        this.logoImage.setTag(null);
        this.aspectRatioLayout.setTag(null);
        this.container = (LinearLayout) bindings[3];
        this.container.setTag(null);
        this.progressPanel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // listeners
        firstClickListener = new IndexedClickListener(this, 1);
        secondClickListener = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Handles slot 3, which executeBindings registers with the thumbnail URL LiveData, marking bit
     * 0x8 on a BR._all notification.
     */
    private boolean onLabelChanged(MutableLiveData<String> viewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 4, the image URL LiveData, marking bit 0x10.
     */
    private boolean onScheduleChanged(MutableLiveData<String> viewModelSchedule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 5, the active LiveData, marking bit 0x20; that bit reaches the logo image load
     * but not the artwork load.
     */
    private boolean onPlayingChanged(MutableLiveData<Boolean> viewModelPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, the progress LiveData, marking bit 0x1.
     */
    private boolean onProgressChanged(MutableLiveData<Integer> viewModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, the showing LiveData that drives container visibility, marking bit 0x2.
     */
    private boolean onVisibleChanged(MutableLiveData<Boolean> viewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, the title LiveData shown in subtitleText, marking bit 0x4.
     */
    private boolean onTitleChanged(MutableLiveData<String> viewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must match the slot used for that LiveData in executeBindings, or a
        // change would mark the wrong dirty bit.
        switch (localFieldId) {
            case 0:
                return onProgressChanged((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onLabelChanged((MutableLiveData<String>) object, fieldId);
            case 4:
                return onScheduleChanged((MutableLiveData<String>) object, fieldId);
            case 5:
                return onPlayingChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Flag for invalidate needed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so this alone refreshes all views and
            // also runs the listener and aspect-ratio setup.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Callback methods.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Source id 1 comes from previousButton and id 2 from nextButton; both are ignored while
        // no view model is set.
        switch (sourceId) {
            case 1: {
                Podcasts1VM vm = this.mViewModel;
                boolean viewModelNotNull = vm != null;
                if (viewModelNotNull) {
                    vm.onMoreInfoClicked();
                }
                break;
            }
            case 2: {
                Podcasts1VM vm = this.mViewModel;
                boolean viewModelNotNull = vm != null;
                if (viewModelNotNull) {
                    vm.onMoreClicked();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(Podcasts1VM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every mask except the 0x80-only setup, so a new view model rebinds all
            // data without reattaching listeners.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long suppressBitFlags;
        synchronized (this) {
            // Clearing the flags together with the snapshot, under the lock, keeps any change made
            // during this pass for the next one.
            suppressBitFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        Podcasts1VM vm = this.mViewModel;
        String imageUrl = null;
        int progress;
        String title;
        String color;
        float labelTextSizeResource;
        String thumbnailUrl;
        Float blockLabelFontSize;
        String blockLabelTextColor;
        int containerVisible;
        int showThumbnailVisible;
        String schedule_programme_nowplaying;
        // 0xff is the union of all eight source bits; with none set, every value falls back to
        // null or zero.
        if ((suppressBitFlags & 0xffL) != 0L) {
            // 0xc1 is the progress bit plus the view model and full bits; safeUnbox below turns a
            // null value into 0.
            if ((suppressBitFlags & 0xc1L) != 0L) {
                LiveData progress3;
                if (vm != null) {
                    progress3 = vm.getProgress();
                } else {
                    progress3 = null;
                }
                updateLiveDataRegistration(0, progress3);
                progress = ViewDataBinding.safeUnbox(progress3 != null ? (Integer) progress3.getValue() : null);
            } else {
                progress = 0;
            }
            long showingFlags = suppressBitFlags & 0xc2L;
            if (showingFlags != 0L) {
                LiveData showing1;
                if (vm != null) {
                    showing1 = vm.getShowing();
                } else {
                    showing1 = null;
                }
                updateLiveDataRegistration(1, showing1);
                boolean showing = ViewDataBinding.safeUnbox(showing1 != null ? (Boolean) showing1.getValue() : null);
                if (showingFlags != 0L) {
                    suppressBitFlags |= showing ? 0x2000L : 0x1000L;
                }
                // showing true gives 0 (View.VISIBLE); false or null gives 8 (View.GONE).
                containerVisible = showing ? 0 : 8;
            } else {
                containerVisible = 0;
            }
            if ((suppressBitFlags & 0xc4L) != 0L) {
                LiveData title1;
                if (vm != null) {
                    title1 = vm.getTitle();
                } else {
                    title1 = null;
                }
                updateLiveDataRegistration(2, title1);
                title = title1 != null ? (String) title1.getValue() : null;
            } else {
                title = null;
            }
            // Colour, strings and style are plain getters, not LiveData, so only a view model
            // change or a full rebind rereads them.
            if ((suppressBitFlags & 0xc0L) != 0L) {
                ColorCode primaryColor;
                Languages.Language.Strings strings;
                Styles.Style style;
                if (vm != null) {
                    primaryColor = vm.getPrimaryColor();
                    strings = vm.getStrings();
                    style = vm.getStyle();
                } else {
                    primaryColor = null;
                    strings = null;
                    style = null;
                }
                color = primaryColor != null ? primaryColor.getColor() : null;
                schedule_programme_nowplaying = strings != null ? strings.getSchedule_programme_nowplaying() : null;
                if (style != null) {
                    blockLabelTextColor = style.getBlockLabelTextColor();
                    blockLabelFontSize = style.getBlockLabelFontSize();
                } else {
                    blockLabelFontSize = null;
                    blockLabelTextColor = null;
                }
            } else {
                color = null;
                schedule_programme_nowplaying = null;
                blockLabelFontSize = null;
                blockLabelTextColor = null;
            }
            // 0xf8 covers the thumbnail URL, image URL and active bits plus the view model and
            // full bits. All three LiveData are registered together, so a change to any one
            // rereads all three.
            long activeFlags = suppressBitFlags & 0xf8L;
            if (activeFlags != 0L) {
                LiveData thumbnailUrl1;
                LiveData imageUrl1;
                LiveData active;
                if (vm != null) {
                    thumbnailUrl1 = vm.getThumbnailUrl();
                    imageUrl1 = vm.getImageUrl();
                    active = vm.getActive();
                } else {
                    thumbnailUrl1 = null;
                    imageUrl1 = null;
                    active = null;
                }
                updateLiveDataRegistration(3, thumbnailUrl1);
                updateLiveDataRegistration(4, imageUrl1);
                updateLiveDataRegistration(5, active);
                thumbnailUrl = thumbnailUrl1 != null ? (String) thumbnailUrl1.getValue() : null;
                imageUrl = imageUrl1 != null ? (String) imageUrl1.getValue() : null;
                boolean showThumbnailVisibleDerived = ViewDataBinding.safeUnbox(active != null ? (Boolean) active.getValue() : null);
                if (activeFlags != 0L) {
                    suppressBitFlags |= showThumbnailVisibleDerived
                            ? (0x200L | 0x800L)
                            : (0x100L | 0x400L);
                }
                // Example: active true gives 10 and the thumbnailSize dimension, in pixels, for
                // both size arguments of the logo load. False or null gives -1 and -1.0F.
                showThumbnailVisible = showThumbnailVisibleDerived ? 10 : -1;
                labelTextSizeResource = showThumbnailVisibleDerived
                        ? this.logoImage.getResources().getDimension(Dimens.thumbnailSize) : -1.0F;
            } else {
                thumbnailUrl = null;
                labelTextSizeResource = 0.0F;
                showThumbnailVisible = 0;
            }
        } else {
            blockLabelTextColor = null;
            blockLabelFontSize = null;
            schedule_programme_nowplaying = null;
            thumbnailUrl = null;
            title = null;
            color = null;
            showThumbnailVisible = 0;
            containerVisible = 0;
            progress = 0;
            labelTextSizeResource = 0.0F;
        }

        // one-time setup, only on a full rebind
        if ((suppressBitFlags & 0x80L) != 0L) {
            this.previousButton.setOnClickListener(firstClickListener);
            this.nextButton.setOnClickListener(secondClickListener);
            this.aspectRatioLayout.setAspectRatio(1.6F);
        }
        // 0xd8 omits the active bit 0x20, so the artwork reloads on a URL, view model or full
        // change but not when only active flips.
        if ((suppressBitFlags & 0xd8L) != 0L) {
            ImageBindingAdapter.loadImage(this.artworkImage, imageUrl, thumbnailUrl, null, null, null, null, null, null);
        }
        // The logo uses 0xf8, so an active-only change (flags 0x20) passes here, fails 0xd8, and
        // reloads just the logo with the new size values.
        if ((suppressBitFlags & 0xf8L) != 0L) {
            ImageBindingAdapter.loadImage(this.logoImage, imageUrl, thumbnailUrl, null, showThumbnailVisible, labelTextSizeResource, labelTextSizeResource, null, null);
        }
        if ((suppressBitFlags & 0xc2L) != 0L) {
            // Example: only showing changed (flags 0x2); this is the only mask it matches, so only
            // the container visibility is updated.
            container.setVisibility(containerVisible);
        }
        if ((suppressBitFlags & 0xc1L) != 0L) {
            HorizontalProgressBindings.setProgressIfChanged(this.progressPanel, progress);
        }
        if ((suppressBitFlags & 0xc0L) != 0L) {
            // The primary colour backs both the progress panel and the label. The label shows the
            // strings' now-playing entry in the block label colour and font size.
            ColorBindingAdapters.setBackgroundColor(this.progressPanel, color);
            ColorBindingAdapters.setTextColor(this.titleText, blockLabelTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, blockLabelFontSize);
            ColorBindingAdapters.setBackgroundColor(this.titleText, color);
            this.titleText.setText(schedule_programme_nowplaying);
        }
        if ((suppressBitFlags & 0xc4L) != 0L) {
            // subtitleText shows the title LiveData value, or null when no view model is set.
            this.subtitleText.setText(title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((Podcasts1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
