/*
 * Fills a drawer menu row from a MenuViewModel: the title text takes the style's color and size,
 * and the icon comes from the item's primary or secondary source, chosen by an observed
 * showSecondary LiveData. Three dirty bits track changes: 0x1 for that LiveData, 0x2 for
 * setViewModel and 0x4 for invalidateAll. executeBindings rewrites the title and icon on every
 * pass, whatever bits are set. It uses the flags only to attach the root click listener, whose
 * clicks reach onItemClick and then the model's applyMenuItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import app.callback.IndexedClickListener;
import app.featureitem.StationFeatureItem;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import menu.MenuViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** Binding of layout menu_list_row: a row of the drawer menu (icon and title) for one feature */
@SuppressWarnings({"unchecked", "deprecation"})
public class MenuItemBinding extends MenuListRowBinding implements IndexedClickListener.ClickListener {

    // No included layouts and no id-only views, so mapBindings finds all three views by their
    // binding tags.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;
    // holder for dirty flags
    private long dirtyFlags = -1;

    public MenuItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // Bindings index 0 is the row root, 1 the icon and 2 the title. The icon and title go up to
    // MenuListRowBinding to be stored, and one local field slot is reserved for the showSecondary
    // LiveData.
    private MenuItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 1
                , (AIMImageView) bindings[1]
                , (AimTextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new IndexedClickListener(this, 1);
        // Leaves only the 0x4 bit set, so the first pass attaches the click listener.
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
            // Assigns instead of ORing, dropping any earlier bits; 0x4 is the only bit
            // executeBindings tests.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the showSecondary LiveData; a new value sets 0x1 so the next pass can swap the
        // icon source.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Ignores the index and the view; the click is dropped when no view model is set.
    @Override
    public final void onItemClick(final int index, final View view) {
        final MenuViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.applyMenuItem();
        }
    }

    @Override
    public void setViewModel(@Nullable final MenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The local shadows the field. The field is zeroed under the lock, so changes that arrive
        // during this pass schedule another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MenuViewModel viewModel = this.viewModel;

        StationFeatureItem menuItem = null;
        Styles.Style style = null;
        LiveData<Boolean> showSecondaryLiveData = null;
        boolean showSecondary = false;
        // Defaults used with no view model: icon visible, primary source and no title.
        boolean showIcons = true;
        Integer menuIconColor = null;

        if (viewModel != null) {
            // read viewModel.menuItem, viewModel.style, viewModel.showIcons, viewModel.menuIconColor
            menuItem = viewModel.getMenuItem();
            style = viewModel.getStyle();
            showIcons = viewModel.getShowIcons();
            menuIconColor = viewModel.getMenuIconColor();
        }
        if (menuItem != null) {
            // read viewModel.menuItem.showSecondary
            showSecondaryLiveData = menuItem.getShowSecondary();
        }
        // Re-registers slot 0 on every pass. Passing null when there is no menu item clears the
        // old observation, so a replaced item's LiveData no longer triggers rebinds.
        updateLiveDataRegistration(0, showSecondaryLiveData);
        // A null LiveData or an unset value unboxes to false, which selects the primary icon.
        showSecondary = ViewDataBinding.safeUnbox((showSecondaryLiveData != null) ? showSecondaryLiveData.getValue() : null);

        String title = menuItem != null ? menuItem.getTitle() : null;
        String iconUrl = null;
        Integer iconResId = null;
        if (menuItem != null) {
            // Example: with showSecondary true, the secondary URL and resource id are used. When
            // the LiveData later turns false, onFieldChange sets 0x1 and the next pass switches
            // back to getIconUrl and getIconResId.
            iconUrl = showSecondary ? menuItem.getSecondaryIconUrl() : menuItem.getIconUrl();
            iconResId = showSecondary ? menuItem.getSecondaryIconResId() : menuItem.getIconResId();
        }

        TextViewBindingAdapter.setText(this.titleText, title);
        // Without a style the title keeps whatever color and size it already had.
        if (style != null) {
            ColorBindingAdapters.setTextColor(this.titleText, style.getMenuTextColor());
            TextViewBindings.setTextSizeSp(this.titleText, style.getMenuFontSize());
        }
        this.iconView.setVisibility(showIcons ? View.VISIBLE : View.GONE);
        // The image is loaded only when icons are shown; a hidden icon keeps its previous image.
        if (showIcons) {
            ImageBindingAdapter.loadImage(this.iconView, iconUrl, null, iconResId, null, null, null, menuIconColor, null);
        }
        // The listener is final, so attaching it once on the invalidate-all pass is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    // Returns false for any id other than viewModel.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
