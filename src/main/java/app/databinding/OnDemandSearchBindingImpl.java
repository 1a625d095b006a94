/*
 * Binds the on-demand search screen's views to an OnDemandSearchFragmentVM. Each input has one bit
 * in mDirtyFlags, and only the views whose inputs changed are rebuilt. Setters, the lifecycle
 * owner and LiveData callbacks set bits and request a rebind. executeBindings later takes and
 * clears the bits under a lock, reads the view model, and pushes styles, texts, visibilities and
 * the item list into the views. The loading and status-text LiveData are observed through local
 * field ids 0 and 1, which onFieldChange maps back to dirty bits.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM;

import java.util.List;

import app.home.sections.OnDemandDownloadsRecyclerContent;
import app.home.sections.OnDemandRecyclerBinding;
import app.ids.BR;
import app.ids.DrawableRes;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.TextViewBindings;

/**
 * Bits of mDirtyFlags: 0x1 loading LiveData, 0x2 status-text LiveData, 0x4 lifecycle owner, 0x8
 * view model, 0x10 full invalidation. Bits 0x20 to 0x100 are only ever set on the local copy
 * inside executeBindings.
 */
public class OnDemandSearchBindingImpl extends OnDemandSearchFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout mboundView0;
    private final com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView mboundView3;

    private final android.widget.ProgressBar mboundView4;
    static {
        // Views with these ids are found by id rather than by binding tag and land in slots 5 to 8
        // of the bindings array; slots 0 to 4 are the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.search_header, 5);
        sViewsWithIds.put(ViewIds.results_layout, 6);
        sViewsWithIds.put(ViewIds.results_label, 7);
        sViewsWithIds.put(ViewIds.search_icon, 8);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x10
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1;

    public OnDemandSearchBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots are mapped: 0 to 4 by binding tag, 5 to 8 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private OnDemandSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields and matches the two onFieldChange cases;
        // the casts must follow the slot order of the layout.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[7]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[2]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.subtitleText.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Leaves only the 0x10 bit, which is part of every mask in executeBindings, so the first
        // pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x10 alone already makes every section of
                // executeBindings run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the 0x10 invalidation bit, so this stays true until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
        synchronized(this) {
            // Bit 0x4 appears only in mask 0x1c, so a new owner re-runs the item-list binding,
            // which receives the owner, and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is part of every mask, so a new view model, or null, rebinds all views and
            // re-points both LiveData registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots passed to updateLiveDataRegistration in executeBindings; any
        // other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only the whole-object notification marks the loading bit. Returning true asks for a
        // rebind; false means the change is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        // Same rule as onChangeLoading, for bit 0x2, which only the status-label update depends
        // on.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen under one lock, so a bit set by another thread while this pass
            // runs survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner lifecycleOwner = mLifecycleOwner;
        OnDemandSearchFragmentVM viewModel = mViewModel;
        int recyclerVisibility = 0;
        // Worked out from the incoming flags: when any of 0x4, 0x8 or 0x10 is set, the empty-state
        // drawable goes to the list binding, otherwise 0. The list is only rebound in that same
        // case.
        int emptyStateRes = ((dirtyFlags & 0x1cL) != 0) ? DrawableRes.empty_state : 0;
        int progressVisibility = 0;
        Startup.Station.Feed filterOnDemandFeedFeed = null;
        Startup.Station.Feature filterOnDemandFeedFeature = null;
        LiveData<List<ODItem>> ViewModelFilteredContent = null;
        String stylePrimaryBackgroundColor = null;
        String resultsLabel = null;
        Float filterOnDemandFeedFontSize = null;
        String querySearchTextColor = null;
        OnDemandDownloadsRecyclerContent onDemandScreenListener = null;
        String queryText = null;

        // 0x1f covers every input bit, and each inner block checks its own mask. For example, a
        // loading change alone (flags 0x1) recomputes the visibilities but skips styles (0x18) and
        // the item list (0x1c).
        if ((dirtyFlags & 0x1fL) != 0) {
            long emptyStateDirtyFlags = dirtyFlags & 0x19L;
            if (emptyStateDirtyFlags != 0) {
                LiveData ViewModelEmptyState = null;
                if (viewModel != null) {
                    // The value called emptyState below comes from getLoading(). Re-registering on
                    // each pass keeps slot 0 observing the current view model's LiveData, or
                    // nothing when the view model is null.
                    ViewModelEmptyState = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, ViewModelEmptyState);
                // safeUnbox turns a null value or a missing LiveData into false, which shows the
                // list and hides the progress bar.
                boolean emptyState = ViewDataBinding.safeUnbox(ViewModelEmptyState != null ? (Boolean) ViewModelEmptyState.getValue() : null);
                if (emptyStateDirtyFlags != 0) {
                    if (emptyState) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // while the empty state is set, the progress bar replaces the list
                recyclerVisibility = emptyState ? View.GONE : View.VISIBLE;
                progressVisibility = emptyState ? View.VISIBLE : View.GONE;
            }
            // Feed, feature, listener and items are fetched whenever the list must be rebound.
            // With no view model they stay null and are still passed on.
            if ((dirtyFlags & 0x1cL) != 0 && viewModel != null) {
                filterOnDemandFeedFeed = viewModel.getFeed();
                onDemandScreenListener = viewModel.getListener();
                filterOnDemandFeedFeature = viewModel.getFeature();
                ViewModelFilteredContent = viewModel.getItems().getLiveData();
            }
            // The query text comes from a plain getter, not LiveData, so it only refreshes when
            // the view model is set or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {
                Styles.Style ViewModelStyle = null;
                if (viewModel != null) {
                    ViewModelStyle = viewModel.getStyle();
                    queryText = viewModel.getQuery();
                }
                if (ViewModelStyle != null) {
                    // A null style leaves the font size and both colours null, and those nulls are
                    // still handed to the adapters below.
                    filterOnDemandFeedFontSize = ViewModelStyle.getSearchResultsQueryFontSize();
                    querySearchTextColor = ViewModelStyle.getSearchResultsQueryTextColor();
                    stylePrimaryBackgroundColor = ViewModelStyle.getPrimaryBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData ViewModelQueryText = null;
                if (viewModel != null) {
                    // Slot 1 is re-registered so that status-text updates come back through
                    // onChangeStatusText as bit 0x2.
                    ViewModelQueryText = viewModel.getStatusText();
                }
                updateLiveDataRegistration(1, ViewModelQueryText);
                if (ViewModelQueryText != null) {
                    resultsLabel = (String) ViewModelQueryText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The same query font size and colour are applied to both the query label and the
            // status label.
            ColorBindingAdapters.setBackgroundColor(this.mboundView0, stylePrimaryBackgroundColor);
            TextViewBindings.setFontSize(this.subtitleText, filterOnDemandFeedFontSize);
            ColorBindingAdapters.setTextColor(this.subtitleText, querySearchTextColor);
            TextViewBindings.setFontSize(this.emptyText, filterOnDemandFeedFontSize);
            ColorBindingAdapters.setTextColor(this.emptyText, querySearchTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, queryText);
        }
        // Both visibilities are applied together from one boolean, so exactly one of the list and
        // the progress bar is visible after this block.
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView3.setVisibility(recyclerVisibility);
            this.mboundView4.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Rebinds the list with the LiveData itself rather than its current value, along with
            // the lifecycle owner read at the start of this pass.
            OnDemandRecyclerBinding.bindOnDemandItems(this.mboundView3, filterOnDemandFeedFeature, filterOnDemandFeedFeed, ViewModelFilteredContent, emptyStateRes, lifecycleOwner, onDemandScreenListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null status value or a missing view model puts null text on the label.
            TextViewBindingAdapter.setText(this.emptyText, resultsLabel);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id leaves state untouched and
        // returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
