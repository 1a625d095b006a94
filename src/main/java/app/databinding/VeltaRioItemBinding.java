/*
 * Binds a section view model to a container holding a content layout, a recycler view, a title and
 * a "see all" subtitle. Dirty bits come from five sources. Bits 0x1 and 0x2 come from two observed
 * LiveData values reported through onFieldChange. Bit 0x4 comes from a new lifecycle owner, 0x8
 * from a new view model and 0x10 from invalidateAll. executeBindings snapshots and clears these
 * bits, recomputes each group of values only when one of its source bits is set, and applies them
 * to the views under the same masks. Clicking the subtitle calls the view model's publishFeature.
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

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;

public class VeltaRioItemBinding extends VeltaRioBinding implements app.callback.IndexedClickListener.ClickListener {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    @Nullable
    private final View.OnClickListener onClickListener;
    /**
     * Bit layout: 0x1 is LiveData slot 0, 0x2 is slot 1, 0x4 is the lifecycle owner, 0x8 is the
     * view model and 0x10 is a full refresh. invalidateAll sets only 0x10, and every mask in
     * executeBindings includes it.
     */
    private long dirtyFlags = -1;


    public VeltaRioItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private VeltaRioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local observable slots, which updateLiveDataRegistration fills and
        // onFieldChange reports back. The five mapped views are passed in the order content
        // layout, container, recycler view, subtitle, title.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (VeltaRioItemRecyclerView) bindings[4]
                , (AimTextView) bindings[3]
                , (AimTextView) bindings[2]
        );
        this.contentLayout.setTag(null);
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // One listener serves the subtitle. It is attached only during a full refresh.
        this.onClickListener = new IndexedClickListener(this, 1);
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
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the LiveData from vm.getWebVisibility() and slot 1 holds
        // vm.getContentVisibility(), as registered in executeBindings. Any other slot returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeSeeAllVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeHeaderVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSeeAllVisible(androidx.lifecycle.MutableLiveData<Boolean> SeeAllVisible, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; returning true tells the base class
        // that a rebind is needed. Other field ids are ignored.
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderVisible(androidx.lifecycle.MutableLiveData<Boolean> HeaderVisible, int fieldId) {
        // Same rule for slot 1, marking bit 0x2. The next pass then recomputes only the content
        // layout's visibility.
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner LifecycleOwner) {
        this.lifecycleOwner = LifecycleOwner;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.ids.BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable VeltaRioVM Vm) {
        this.vm = Vm;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.ids.BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and triggers its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner LifecycleOwnerVmDataBindingComponent = lifecycleOwner;
        VeltaRioVM vm = this.vm;
        java.lang.Boolean seeAllVisibleBoolean1 = null;
        java.lang.Boolean contentVisibleBoolean1 = null;
        java.lang.String stringsAccessHomeSeeAll = null;
        java.lang.String stringsHomeNavigationButtonSeeAll = null;
        java.lang.Float styleHomeSeeAllFontSize = null;
        java.lang.String styleSectionHeaderTextColor = null;
        java.lang.Float styleSectionHeaderFontSize = null;
        java.lang.String primaryColorColor = null;
        java.lang.String featureTitle = null;
        Startup.Station.Feature featureReadFeatureGson = null;
        Startup.LayoutType vmLayout = null;
        Styles.Style vmStyle = null;
        Languages.Language.Strings native_strings = null;
        ColorCode primaryColor = null;
        LiveData<Boolean> vmSeeAllVisibleLiveData = null;
        LiveData<Boolean> vmContentVisibleLiveData = null;
        int seeAllVisibleViewVisibility = 0;
        int contentVisibleViewVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Strings, style and primary color are reread only for a new view model or a full
            // refresh (0x18). A null vm or null sub-object leaves the matching text, color and
            // size values null, and those nulls are still passed on.
            if ((dirtyFlags & 0x18L) != 0) {

                if (vm != null) {
                    // read vm.strings
                    native_strings = vm.getStrings();
                    // read vm.style
                    vmStyle = vm.getStyle();
                    // read vm.primaryColor
                    primaryColor = vm.getPrimaryColor();
                }
                if (native_strings != null) {
                    // read vm.strings.access_home_see_all
                    stringsAccessHomeSeeAll = native_strings.getAccess_home_see_all();
                    // read vm.strings.home_navigation_button_see_all
                    stringsHomeNavigationButtonSeeAll = native_strings.getHome_navigation_button_see_all();
                }
                if (vmStyle != null) {
                    // read vm.style.homeSeeAllFontSize
                    styleHomeSeeAllFontSize = vmStyle.getHomeSeeAllFontSize();
                    // read vm.style.sectionHeaderTextColor
                    styleSectionHeaderTextColor = vmStyle.getSectionHeaderTextColor();
                    // read vm.style.sectionHeaderFontSize
                    styleSectionHeaderFontSize = vmStyle.getSectionHeaderFontSize();
                }

                if (primaryColor != null) {
                    // read vm.primaryColor.color
                    primaryColorColor = primaryColor.getColor();
                }
            }


            // Mask 0x19 covers a slot 0 change, a new vm or a full refresh. Registration is redone
            // each time so slot 0 follows the current view model's LiveData; null is registered
            // when vm is null.
            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.webVisibility
                    vmSeeAllVisibleLiveData = vm.getWebVisibility();
                }
                updateLiveDataRegistration(0, vmSeeAllVisibleLiveData);



                if (vmSeeAllVisibleLiveData != null) {
                    // read vm.webVisibility.value
                    seeAllVisibleBoolean1 = vmSeeAllVisibleLiveData.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.webVisibility.value)
                boolean seeAllVisible = ViewDataBinding.safeUnbox(seeAllVisibleBoolean1);

                if ((dirtyFlags & 0x19L) != 0) {
                    if (seeAllVisible) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // read ViewDataBinding.safeUnbox(vm.webVisibility.value) ? View.VISIBLE : View.INVISIBLE
                seeAllVisibleViewVisibility = ((seeAllVisible) ? (View.VISIBLE) : (View.INVISIBLE));
            }


            // Mask 0x1c adds the lifecycle-owner bit because the recycler binding below takes the
            // owner. The title is read only under 0x18, since a new owner alone cannot change it.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.layout
                    vmLayout = vm.getLayout();
                    // read vm.feature
                    featureReadFeatureGson = vm.getFeature();
                }

                if ((dirtyFlags & 0x18L) != 0) {

                    if (featureReadFeatureGson != null) {
                        // read vm.feature.title
                        featureTitle = featureReadFeatureGson.getTitle();
                    }
                }
            }


            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.contentVisibility
                    vmContentVisibleLiveData = vm.getContentVisibility();
                }
                // Slot 1 follows vm.getContentVisibility() in the same way. Here false or null
                // maps to View.GONE, so the content layout takes no space, unlike the subtitle's
                // INVISIBLE.
                updateLiveDataRegistration(1, vmContentVisibleLiveData);



                if (vmContentVisibleLiveData != null) {
                    // read vm.contentVisibility.value
                    contentVisibleBoolean1 = vmContentVisibleLiveData.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.contentVisibility.value)
                boolean contentVisible = ViewDataBinding.safeUnbox(contentVisibleBoolean1);

                if ((dirtyFlags & 0x1aL) != 0) {
                    if (contentVisible) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read ViewDataBinding.safeUnbox(vm.contentVisibility.value) ? View.VISIBLE : View.GONE
                contentVisibleViewVisibility = ((contentVisible) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Example: if only slot 1 changes, flags are 0x2. Then 0x2 & 0x1a != 0 runs this line,
        // while the 0x1c, 0x10, 0x18 and 0x19 checks all give 0, so no other view is touched.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.contentLayout.setVisibility(contentVisibleViewVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The feature, layout type, owner and vm may all be null when no view model is set.
            app.home.sections.VeltaRioItemBinder.bindVeltaRioItems(this.recyclerView, featureReadFeatureGson, vmLayout, LifecycleOwnerVmDataBindingComponent, vm);
        }
        // Only a full refresh attaches the listener, which happens first through the constructor's
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.subtitleView.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The content description is set only when the running platform level is 4 or above.
            // The text, color and size below are applied on every level.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.subtitleView.setContentDescription(stringsAccessHomeSeeAll);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, stringsHomeNavigationButtonSeeAll);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.subtitleView, primaryColorColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.subtitleView, styleHomeSeeAllFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, featureTitle);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.titleView, styleSectionHeaderTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleView, styleSectionHeaderFontSize);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.subtitleView.setVisibility(seeAllVisibleViewVisibility);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View __internalInstance) {
        // sourceId is not checked because the subtitle is the only view with this listener.
        // Nothing happens while no view model is set.
        VeltaRioVM vm2 = this.vm;

        boolean vmnull2 = (vm2) != (null);
        // vm != null
        if (vmnull2) {


            vm2.publishFeature();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.lifecycleOwner == variableId) {
            setLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        } else if (app.ids.BR.vm == variableId) {
            setVm((VeltaRioVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
