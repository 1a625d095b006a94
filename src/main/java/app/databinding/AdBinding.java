/*
 * Binds an AdViewModel to an advert layout: an AIMAdView inside a RelativeLayout container, a
 * message TextView and a progress bar in a root frame. Setters and LiveData callbacks only set
 * bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and pushes only the affected values into the views. Bit 0x1 tracks the message
 * LiveData, 0x2 the visibility LiveData, 0x4 the view model and 0x8 a full invalidation, so a view
 * model change or a full rebind refreshes every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.adverts.view.AIMAdView;

import advert2.AdViewConfig;
import splashad.AdViewModel;
import adverts.AdListener;
import adverts.AdViewBinderKt;
import app.ids.BR;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdBinding extends LoadingOverlayBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the progress bar's view id to slot 4 of the five-slot bindings array built by
     * mapBindings.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.progressBar, 4);
    }

    private final AIMAdView adView;
    private final RelativeLayout adContainer;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the single
     * full-rebind bit 0x8.
     */
    private long dirtyFlags = -1L;

    public AdBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewIdMap));
    }

    private AdBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: slot 0 for the message and slot 1 for
        // the visibility flag, matching onFieldChange.
        super(bindingComponent, view, 2
                , (FrameLayout) bindings[0]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout.setTag(null);
        this.adView = (AIMAdView) bindings[1];
        this.adView.setTag(null);
        this.adContainer = (RelativeLayout) bindings[2];
        this.adContainer.setTag(null);
        this.messageText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onVisibilityChanged(MutableLiveData<Boolean> viewModelVisible, int fieldId) {
        // Only a BR._all notification, the id a LiveData change reports, marks bit 0x2; any other
        // field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextChanged(MutableLiveData<String> viewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so the
        // case numbers here and the slots there must stay in step.
        switch (localFieldId) {
            case 0:
                return onTextChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onVisibilityChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(AdViewModel viewModel) {
        // Bit 0x4 is inside every mask in executeBindings, so a new view model refreshes the ad
        // view, the container visibility and the text.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Flag for invalidate needed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already matches every mask in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long suppressBitFlags;
        synchronized (this) {
            // Taking and clearing the flags together under the lock means a change that lands
            // during this pass sets fresh bits for the next pass instead of being lost.
            suppressBitFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        AdViewModel viewModel = this.mViewModel;
        AdListener listener;
        int castVisibilityToAndroid;
        String message;
        AdViewConfig config;
        if ((suppressBitFlags & 0xfL) != 0L) {
            // Config and listener are read only for a view model or full pass. A LiveData-only
            // change leaves them null, and the adView bind below is skipped in that case.
            if ((suppressBitFlags & 0xcL) != 0L && viewModel != null) {
                config = viewModel.getConfig();
                listener = viewModel.getListener();
            } else {
                config = null;
                listener = null;
            }
            if ((suppressBitFlags & 0xdL) != 0L) {
                LiveData message1;
                if (viewModel != null) {
                    message1 = viewModel.getMessage();
                } else {
                    message1 = null;
                }
                updateLiveDataRegistration(0, message1);
                message = message1 != null ? (String) message1.getValue() : null;
            } else {
                message = null;
            }
            long visibleFlags = suppressBitFlags & 0xeL;
            if (visibleFlags != 0L) {
                LiveData visible1;
                if (viewModel != null) {
                    visible1 = viewModel.getVisible();
                } else {
                    visible1 = null;
                }
                updateLiveDataRegistration(1, visible1);
                boolean visible = ViewDataBinding.safeUnbox(visible1 != null ? (Boolean) visible1.getValue() : null);
                if (visibleFlags != 0L) {
                    suppressBitFlags |= visible ? 0x20L : 0x10L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so a true value hides the container. A
                // false or null value shows it, because safeUnbox turns null into false.
                castVisibilityToAndroid = visible ? 8 : 0;
            } else {
                castVisibilityToAndroid = 0;
            }
        } else {
            message = null;
            castVisibilityToAndroid = 0;
            config = null;
            listener = null;
        }

        // Example: only the message changed, so flags are 0x1. 0x1 & 0xc and 0x1 & 0xe are zero,
        // so the ad view and visibility are left alone and only the text is set.
        if ((suppressBitFlags & 0xcL) != 0L) {
            AdViewBinderKt.bind(this.adView, config, listener);
        }
        if ((suppressBitFlags & 0xeL) != 0L) {
            this.adContainer.setVisibility(castVisibilityToAndroid);
        }
        if ((suppressBitFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any variable id other than viewModel returns false, telling the caller this layout has
        // no such variable.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((AdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
