/*
 * Binds a VeltaRioVM to a section belt: a header text, a close button, a linear belt layout and a
 * recycler of items inside a constraint root. Two Boolean LiveData values from the view model
 * drive visibility through observer slots 0 and 1. The view model and lifecycle owner setters set
 * further dirty bits. executeBindings reads the view model once, evaluates only the groups whose
 * bits are set, then applies them to the views. The close button gets a click listener built
 * around this binding, whose onItemClick asks the view model to publish its feature.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.callback.IndexedClickListener;
import app.home.sections.VeltaRioItemBinder;
import app.settings.model.ColorCode;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM;
import app.ids.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.TextViewBindings;

public class VeltaRioItemBinding2 extends VeltaRioBinding2 implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 0x1 web-visibility LiveData, 0x2 content-visibility LiveData, 0x4 lifecycle
     * owner, 0x8 view model, 0x10 full invalidation; -1 marks all of them dirty at first.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback;

    public VeltaRioItemBinding2(@Nullable DataBindingComponent binderComponent, @NonNull View root) {
        this(binderComponent, root, ViewDataBinding.mapBindings(binderComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VeltaRioItemBinding2(DataBindingComponent binderComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for web visibility and 1 for content visibility, matching
        // the cases in onFieldChange.
        super(binderComponent, root, 2
                , (AIMImageButton) bindings[3]
                , (LinearLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (VeltaRioItemRecyclerView) bindings[4]
                , (AimTextView) bindings[2]
        );
        this.closeButton.setTag(null);
        this.beltLayout.setTag(null);
        this.containerLayout.setTag(null);
        this.itemRecyclerView.setTag(null);
        this.headerText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new IndexedClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set, but every group mask in executeBindings includes 0x10. One full
            // pass therefore rebinds every view and reattaches the click listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int varKey, Object observedLiveData, int observableKeyId) {
        // Slot keys come from the updateLiveDataRegistration calls in executeBindings; unknown
        // keys report no change.
        switch (varKey) {
            case 0:
                return onChangeObservable0((MutableLiveData<Boolean>) observedLiveData, observableKeyId);
            case 1:
                return onChangeObservable1((MutableLiveData<Boolean>) observedLiveData, observableKeyId);
        }
        return false;
    }

    private boolean onChangeObservable0(MutableLiveData<Boolean> observable0, int fieldId) {
        // Only whole-value changes set bit 0x1, which feeds the close-button visibility mask 0x19.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservable1(MutableLiveData<Boolean> observable1, int fieldId) {
        // Bit 0x2 feeds the belt-layout visibility mask 0x1a.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int index, View view) {
        // localize variables for thread safety
        VeltaRioVM vm = mViewModel;
        final boolean viewModelNotNull = vm != null;

        if (viewModelNotNull) {
            vm.publishFeature();
        }
    }

    @Override
    public void bindLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VeltaRioVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwner owner = mLifecycleOwner;
        VeltaRioVM vm = mViewModel;
        String accessHomeSeeAll;
        int beltLayoutVisibility;
        int closeButtonVisibility;
        Startup.LayoutType layoutType;
        Float sectionHeaderFontSize;
        String buttonColor;
        String sectionHeaderTextColor;
        Startup.Station.Feature feature;
        String title;
        // 0x1f is the union of all five input bits; if none is set, nothing below is computed or
        // applied.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Strings, style, colour and title depend only on the view model (0x18). Owner-only or
            // LiveData-only changes skip this lookup.
            if ((dirtyFlags & 0x18L) != 0) {
                Languages.Language.Strings strings;
                Styles.Style style;
                ColorCode buttonColorCode;
                if (vm != null) {
                    strings = vm.getStrings();
                    style = vm.getStyle();
                    buttonColorCode = vm.getPrimaryColor();
                } else {
                    strings = null;
                    style = null;
                    buttonColorCode = null;
                }
                if (strings != null) {
                    accessHomeSeeAll = strings.getAccess_home_see_all();
                } else {
                    accessHomeSeeAll = null;
                }
                if (style != null) {
                    sectionHeaderTextColor = style.getSectionHeaderTextColor();
                    sectionHeaderFontSize = style.getSectionHeaderFontSize();
                } else {
                    sectionHeaderFontSize = null;
                    sectionHeaderTextColor = null;
                }
                if (buttonColorCode != null) {
                    buttonColor = buttonColorCode.getColor();
                } else {
                    buttonColor = null;
                }
            } else {
                accessHomeSeeAll = null;
                sectionHeaderFontSize = null;
                buttonColor = null;
                sectionHeaderTextColor = null;
            }

            // 0x19 means a web-visibility change, a view-model change or full invalidation.
            long showCloseButtonFlags = dirtyFlags & 0x19L;
            if (showCloseButtonFlags != 0) {
                LiveData showCloseButton;
                if (vm != null) {
                    showCloseButton = vm.getWebVisibility();
                } else {
                    showCloseButton = null;
                }
                // Re-registers slot 0 so the binding follows the LiveData of the current view
                // model; a null view model clears the slot.
                updateLiveDataRegistration(0, showCloseButton);
                // safeUnbox turns a null LiveData or a null value into false. For example, with no
                // view model the close button becomes INVISIBLE and keeps its layout space.
                boolean showCloseButtonValue = ViewDataBinding.safeUnbox(showCloseButton != null ? (Boolean) showCloseButton.getValue() : null);
                if (showCloseButtonFlags != 0) {
                    dirtyFlags |= showCloseButtonValue ? 0x40L : 0x20L;
                }
                if (!showCloseButtonValue) {
                    closeButtonVisibility = View.INVISIBLE;
                } else {
                    closeButtonVisibility = View.VISIBLE;
                }
            } else {
                closeButtonVisibility = View.VISIBLE;
            }

            // 0x1c means an owner change, a view-model change or full invalidation, which are the
            // inputs of the item binder.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (vm != null) {
                    layoutType = vm.getLayout();
                    feature = vm.getFeature();
                } else {
                    layoutType = null;
                    feature = null;
                }
                // The title is only read when view-model bits changed. After an owner-only change
                // it stays null, but headerText is not touched then because its mask 0x18 is zero.
                if ((dirtyFlags & 0x18L) != 0 && feature != null) {
                    title = feature.getTitle();
                } else {
                    title = null;
                }
            } else {
                layoutType = null;
                feature = null;
                title = null;
            }

            // 0x1a means a content-visibility change, a view-model change or full invalidation.
            long showAppBarFlags = dirtyFlags & 0x1aL;
            if (showAppBarFlags != 0) {
                LiveData showAppBar;
                if (vm != null) {
                    showAppBar = vm.getContentVisibility();
                } else {
                    showAppBar = null;
                }
                updateLiveDataRegistration(1, showAppBar);
                boolean showAppBarValue = ViewDataBinding.safeUnbox(showAppBar != null ? (Boolean) showAppBar.getValue() : null);
                if (showAppBarFlags != 0) {
                    dirtyFlags |= showAppBarValue ? 0x100L : 0x80L;
                }
                // Unlike the close button, a false or missing value here removes the belt from
                // layout (GONE).
                beltLayoutVisibility = showAppBarValue ? View.VISIBLE : View.GONE;
            } else {
                beltLayoutVisibility = View.VISIBLE;
            }
        } else {
            // These defaults never reach the views, because every setter below is guarded by a
            // mask inside 0x1f, which is zero on this path.
            sectionHeaderFontSize = null;
            feature = null;
            accessHomeSeeAll = null;
            buttonColor = null;
            title = null;
            sectionHeaderTextColor = null;
            layoutType = null;
            beltLayoutVisibility = View.VISIBLE;
            closeButtonVisibility = View.VISIBLE;
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation, since the listener object never changes.
            this.closeButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // View.setContentDescription exists from API level 4, hence the check on the build
            // SDK.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.closeButton.setContentDescription(accessHomeSeeAll);
            }
            ColorBindingAdapters.setColorFilter(this.closeButton, buttonColor);
            TextViewBindingAdapter.setText(this.headerText, title);
            ColorBindingAdapters.setTextColor(this.headerText, sectionHeaderTextColor);
            TextViewBindings.setTextSizeSp(this.headerText, sectionHeaderFontSize);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.closeButton.setVisibility(closeButtonVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.beltLayout.setVisibility(beltLayoutVisibility);
        }
        // Example: only the owner changes (0x4). Since 0x4 & 0x1c is non-zero, the items are
        // rebound with a freshly read feature and layout and the new owner, while the header,
        // colours and visibilities are skipped.
        if ((dirtyFlags & 0x1cL) != 0) {
            VeltaRioItemBinder.bindVeltaRioItems(this.itemRecyclerView, feature, layoutType, owner,
                    vm);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model is accepted by id; the owner is set through bindLifecycleOwner, so
        // other ids return false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
