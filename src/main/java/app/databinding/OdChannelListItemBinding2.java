/*
 * Binds an ODChannelListItemViewVM to a channel list row of eight views: a logo, lock and
 * indicator icons, a separator, title and description texts, an info layout and a clickable
 * container. The row's values come from the item view model returned by getItemViewModel. They are
 * read with plain getters, except a lock LiveData observed under local field 0. dirtyFlags bits
 * are 0x1 for a lock change, 0x2 for a replaced view model and 0x4 for full invalidation.
 * executeBindings clears them and updates only the views whose masks match.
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
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;

public class OdChannelListItemBinding2 extends OdChannelListItemBinding implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The info layout is found by its view id rather than a binding tag, and it is stored in
        // slot 7.
        viewsWithIds.put(app.ids.ViewIds.infoLayout, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout container;
    /**
     * Built once in the constructor and attached to the container only on full invalidation.
     */
    @NonNull
    private final android.view.View.OnClickListener clickListener;
    // runtime
    private long dirtyFlags = -1L;

    public OdChannelListItemBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Eight slots, indexes 0 to 7, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private OdChannelListItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One local observable field: the lock LiveData, registered in executeBindings under id 0.
        super(bindingComponent, root, 1, (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[1],
                (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[2], (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[5],
                (android.widget.FrameLayout) bindings[6], (android.widget.LinearLayout) bindings[7], (com.renvolia.framework.mvvvm.view.AimTextView) bindings[4],
                (com.renvolia.framework.mvvvm.view.AimTextView) bindings[3]
        );
        this.logoImage.setTag(null);
        this.lockIcon.setTag(null);
        this.indicatorIcon.setTag(null);
        this.separator.setTag(null);
        // The parent class takes no container view, so this class keeps its own reference from
        // slot 0.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // runtime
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in masks 4, 6 and 7, so full invalidation refreshes every view and also
            // attaches the click listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmVisible((androidx.lifecycle.MutableLiveData<Boolean>) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmVisible(androidx.lifecycle.MutableLiveData<Boolean> VmVisible, int fieldId) {
        // Sets 0x1 when the lock LiveData changes. That bit falls only within mask 7, so only the
        // lock icon's visibility is recomputed.
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final ODChannelListItemViewVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x2 is in masks 6 and 7, so a new model refreshes all item views and re-registers
            // the lock LiveData on the new item model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.ids.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int _index, final View clickedView) {
        // The click index is ignored: any click calls onClick while a model is set, and does
        // nothing otherwise.
        final ODChannelListItemViewVM viewModel = this.mViewModel;
        final boolean viewModelJavaLangObjectNull;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ODChannelListItemViewVM viewModel = this.mViewModel;
        int visibility = 0;
        Boolean nullBoolean = null;
        Float listDescriptionFontSize = null;
        String iconColor;
        int lockVisibility;
        String listTitleTextColor;
        String listDescriptionTextColor;
        String title;
        String imageUrl;
        String listSeparatorColor;
        Float listTitleFontSize;
        Integer placeholder;
        String description;
        // Mask 7 matches any bit. The item model is fetched even when only the lock flag changed,
        // because the lock LiveData is taken from it.
        if ((dirtyFlags & 7L) != 0L) {
            ODChannelItemViewVM channelItemViewVM;
            if (viewModel != null) {
                channelItemViewVM = viewModel.getItemViewModel();
            } else {
                channelItemViewVM = null;
            }
            long itemFlags = dirtyFlags & 6L;
            int descriptionVisibility;
            // Item values come from plain getters and are re-read only on 0x2 or 0x4. A lock-only
            // pass (flags 0x1) skips this block and leaves text and images untouched.
            if (itemFlags != 0L) {
                ColorCode iconColorCode;
                Styles.Style style;
                boolean descriptionVisible;
                if (channelItemViewVM != null) {
                    // getProgress is passed as the fourth argument of loadImage further down.
                    placeholder = channelItemViewVM.getProgress();
                    iconColorCode = channelItemViewVM.getPrimaryColor();
                    style = channelItemViewVM.getStyle();
                    title = channelItemViewVM.getTitle();
                    imageUrl = channelItemViewVM.getThumbnailImageUrl();
                    descriptionVisible = channelItemViewVM.getHasEpisodes();
                    description = channelItemViewVM.getEpisodesText();
                } else {
                    descriptionVisible = false;
                    placeholder = null;
                    iconColorCode = null;
                    style = null;
                    title = null;
                    imageUrl = null;
                    description = null;
                }
                if (itemFlags != 0L) {
                    dirtyFlags |= descriptionVisible ? 16L : 8L;
                }
                if (iconColorCode != null) {
                    iconColor = iconColorCode.getColor();
                } else {
                    iconColor = null;
                }
                if (style != null) {
                    listTitleTextColor = style.getListTitleTextColor();
                    listSeparatorColor = style.getListSeparatorColor();
                    listDescriptionFontSize = style.getListDescriptionFontSize();
                    listTitleFontSize = style.getListTitleFontSize();
                    listDescriptionTextColor = style.getListDescriptionTextColor();
                } else {
                    listTitleTextColor = null;
                    listDescriptionTextColor = null;
                    listSeparatorColor = null;
                    listDescriptionFontSize = null;
                    listTitleFontSize = null;
                }
                // getHasEpisodes decides the description's visibility: true gives 0 (View.VISIBLE)
                // and false gives 8 (View.GONE). With no item model it is false, so the
                // description is hidden.
                descriptionVisibility = descriptionVisible ? 0 : 8;
            } else {
                descriptionVisibility = 0;
                iconColor = null;
                placeholder = null;
                listTitleTextColor = null;
                listDescriptionTextColor = null;
                title = null;
                imageUrl = null;
                description = null;
                listSeparatorColor = null;
                listDescriptionFontSize = null;
                listTitleFontSize = null;
            }
            LiveData showLock;
            if (channelItemViewVM != null) {
                // Runs on every pass that enters this block, lock-only ones included, so the
                // registration follows the current item model. null unregisters.
                showLock = channelItemViewVM.getLockedLiveData();
            } else {
                showLock = null;
            }
            updateLiveDataRegistration(0, showLock);
            // A null LiveData or unset value unboxes to false.
            boolean lockShown = ViewDataBinding.safeUnbox(showLock != null ? (Boolean) showLock.getValue() : nullBoolean);
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= lockShown ? 64L : 32L;
            }
            // Example: a locked value of true keeps 0 and shows the lock icon, while false or null
            // gives 8 and hides it.
            if (!lockShown) {
                visibility = 8;
            }
            lockVisibility = visibility;
            // visibility is reused. Once the lock value is saved, it holds the description
            // visibility applied below.
            visibility = descriptionVisibility;
        } else {
            lockVisibility = 0;
            listDescriptionTextColor = null;
            title = null;
            iconColor = null;
            imageUrl = null;
            description = null;
            listSeparatorColor = null;
            placeholder = null;
            listTitleFontSize = null;
            listTitleTextColor = null;
        }
        // Applies every item-derived value. The lock visibility and the click listener are set
        // separately below.
        if ((6L & dirtyFlags) != 0L) {
            ImageBindingAdapter.loadImage(logoImage, imageUrl, null, placeholder, null, null, null, null, null);
            ImageViewBindings.setTintColor(lockIcon, iconColor);
            ImageViewBindings.setTintColor(indicatorIcon, iconColor);
            ColorBindingAdapters.setBackgroundColor(separator, listSeparatorColor);
            TextViewBindingAdapter.setText(descriptionText, description);
            TextViewBindings.setFontSize(descriptionText, listDescriptionFontSize);
            ColorBindingAdapters.setTextColor(descriptionText, listDescriptionTextColor);
            descriptionText.setVisibility(visibility);
            TextViewBindingAdapter.setText(titleText, title);
            TextViewBindings.setFontSize(titleText, listTitleFontSize);
            ColorBindingAdapters.setTextColor(titleText, listTitleTextColor);
        }
        // Lock visibility updates on any bit, so a LiveData change alone reaches the icon.
        if ((7L & dirtyFlags) != 0L) {
            lockIcon.setVisibility(lockVisibility);
        }
        if ((dirtyFlags & 4L) != 0L) {
            container.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ODChannelListItemViewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
