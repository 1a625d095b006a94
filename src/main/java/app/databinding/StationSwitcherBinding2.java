/*
 * Binds a station switcher view model onto a header text and the background of its container,
 * using only the view model's title and style. No LiveData or other observable is registered, so
 * setViewModel and invalidateAll are the only ways to set a bit. executeBindings then rereads the
 * title and three style values and applies them together. The station list view is mapped and
 * handed to the superclass, but nothing here binds values to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.ids.ViewIds;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.StationSwitcherRecyclerView;
import com.renvolia.templateapp.viewmodel.view.StationSwitcherVM;
import app.ui.bindings.TextViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StationSwitcherBinding2 extends StationSwitcherBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the station list is found by view id, at index 2; the container (0) and the title (1)
     * are found by binding tag, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.station_list, 2);
    }

    /**
     * Bit 0 is the view model and bit 1 a full invalidation; -1 keeps everything pending until the
     * constructor's invalidateAll sets bit 1.
     */
    private long mDirtyFlags = -1L;

    public StationSwitcherBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StationSwitcherBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // There are zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (StationSwitcherRecyclerView) bindings[2]
                , (AimTextView) bindings[1]
        );
        container.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone falls inside the 0x3 mask, so it forces the same full rebind as a new
            // view model.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(final StationSwitcherVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets bit 0; a null view model is accepted, and the next pass then clears the header
            // text and styles.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        // Takes a snapshot and clears the flags under the lock, so a setViewModel during the pass
        // leaves its bit for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StationSwitcherVM switcherVM = mViewModel;
        // Both bits share one mask because every value here comes from the view model. Example:
        // setViewModel(null) gives dirtyFlags 0x1, the mask is nonzero, the style and title are
        // null, and all four adapters receive null.
        long viewModelFlags = dirtyFlags & 0x3L;
        // Initialized at declaration because the branches below for a null style or a clean pass
        // do not assign it.
        String mViewModelStyleMenuOtherStationsBackgroundColor = null;
        String mViewModelStyleSectionHeaderTextColor;
        String textValue;
        Float mViewModelStyleSectionHeaderFontSize;

        if (viewModelFlags != 0L) {
            Styles.Style mViewModelStyle;
            if (switcherVM != null) {
                mViewModelStyle = switcherVM.getStyle();
                textValue = switcherVM.getTitle();
            } else {
                mViewModelStyle = null;
                textValue = null;
            }
            if (mViewModelStyle != null) {
                mViewModelStyleSectionHeaderFontSize = mViewModelStyle.getSectionHeaderFontSize();
                mViewModelStyleMenuOtherStationsBackgroundColor = mViewModelStyle.getMenuOtherStationsBackgroundColor();
                mViewModelStyleSectionHeaderTextColor = mViewModelStyle.getSectionHeaderTextColor();
            } else {
                mViewModelStyleSectionHeaderTextColor = null;
                mViewModelStyleSectionHeaderFontSize = null;
            }
        } else {
            mViewModelStyleSectionHeaderTextColor = null;
            textValue = null;
            mViewModelStyleSectionHeaderFontSize = null;
        }
        if (viewModelFlags != 0L) {
            // The header is touched only when a bit is set; a pass with no bits set changes
            // nothing.
            ColorBindingAdapters.setColor(container, mViewModelStyleMenuOtherStationsBackgroundColor);
            TextViewBindingAdapter.setText(titleText, textValue);
            ColorBindingAdapters.setTextColor(titleText, mViewModelStyleSectionHeaderTextColor);
            TextViewBindings.setFontSize(titleText, mViewModelStyleSectionHeaderFontSize);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than BR.viewModel.
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((StationSwitcherVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
