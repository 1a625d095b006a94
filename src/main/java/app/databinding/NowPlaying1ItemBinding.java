/*
 * Binds a now-playing hero slide's eleven views to an NowPlaying1VM: eleven LiveData values fill
 * text, images, progress and the favourite box, while the style, hero icon colour and primary
 * colour are read directly from the view model. Changes arrive as dirty bits: onFieldChange,
 * setViewModel and invalidateAll set them, and executeBindings reads and clears them under the
 * binding's lock, then pushes values to the views. Clicks on the play, skip and favourite views
 * reach onItemClick through IndexedClickListener instances, which route by index to the view
 * model.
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
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;
import app.settings.model.ThemeColor;
import app.ui.bindings.HorizontalProgressBindings;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;

/** Binding of home_hero_now_playing1: the now playing hero slide of home layout 1. */
public class NowPlaying1ItemBinding extends NowPlaying1Binding implements IndexedClickListener.ClickListener {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra views looked up by
     * id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // listeners
    @NonNull
    private final View.OnClickListener clickListenerOne;
    @NonNull
    private final View.OnClickListener clickListenerTwo;
    @NonNull
    private final View.OnClickListener clickListenerThree;
    // runtime
    private long dirtyFlags = -1;

    public NowPlaying1ItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 11 is the size of the view array the private constructor indexes, from 0 for
        // artworkFrame to 10 for badgeView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private NowPlaying1ItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 11, (com.renvolia.framework.mvvvm.view.AIMCheckBox) bindings[9],
                (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[2], (android.widget.ImageButton) bindings[7],
                (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[10],
                (com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout) bindings[0], (android.widget.LinearLayout) bindings[3],
                (com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel) bindings[8], (com.renvolia.framework.mvvvm.view.AimTextView) bindings[5],
                (com.renvolia.framework.mvvvm.view.AimTextView) bindings[6], (com.renvolia.framework.mvvvm.view.AimTextView) bindings[4]
        );
        // Each mapped view's tag is cleared and the root is tagged with this binding, so no view
        // keeps the tag it was mapped by.
        this.favoriteCheckBox.setTag(null);
        this.playButton.setTag(null);
        this.skipButton.setTag(null);
        this.artworkView.setTag(null);
        this.badgeView.setTag(null);
        this.artworkFrame.setTag(null);
        this.infoLayout.setTag(null);
        this.progressPanel.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerOne = new IndexedClickListener(this, 1);
        clickListenerTwo = new IndexedClickListener(this, 2);
        clickListenerThree = new IndexedClickListener(this, 3);
        // This runs last, once every listener field is set, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check is made inside the lock so that it sees bits set by other threads through
            // onFieldChange or setViewModel.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only slots 0 to 10 are honoured, and only for whole-value changes. The call returns true
        // so the framework schedules a rebind.
        if (localFieldId >= 0 && localFieldId < 11 && fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final NowPlaying1VM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The bit makes the next executeBindings read every value again from the new view
            // model and register its LiveData.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(app.ids.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((NowPlaying1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(final int _index, final View clickedView) {
        final NowPlaying1VM viewModel = this.mViewModel;
        if (viewModel == null) {
            return;
        }
        // An index other than 1, 2 or 3 does nothing, and so does a click that comes before any
        // view model is set.
        switch (_index) {
            case 1: {
                viewModel.onMoreClicked();
                break;
            }
            case 2: {
                viewModel.onMoreInfoClicked();
                break;
            }
            case 3: {
                viewModel.toggleFavourite();
                break;
            }
        }
    }

    /**
     * Registering in slot localFieldId replaces whatever LiveData that slot held before, so later
     * changes set that slot's bit. A null LiveData yields a null value, which safeUnbox below
     * turns into false or 0.
     */
    private Object registered(int localFieldId, LiveData<?> data) {
        updateLiveDataRegistration(localFieldId, data);
        return data != null ? data.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared inside the lock, so a change that arrives while
            // binding sets fresh bits and causes the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final NowPlaying1VM viewModel = this.mViewModel;
        String title = null;
        String subtitle = null;
        String statusLabel = null;
        String imageUrl = null;
        String thumbnailUrl = null;
        Integer placeholder = null;
        int progress = 0;
        boolean hasTitle = false;
        boolean canFavourite = false;
        boolean isFavourite = false;
        boolean isActive = false;
        int themeColorValue = 0;
        String backgroundColor = null;
        Styles.Style style = null;
        // Any set bit re-reads all values. For example, a title change sets 0x1, and 0x1 & 0xfff
        // is nonzero, so every slot is read and registered again. With no view model the defaults
        // stay: null texts, hidden panels, progress 0.
        if ((dirtyFlags & 0xfffL) != 0L && viewModel != null) {
            title = (String) registered(0, viewModel.getTitle());
            subtitle = (String) registered(1, viewModel.getSubtitle());
            statusLabel = (String) registered(2, viewModel.getStatusLabel());
            imageUrl = (String) registered(3, viewModel.getImageUrl());
            thumbnailUrl = (String) registered(4, viewModel.getThumbnailUrl());
            placeholder = (Integer) registered(5, viewModel.getFavouriteId());
            progress = ViewDataBinding.safeUnbox((Integer) registered(6, viewModel.getEpisodeProgress()));
            hasTitle = ViewDataBinding.safeUnbox((Boolean) registered(7, viewModel.getHasTitle()));
            canFavourite = ViewDataBinding.safeUnbox((Boolean) registered(8, viewModel.getCanFavourite()));
            isFavourite = ViewDataBinding.safeUnbox((Boolean) registered(9, viewModel.isFavourite()));
            isActive = ViewDataBinding.safeUnbox((Boolean) registered(10, viewModel.isActive()));
            ThemeColor themeColor = viewModel.getHeroIconColor();
            themeColorValue = themeColor != null ? themeColor.getColor() : 0;
            ColorCode colorCode = viewModel.getPrimaryColor();
            backgroundColor = colorCode != null ? colorCode.getColor() : null;
            style = viewModel.getStyle();
        }
        // Only invalidateAll sets 0x800. After a field change alone the listeners and the 1.6
        // aspect ratio are not set again.
        if ((dirtyFlags & 0x800L) != 0L) {
            playButton.setOnClickListener(clickListenerOne);
            skipButton.setOnClickListener(clickListenerTwo);
            favoriteCheckBox.setOnClickListener(clickListenerThree);
            artworkFrame.setAspectRatio(1.6F);
        }
        // The steps from here run on every pass whatever bits are set, so they also push the
        // defaults when there is no view model.
        ImageButtonBindings.setTintColor(playButton, themeColorValue);
        ColorBindingAdapters.setBackgroundColor(progressPanel, backgroundColor);
        ColorBindingAdapters.setBackgroundColor(timeView, backgroundColor);
        if (style != null) {
            ColorBindingAdapters.setTextColor(timeView, style.getBlockLabelTextColor());
            TextViewBindings.setFontSize(timeView, style.getBlockLabelFontSize());
            ColorBindingAdapters.setTextColor(titleView, style.getShowNameTextColor());
            TextViewBindings.setFontSize(titleView, style.getShowNameFontSize());
            ColorBindingAdapters.setTextColor(subtitleView, style.getShowTimeTextColor());
            TextViewBindings.setFontSize(subtitleView, style.getShowTimeFontSize());
        }
        // The Integer from the favourite-id LiveData is passed as the placeholder argument to both
        // image loads.
        ImageBindingAdapter.loadImage(artworkView, imageUrl, null, placeholder, null, null, null, null, null);
        ImageBindingAdapter.loadImage(badgeView, thumbnailUrl, null, placeholder, null, null, null, null, null);
        timeView.setText(statusLabel);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // Views are removed from the layout (GONE) rather than made invisible when their flag is
        // false or its LiveData holds null.
        infoLayout.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        progressPanel.setVisibility(isActive ? View.VISIBLE : View.GONE);
        HorizontalProgressBindings.setProgress(progressPanel, progress);
        favoriteCheckBox.setVisibility(canFavourite ? View.VISIBLE : View.GONE);
        favoriteCheckBox.setChecked(isFavourite);
    }
}
