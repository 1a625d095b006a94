/*
 * Binds a VeltaRioVM to a section made of a title, a "more" button and an item list. Setters and
 * LiveData change callbacks OR bits into mDirtyFlags under the instance lock and request a rebind;
 * executeBindings takes and clears those bits, then updates only the views whose inputs changed.
 * Two LiveData values, watched through registration slots 0 and 1, drive the visibility of the
 * button and the header. They are re-registered whenever the view model changes, so observation
 * follows the current instances. A button click goes through an indexed listener to onItemClick,
 * which forwards it to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.IndexedClickListener;
import app.ids.BR;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM;

public class VeltaRioBinding4 extends VeltaRioBinding3 implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener mCallback1;
    /**
     * Bit layout: 0x1 web visibility LiveData, 0x2 content visibility LiveData, 0x4 lifecycle
     * owner, 0x8 view model, 0x10 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public VeltaRioBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five mapped views, indices 0 to 4, one for each view passed to the superclass
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds
        ));
    }

    private VeltaRioBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching the two slots handled in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (ImageButton) bindings[3]
                , (LinearLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (VeltaRioItemRecyclerView) bindings[4]
                , (AimTextView) bindings[2]
        );
        this.moreButton.setTag(null);
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.itemList.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Created once and reused on every full pass; the index 1 comes back in onItemClick, which
        // does not use it.
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeIsEmpty(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        // Only a whole-value change (BR._all) marks the slot dirty; returning true signals that a
        // rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Despite its name, slot 0 is registered in executeBindings with the view model's
     * webVisibility.
     */
    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
            // Only 0x10 is set; every mask below includes 0x10, so one full pass refreshes all
            // views and attaches the click listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for webVisibility, 1 for
        // contentVisibility.
        switch (localFieldId) {
            case 0:
                return onChangeIsLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeIsEmpty((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int index, View view) {
        // localize variables for thread safety
        VeltaRioVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The view model is read into a local first, so the null check and the call use the same
        // instance; with no view model, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.publishFeature();
        }
    }

    @Override
    public void setOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner only affects the item list binding, through mask 0x1c.
        this.lifecycleOwner = lifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewModel(VeltaRioVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeSeeAllAccessAttrString = null;
        app.settings.model.ColorCode primaryColor = null;
        Startup.Station.Feature feature = null;
        LiveData<java.lang.Boolean> webVisibility = null;
        LiveData<java.lang.Boolean> contentVisibility = null;
        java.lang.String featureTitleFeatureGetTitle = null;
        java.lang.String primaryColorGetColor = null;
        int viewModelIsLoadingBooleanInt = 0;
        int viewModelIsEmptyViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoadingBoolean = false;
        boolean viewModelIsEmptyBoolean = false;
        java.lang.String stylesSectionHeaderTextColor = null;
        java.lang.Float stylesSectionHeaderFontSize = null;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        Languages.Language.Strings strings = null;
        VeltaRioVM viewModel = this.viewModel;
        Styles.Style style = null;
        Startup.LayoutType contentVMLayout = null;

        // 0x1f is the union of all five input bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 means a new view model or a full invalidation; strings, style and primary color
            // are read only then, so changes inside those objects show only after the view model
            // is set again.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.strings
                    strings = viewModel.getStrings();
                    // read viewModel.style
                    style = viewModel.getStyle();
                    // read viewModel.primaryColor
                    primaryColor = viewModel.getPrimaryColor();
                }
                if (strings != null) {
                    // read viewModel.strings.access_home_see_all
                    homeSeeAllAccessAttrString = strings.getAccess_home_see_all();
                }
                if (style != null) {
                    // read viewModel.style.sectionHeaderTextColor
                    stylesSectionHeaderTextColor = style.getSectionHeaderTextColor();
                    // read viewModel.style.sectionHeaderFontSize
                    stylesSectionHeaderFontSize = style.getSectionHeaderFontSize();
                }
                if (primaryColor != null) {
                    // read viewModel.primaryColor.color
                    primaryColorGetColor = primaryColor.getColor();
                }
            }
            // 0x1c adds the owner bit, so a new lifecycle owner rebinds the item list with the
            // current layout and feature; the title is still read only under 0x18.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.layout
                    contentVMLayout = viewModel.getLayout();
                    // read viewModel.feature
                    feature = viewModel.getFeature();
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (feature != null) {
                        // read viewModel.feature.title
                        featureTitleFeatureGetTitle = feature.getTitle();
                    }
                }
            }
            // 0x19 means the webVisibility LiveData changed, or the view model or a full
            // invalidation may have replaced that LiveData instance.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.webVisibility
                if (viewModel != null) {
                    webVisibility = viewModel.getWebVisibility();
                }
                // Moves slot 0 to the current LiveData, or clears it when null, so the previous
                // view model's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, webVisibility);


                // read viewModel.webVisibility.getValue()
                viewModelIsLoadingBoolean = ViewDataBinding.safeUnbox(webVisibility != null ? webVisibility.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelIsLoadingBoolean) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // true gives VISIBLE; false or null gives INVISIBLE, which keeps the button's
                // space in the layout.
                viewModelIsLoadingBooleanInt = (viewModelIsLoadingBoolean) ? (View.VISIBLE) : (View.INVISIBLE);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.contentVisibility
                if (viewModel != null) {
                    contentVisibility = viewModel.getContentVisibility();
                }
                updateLiveDataRegistration(1, contentVisibility);


                // read viewModel.contentVisibility.getValue()
                viewModelIsEmptyBoolean = ViewDataBinding.safeUnbox(contentVisibility != null ? contentVisibility.getValue() : null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelIsEmptyBoolean) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // true gives VISIBLE; false or null gives GONE, so the header then takes no space.
                viewModelIsEmptyViewVISIBLEViewGONE = (viewModelIsEmptyBoolean) ? (View.VISIBLE) : (View.GONE);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full pass, since mCallback1 never changes after construction.
            this.moreButton.setOnClickListener(mCallback1);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.moreButton.setContentDescription(homeSeeAllAccessAttrString);
            }
            // If the view model, style or primary color is null, these adapters receive null
            // values.
            ColorBindingAdapters.setBackgroundColor(this.moreButton, primaryColorGetColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, featureTitleFeatureGetTitle);
            ColorBindingAdapters.setTextColor(this.titleText, stylesSectionHeaderTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleText, stylesSectionHeaderFontSize);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.moreButton.setVisibility(viewModelIsLoadingBooleanInt);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.headerLayout.setVisibility(viewModelIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Reruns on a new view model, a new owner or a full pass, handing the list its
            // feature, layout, owner and view model together.
            app.home.sections.VeltaRioItemBinder.bindVeltaRioItems(this.itemList, feature, contentVMLayout, lifecycleOwner, viewModel);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // viewModel is the only variable set by id here; the lifecycle owner is set through
        // setOwner.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
