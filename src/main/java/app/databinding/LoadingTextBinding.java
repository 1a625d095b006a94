/*
 * Binds a loading layout of a container, a progress bar and a title text to a StartupPresenter.
 * setViewModel, invalidateAll or a change in the observed LiveData sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, re-reads the
 * presenter's pending-notifications LiveData, registers it as local field 0 and writes its value
 * into the title text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ids.BR;
import app.startup2.StartupPresenter;

public class LoadingTextBinding extends app.databinding.ProgressBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The progress bar has no binding expression, so it is found by id and placed in slot 2 of the
     * three-slot bindings array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(app.ids.ViewIds.progressBar, 2);
    }

    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first pass;
     * invalidateAll in the constructor then narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    public LoadingTextBinding(DataBindingComponent bindingComponent,
                              View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts,
                viewIdMap));
    }

    private LoadingTextBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Slot 0 is the root container, slot 1 the title text and slot 2 the progress bar from
        // viewIdMap; the 1 is the number of observed local fields.
        super(bindingComponent, root, 1,
                (RelativeLayout) bindings[0],
                (ProgressBar) bindings[2],
                (TextView) bindings[1]);
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all marks the title dirty with bit 0x1 and returns true to request a rebind; any
     * other field id returns false and leaves the flags unchanged.
     */
    private boolean onTitleChanged(MutableLiveData<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StartupPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 records a new presenter, and it is set before requestRebind so the next
     * executeBindings pass sees it.
     */
    @Override
    public void setViewModel(StartupPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StartupPresenter viewModel = this.mViewModel;
        String viewModelTitleGetValueJavaLangString = null;

        // Mask 0x7 covers a title change (0x1), a new presenter (0x2) and invalidateAll (0x4), so
        // any one of them re-reads the LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData viewModelTitle;

            if (viewModel != null) {
                // read viewModel.pendingNotifications
                viewModelTitle = viewModel.getPendingNotifications();
            } else {
                viewModelTitle = null;
            }
            // With a null presenter this registers null, which drops the observer on the earlier
            // LiveData, and the title is then set to null.
            updateLiveDataRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGetValueJavaLangString = (String) viewModelTitle.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValueJavaLangString);
        }
    }
}
