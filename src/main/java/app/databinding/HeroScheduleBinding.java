/*
 * Binds a Schedule1VM to a hero schedule layout of nine views: a channel image, an info layout,
 * three text views, a progress panel and two image buttons. Each view-model LiveData is registered
 * under its own local field id. A change to one of them sets a single bit in dirtyFlags, while
 * setViewModel and invalidateAll set higher bits that refresh every group. executeBindings reads
 * and clears the flags under the lock, recomputes only the groups whose masks match, and then
 * pushes the values to the views. Both buttons route clicks through IndexedClickListener into
 * onItemClick, which calls the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM;

import app.ui.bindings.HorizontalProgressBindings;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;
import app.settings.model.ThemeColor;

/**
 * dirtyFlags bits: 0x1 on-air label, 0x2 air time, 0x4 progress, 0x8 hero URL, 0x10 image URL,
 * 0x20 episode title and 0x40 visible flag, each equal to 1 << local field id. 0x80 means the view
 * model was replaced and 0x100 means full invalidation. Every mask in executeBindings contains
 * 0x180, so a new model or invalidateAll refreshes every group. The field starts at -1 with all
 * bits set, until the constructor's invalidateAll narrows it to 0x100.
 */
public class HeroScheduleBinding extends Schedule1Binding implements IndexedClickListener.ClickListener {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds all nine views
     * through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // listeners
    @NonNull
    private final View.OnClickListener clickListenerTwo;
    /**
     * Both listeners are built once in the constructor and attached only when the 0x100 bit is
     * set. clickListenerOne goes on the play button and clickListenerTwo on the pause button.
     */
    @NonNull
    private final View.OnClickListener clickListenerOne;
    // runtime
    private long dirtyFlags = -1;

    public HeroScheduleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills a nine-slot array indexed by binding index, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private HeroScheduleBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 7 is the count of local observable fields, matching ids 0 to 6 in onFieldChange and
        // in the updateLiveDataRegistration calls. Slot 0 is the aspect-ratio root layout.
        super(bindingComponent, root, 7, (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[2],
                (android.widget.ImageButton) bindings[7], (android.widget.ImageView) bindings[1], (com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout) bindings[0],
                (android.widget.LinearLayout) bindings[3], (com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel) bindings[8], (com.renvolia.framework.mvvvm.view.AimTextView) bindings[4],
                (com.renvolia.framework.mvvvm.view.AimTextView) bindings[6], (com.renvolia.framework.mvvvm.view.AimTextView) bindings[5]
        );
        // Clears the binding tags that mapBindings used to locate the views.
        this.playButton.setTag(null);
        this.pauseButton.setTag(null);
        this.channelImage.setTag(null);
        this.aspectLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.progressPanel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickListenerTwo = new IndexedClickListener(this, 2);
        // The index given to each listener picks the case in onItemClick: 1 calls onMoreClicked
        // and 2 calls onMoreInfoClicked.
        clickListenerOne = new IndexedClickListener(this, 1);
        // runtime
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do, and the -1 start value counts as
        // well. The lock keeps the read consistent with setters and observers on other threads.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x100 alone is enough, because every group mask contains it
            // and pending single-field bits are covered.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The base class calls this when a registered LiveData changes, and a true result asks for
        // a rebind. Each case sets bit 1 << localFieldId; for example, id 2 (the progress
        // LiveData) sets 0x4. Ids outside 0 to 6 return false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeVmBlockLabel((androidx.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 1:
                return onChangeVmShowTimeText((androidx.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 2:
                return onChangeVmIcon((androidx.lifecycle.MutableLiveData<Integer>) observable, fieldId);
            case 3:
                return onChangeVmShowNameText((androidx.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 4:
                return onChangeVmBlockLabelText((androidx.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 5:
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 6:
                return onChangeVmVisible((androidx.lifecycle.MutableLiveData<Boolean>) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmBlockLabel(androidx.lifecycle.MutableLiveData<String> VmBlockLabel, int fieldId) {
        // Only the catch-all property id marks the field dirty, since LiveData changes are
        // reported with that id. Any other id is ignored and returns false.
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves local field 1, the air-time LiveData.
     */
    private boolean onChangeVmShowTimeText(androidx.lifecycle.MutableLiveData<String> VmShowTimeText, int fieldId) {
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves local field 2, which executeBindings registers for the progress LiveData.
     */
    private boolean onChangeVmIcon(androidx.lifecycle.MutableLiveData<Integer> VmIcon, int fieldId) {
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves local field 3, which executeBindings registers for the getHeroUrl LiveData.
     */
    private boolean onChangeVmShowNameText(androidx.lifecycle.MutableLiveData<String> VmShowNameText, int fieldId) {
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves local field 4, which executeBindings registers for the getImageUrl LiveData.
     */
    private boolean onChangeVmBlockLabelText(androidx.lifecycle.MutableLiveData<String> VmBlockLabelText, int fieldId) {
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves local field 5, which executeBindings registers for the episode-title LiveData.
     */
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<String> VmTitle, int fieldId) {
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVisible(androidx.lifecycle.MutableLiveData<Boolean> VmVisible, int fieldId) {
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM viewModel) {
        // 0x80 is in every group mask, so the next pass re-reads every value and re-registers all
        // seven LiveData against the new model. A null model drops every observer, hides the info
        // layout, sets the tint to 0 and passes null texts and colors to the views.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that the variable changed, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(app.ids.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int _index, final View clickedView) {
        final boolean viewModelJavaLangObjectNull;
        switch (_index) {
            case 1: {
                final Schedule1VM viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMoreClicked();
                }
                break;
            }
            case 2: {
                final Schedule1VM viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMoreInfoClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step. Changes that arrive during binding
            // then set fresh bits and cause another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Schedule1VM viewModel = this.mViewModel;
        int progress;
        String showNameValue;
        String showTimeValue;
        String blockLabelValue;
        String backgroundColor;
        String showTimeTextColor;
        Float blockLabelFontSize;
        Float showNameFontSize;
        int detailsVisibility;
        int themeColorValue;
        String imageUrl;
        Float showTimeFontSize;
        String blockLabelTextColor;
        String fallbackImageUrl;
        String showNameTextColor;
        // 0x1ff covers every bit. When none is set, all locals take defaults and no view is
        // touched.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // Tint, style and primary color come from plain getters, not LiveData, so they refresh
            // only on 0x80 or 0x100.
            if ((dirtyFlags & 0x180L) != 0L) {
                ThemeColor themeColor;
                Styles.Style style;
                ColorCode colorCode;
                if (viewModel != null) {
                    themeColor = viewModel.getHeroIconColor();
                    style = viewModel.getStyle();
                    colorCode = viewModel.getPrimaryColor();
                } else {
                    themeColor = null;
                    style = null;
                    colorCode = null;
                }
                // A missing theme color gives a tint value of 0.
                themeColorValue = themeColor != null ? themeColor.getColor() : 0;
                if (style != null) {
                    showTimeFontSize = style.getShowTimeFontSize();
                    showTimeTextColor = style.getShowTimeTextColor();
                    blockLabelTextColor = style.getBlockLabelTextColor();
                    blockLabelFontSize = style.getBlockLabelFontSize();
                    showNameFontSize = style.getShowNameFontSize();
                    showNameTextColor = style.getShowNameTextColor();
                } else {
                    showNameTextColor = null;
                    showTimeFontSize = null;
                    showTimeTextColor = null;
                    blockLabelTextColor = null;
                    blockLabelFontSize = null;
                    showNameFontSize = null;
                }
                if (colorCode != null) {
                    backgroundColor = colorCode.getColor();
                } else {
                    backgroundColor = null;
                }
            } else {
                themeColorValue = 0;
                showNameTextColor = null;
                backgroundColor = null;
                showTimeFontSize = null;
                showTimeTextColor = null;
                blockLabelTextColor = null;
                blockLabelFontSize = null;
                showNameFontSize = null;
            }
            // Example: only the on-air label changed, so flags = 0x1. 0x1 & 0x181 is nonzero, so
            // this block re-reads the label. The 0x182, 0x184 and other blocks keep their
            // defaults, and their views are left alone further down.
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData blockLabelData;
                if (viewModel != null) {
                    blockLabelData = viewModel.getOnAirLabel();
                } else {
                    blockLabelData = null;
                }
                // Registers this LiveData under local id 0, replacing any earlier one, so its
                // later changes reach onFieldChange case 0. Passing null drops the observer.
                updateLiveDataRegistration(0, blockLabelData);
                if (blockLabelData != null) {
                    blockLabelValue = (String) blockLabelData.getValue();
                } else {
                    blockLabelValue = null;
                }
            } else {
                blockLabelValue = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData showTimeData;
                if (viewModel != null) {
                    showTimeData = viewModel.getAirTime();
                } else {
                    showTimeData = null;
                }
                updateLiveDataRegistration(1, showTimeData);
                if (showTimeData != null) {
                    showTimeValue = (String) showTimeData.getValue();
                } else {
                    showTimeValue = null;
                }
            } else {
                showTimeValue = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData progressData;
                if (viewModel != null) {
                    progressData = viewModel.getProgress();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(2, progressData);
                // safeUnbox turns a null or unset value into 0.
                progress = ViewDataBinding.safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
            } else {
                progress = 0;
            }
            // Hero URL and image URL share one block and one loadImage call, so a change to either
            // (0x8 or 0x10) reloads with both current values.
            if ((dirtyFlags & 0x198L) != 0L) {
                LiveData fallbackImageUrlData;
                LiveData imageUrlData;
                if (viewModel != null) {
                    fallbackImageUrlData = viewModel.getHeroUrl();
                    imageUrlData = viewModel.getImageUrl();
                } else {
                    imageUrlData = null;
                    fallbackImageUrlData = null;
                }
                updateLiveDataRegistration(3, fallbackImageUrlData);
                updateLiveDataRegistration(4, imageUrlData);
                // getHeroUrl feeds the fallback argument of loadImage, and getImageUrl feeds the
                // primary URL.
                fallbackImageUrl = fallbackImageUrlData != null ? (String) fallbackImageUrlData.getValue() : null;
                imageUrl = imageUrlData != null ? (String) imageUrlData.getValue() : null;
            } else {
                imageUrl = null;
                fallbackImageUrl = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData showNameData;
                if (viewModel != null) {
                    showNameData = viewModel.getEpisodeTitle();
                } else {
                    showNameData = null;
                }
                updateLiveDataRegistration(5, showNameData);
                if (showNameData != null) {
                    showNameValue = (String) showNameData.getValue();
                } else {
                    showNameValue = null;
                }
            } else {
                showNameValue = null;
            }
            long visibleFlags = dirtyFlags & 0x1c0L;
            if (visibleFlags != 0L) {
                LiveData detailsVisibleData;
                if (viewModel != null) {
                    detailsVisibleData = viewModel.getVisible();
                } else {
                    detailsVisibleData = null;
                }
                updateLiveDataRegistration(6, detailsVisibleData);
                // A null or unset value unboxes to false, which hides the info layout: 8 is
                // View.GONE and 0 is View.VISIBLE.
                boolean detailsVisible = ViewDataBinding.safeUnbox(detailsVisibleData != null ? (Boolean) detailsVisibleData.getValue() : null);
                if (visibleFlags != 0L) {
                    dirtyFlags |= detailsVisible ? 1024L : 512L;
                }
                detailsVisibility = detailsVisible ? 0 : 8;
            } else {
                detailsVisibility = 0;
            }
        } else {
            detailsVisibility = 0;
            blockLabelTextColor = null;
            blockLabelFontSize = null;
            showTimeTextColor = null;
            showTimeFontSize = null;
            showNameTextColor = null;
            themeColorValue = 0;
            backgroundColor = null;
            progress = 0;
            showNameFontSize = null;
            imageUrl = null;
            fallbackImageUrl = null;
            blockLabelValue = null;
            showTimeValue = null;
            showNameValue = null;
        }
        // The click listeners and the 1.6 aspect ratio never depend on the model, so they are
        // applied only on full invalidation.
        if ((dirtyFlags & 0x100L) != 0L) {
            playButton.setOnClickListener(clickListenerOne);
            pauseButton.setOnClickListener(clickListenerTwo);
            aspectLayout.setAspectRatio(1.6F);
        }
        // The primary color backs both the progress panel and titleText. Each text view takes its
        // own style color and size, and nulls from a missing style are passed through to the
        // adapters.
        if ((dirtyFlags & 0x180L) != 0L) {
            ImageButtonBindings.setTintColor(playButton, themeColorValue);
            ColorBindingAdapters.setBackgroundColor(progressPanel, backgroundColor);
            ColorBindingAdapters.setBackgroundColor(titleText, backgroundColor);
            ColorBindingAdapters.setTextColor(titleText, blockLabelTextColor);
            TextViewBindings.setFontSize(titleText, blockLabelFontSize);
            ColorBindingAdapters.setTextColor(subtitleText, showTimeTextColor);
            TextViewBindings.setFontSize(subtitleText, showTimeFontSize);
            ColorBindingAdapters.setTextColor(timeText, showNameTextColor);
            TextViewBindings.setFontSize(timeText, showNameFontSize);
        }
        if ((0x198L & dirtyFlags) != 0L) {
            // The trailing nulls leave the adapter's remaining image options unset.
            ImageBindingAdapter.loadImage(channelImage, imageUrl, fallbackImageUrl, null, null, null, null, null, null);
        }
        if ((0x1c0L & dirtyFlags) != 0L) {
            infoLayout.setVisibility(detailsVisibility);
        }
        if ((0x184L & dirtyFlags) != 0L) {
            HorizontalProgressBindings.setProgress(progressPanel, progress);
        }
        // By what the code binds, titleText shows the on-air label, subtitleText the air time and
        // timeText the episode title.
        if ((dirtyFlags & 0x181L) != 0L) {
            titleText.setText(blockLabelValue);
        }
        if ((0x182L & dirtyFlags) != 0L) {
            subtitleText.setText(showTimeValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            timeText.setText(showNameValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
