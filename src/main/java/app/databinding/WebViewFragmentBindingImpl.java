/*
 * Binds a web page screen to a WebViewFragmentVM and its WebPageViewModel interactor. The
 * interactor's URL and loading LiveData drive the web view and progress bar, and the view model's
 * style and primary colour paint the toolbar and background. Four toolbar buttons send clicks back
 * through onItemClick. Inputs mark bits in mDirtyFlags and request a rebind; executeBindings takes
 * and clears the bits and updates only the views that depend on them. The interactor is fetched
 * from the view model on each binding pass and each click rather than kept in a field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM;

import app.settings.model.ColorCode;
import app.ids.BR;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.WebViewBindings;
import app.ui.bindings.WebViewCallback;
import webview.WebPageViewModel;

/**
 * Bits of mDirtyFlags: 0x1 URL LiveData, 0x2 loading LiveData, 0x4 view model, 0x8 full
 * invalidation. 0x10 and 0x20 are only set on the local copy in executeBindings.
 */
public class WebViewFragmentBindingImpl extends WebViewFragmentBinding implements app.callback.IndexedClickListener.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout mboundView0;
    private final com.renvolia.framework.mvvvm.view.AIMWebView mboundView1;
    private final android.widget.ProgressBar mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    static {
        // No views are looked up by id; all eight slots come from binding tags.
        sViewsWithIds = null;
    }

    /**
     * Every bit is set until invalidateAll in the constructor replaces them with 0x8.
     */
    private long mDirtyFlags = -1;

    public WebViewFragmentBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private WebViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, for the URL and loading LiveData; slots 4
        // to 7 are the toolbar buttons and slot 3 the toolbar.
        super(bindingComponent, root, 2
            , (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[4]
            , (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[5]
            , (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[6]
            , (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.backButton.setTag(null);
        this.forwardButton.setTag(null);
        this.refreshButton.setTag(null);
        this.closeButton.setTag(null);
        this.toolbarLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.renvolia.framework.mvvvm.view.AIMWebView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.callback.IndexedClickListener(this, 2);
        mCallback4 = new app.callback.IndexedClickListener(this, 4);
        mCallback3 = new app.callback.IndexedClickListener(this, 3);
        mCallback1 = new app.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone satisfies every mask in executeBindings, including the listener
                // block, which no other bit triggers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is in masks 0xd, 0xe and 0xc, so a new view model reloads the URL, re-reads
            // loading and restyles, but leaves the click listeners alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the URL LiveData and slot 1 the loading LiveData, as registered in
        // executeBindings; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInteractorUrl, int fieldId) {
        // A URL change sets 0x1, which only mask 0xd contains, so only the web view load runs
        // again.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelInteractorLoading, int fieldId) {
        // A loading change sets 0x2, which reaches only mask 0xe and thus only the progress bar.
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
            // Reading and clearing under one lock keeps bits set by other threads during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebViewFragmentVM viewModel = mViewModel;
        java.lang.String toolbarButtonImageColor = null;
        java.lang.String interactorUrl = null;
        int progressVisibility = 0;
        java.lang.String stylePrimaryBackgroundColor = null;
        WebViewCallback interactorCallbacks = null;

        if ((dirtyFlags & 0xfL) != 0) {
            WebPageViewModel ViewModelInteractor = null;
            if (viewModel != null) {
                // A null view model leaves the interactor null, so URL, callbacks and loading all
                // resolve to null or false.
                ViewModelInteractor = viewModel.getInteractor();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData ViewModelInteractorUrl = null;
                if (ViewModelInteractor != null) {
                    ViewModelInteractorUrl = ViewModelInteractor.getUrl();
                    // The callbacks are read alongside the URL, so they are refreshed whenever the
                    // URL is reloaded and passed together to loadWebUrl.
                    interactorCallbacks = ViewModelInteractor.getCallbacks();
                }
                // Re-registering moves slot 0 to the current interactor's URL LiveData, or to
                // nothing when there is no interactor.
                updateLiveDataRegistration(0, ViewModelInteractorUrl);
                interactorUrl = ViewModelInteractorUrl != null ? (String) ViewModelInteractorUrl.getValue() : null;
            }
            long loadingDirtyFlags = dirtyFlags & 0xeL;
            if (loadingDirtyFlags != 0) {
                LiveData ViewModelInteractorLoading = null;
                if (ViewModelInteractor != null) {
                    ViewModelInteractorLoading = ViewModelInteractor.getLoading();
                }
                updateLiveDataRegistration(1, ViewModelInteractorLoading);
                // A null loading value counts as false and hides the progress bar.
                boolean loading = ViewDataBinding.safeUnbox(ViewModelInteractorLoading != null ? (Boolean) ViewModelInteractorLoading.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    if (loading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                progressVisibility = loading ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                Styles.Style styleFeatureWebView = null;
                ColorCode textStyle = null;
                if (viewModel != null) {
                    styleFeatureWebView = viewModel.getStyle();
                    // The primary colour tints the four toolbar buttons; the style's primary
                    // background colour paints both the toolbar and the root layout.
                    textStyle = viewModel.getPrimaryColor();
                }
                if (styleFeatureWebView != null) {
                    stylePrimaryBackgroundColor = styleFeatureWebView.getPrimaryBackgroundColor();
                }
                if (textStyle != null) {
                    toolbarButtonImageColor = textStyle.getColor();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on the invalidation pass. Each reads mViewModel when
            // clicked, so later view model changes need no reattachment.
            this.backButton.setOnClickListener(mCallback1);
            this.forwardButton.setOnClickListener(mCallback2);
            this.refreshButton.setOnClickListener(mCallback3);
            this.closeButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ImageButtonBindings.setTint(this.backButton, toolbarButtonImageColor);
            ImageButtonBindings.setTint(this.forwardButton, toolbarButtonImageColor);
            ImageButtonBindings.setTint(this.refreshButton, toolbarButtonImageColor);
            ImageButtonBindings.setTint(this.closeButton, toolbarButtonImageColor);
            ColorBindingAdapters.setBackgroundColor(this.toolbarLayout, stylePrimaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.mboundView0, stylePrimaryBackgroundColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: the URL LiveData emits and flags are 0x1. 0x1 & 0xd is nonzero, so the page
            // loads, while 0x1 & 0xe and 0x1 & 0xc are zero, so progress and colours are left
            // alone.
            WebViewBindings.loadWebUrl(this.mboundView1, interactorUrl, interactorCallbacks);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView2.setVisibility(progressVisibility);
        }
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // Ids match those given to the IndexedClickListener instances; unknown ids fall through
        // and do nothing.
        switch(callbackId) {
            case 1: {
                WebViewFragmentVM viewModel = mViewModel;
                if (viewModel != null) {
                    WebPageViewModel viewModelInteractor = viewModel.getInteractor();
                    if (viewModelInteractor != null) {
                        // Navigation calls need both the view model and its interactor; if either
                        // is null the click is dropped.
                        viewModelInteractor.goBack();
                    }
                }
                break;
            }
            case 2: {
                WebViewFragmentVM viewModel = mViewModel;
                if (viewModel != null) {
                    WebPageViewModel viewModelInteractor = viewModel.getInteractor();
                    if (viewModelInteractor != null) {
                        viewModelInteractor.goForward();
                    }
                }
                break;
            }
            case 3: {
                WebViewFragmentVM viewModel = mViewModel;
                if (viewModel != null) {
                    WebPageViewModel viewModelInteractor = viewModel.getInteractor();
                    if (viewModelInteractor != null) {
                        viewModelInteractor.reload();
                    }
                }
                break;
            }
            case 4: {
                WebViewFragmentVM viewModel = mViewModel;
                if (viewModel != null) {
                    // The button held in closeButton calls share() on the view model itself, which
                    // needs no interactor.
                    viewModel.share();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is ignored and false is returned.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
