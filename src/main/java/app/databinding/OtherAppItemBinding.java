/*
 * Binds an OtherAppVM onto a tile with an image, a background box and a title, and forwards taps
 * on the clickable layout to the model's onClick. No LiveData is observed, so only setViewModel
 * (bit 0x1) and invalidateAll (bit 0x2) mark work. executeBindings takes and clears the bits under
 * the object lock, reads style and app from the model, and writes the image, background, title
 * text, colour and size when either bit is set. The fixed ratio and the click listener are applied
 * only on full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.IndexedClickListener;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OtherAppItemBinding extends OtherAppBinding implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    @NonNull
    private final RelativeLayout clickableLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;
    // holder for dirty flags
    private long dirtyFlags = -1;

    /**
     * mapBindings fills an array of 4 views, which the private constructor casts by index.
     */
    public OtherAppItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Zero observable local slots, which matches onFieldChange always returning false; bindings[0]
     * and bindings[1] are kept in this class.
     */
    private OtherAppItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0
                , (AIMImageView) bindings[2]
                , (AimTextView) bindings[3]
        );
        this.image.setTag(null);
        this.aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[0];
        this.aspectRatioLayout.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new IndexedClickListener(this,1);
        // Invalidation comes after the listener is created, so the first pass attaches it.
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
            // 0x2 is full invalidation and gates the ratio and the listener as well as the
            // model-derived views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false ;
    }

    /**
     * The model is read into a local once, so the null check and the onClick call see the same
     * object; with no model the tap does nothing.
     */
    @Override
    public final void onItemClick(final int index, final View view) {
        // localize variables for thread safety
        final OtherAppVM itemViewModel = this.itemViewModel;
        // itemViewModel != null
        final boolean itemViewModelJavaLangObjectNull = (itemViewModel) != (null);

        if (itemViewModelJavaLangObjectNull) {

            itemViewModel.onClick();
        }
    }

    /**
     * Stores into itemViewModel and sets 0x1, which together with 0x2 forms the 0x3 mask for every
     * model-derived view.
     */
    @Override
    public void setViewModel(@Nullable final OtherAppVM viewModel) {
        this.itemViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a model set during this pass triggers another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final OtherAppVM viewModel = this.itemViewModel;

        String stationAppImageUrl = null;
        String stationAppTitle = null;
        String styleTrackArtistTextColor = null;
        String stylePrimaryBackgroundColor = null;
        Styles.Style style = null;
        Startup.Station.App stationApp = null;
        Float styleTrackArtistFontSize = null;

        // Style and app are not observed, so changes inside them show only after setViewModel or
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.style
                style = viewModel.getStyle();
                // read viewModel.app
                stationApp = viewModel.getApp();
            }


            if (style != null) {
                // read viewModel.style.trackArtistTextColor
                styleTrackArtistTextColor = style.getTrackArtistTextColor();
                // read viewModel.style.primaryBackgroundColor
                stylePrimaryBackgroundColor = style.getPrimaryBackgroundColor();
                // read viewModel.style.trackArtistFontSize
                styleTrackArtistFontSize = style.getTrackArtistFontSize();
            }
            if (stationApp != null) {
                // read viewModel.app.imageUrl
                stationAppImageUrl = stationApp.getImageUrl();
                // read viewModel.app.title
                stationAppTitle = stationApp.getTitle();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // With no model or no app the URL is null, and a null style gives a null background,
            // text colour and size.
            ImageBindingAdapter.loadImage(this.image, stationAppImageUrl, null, null, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.aspectRatioLayout, stylePrimaryBackgroundColor);
            TextViewBindingAdapter.setText(this.titleText, stationAppTitle);
            ColorBindingAdapters.setTextColor(this.titleText, styleTrackArtistTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, styleTrackArtistFontSize);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Ratio 1.0f and the listener never change, so only full invalidation writes them; the
            // listener reads the current model at tap time.
            this.aspectRatioLayout.setAspectRatio(1.0f);
            this.clickableLayout.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Accepts only BR.viewModel, which must carry an OtherAppVM or null; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((OtherAppVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
