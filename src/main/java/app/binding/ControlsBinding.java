/*
 * Binds a five-button debug panel layout to a DebugViewModel. Taps on the second, third and fifth
 * layouts go through numbered ClickListener callbacks into onItemClick, which calls startDebug,
 * stopDebug or requestUpdate on the model. The model's enabled LiveData is observed as local field
 * 0, and its value shows or hides the fourth layout. Setters and LiveData changes set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes those bits and applies only the
 * parts they cover.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config.BindingIds;
import app.debug.DebugViewModel;
import app.click.ClickListener;

public class ControlsBinding extends PanelBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Pending-work bits guarded by this object's lock: 1 means the enabled LiveData changed, 2
     * means a new view model was set, and 4 means full invalidation.
     */
    private long mDirtyFlags;
    private final LinearLayout firstButtonLayout;
    private final LinearLayout secondButtonLayout;
    private final LinearLayout thirdButtonLayout;
    private final LinearLayout fourthButtonLayout;
    private final LinearLayout fifthButtonLayout;

    public ControlsBinding(DataBindingComponent _bindingComponent, View _root) {
        // Collects the five bound views under the root into an array indexed 0 to 4, which the
        // private constructor unpacks.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    private ControlsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 1);
        this.mDirtyFlags = -1;
        this.firstButtonLayout = (LinearLayout) _bindings[0];
        this.firstButtonLayout.setTag((Object) null);
        this.secondButtonLayout = (LinearLayout) _bindings[1];
        this.secondButtonLayout.setTag((Object) null);
        this.thirdButtonLayout = (LinearLayout) _bindings[2];
        this.thirdButtonLayout.setTag((Object) null);
        this.fourthButtonLayout = (LinearLayout) _bindings[3];
        this.fourthButtonLayout.setTag((Object) null);
        this.fifthButtonLayout = (LinearLayout) _bindings[4];
        this.fifthButtonLayout.setTag((Object) null);
        setRootTag(_root);
        // Each callback carries the source id that onItemClick switches on: 1 starts debugging, 2
        // stops it and 3 requests an update.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback1 = new ClickListener(this, 1);
        // Replaces the initial -1 with only bit 4 and schedules the first rebind, which attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean viewModelNonNull;
        switch (sourceId) {
            case 1:
                DebugViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModelNonNull = true;
                } else {
                    viewModelNonNull = false;
                }
                if (viewModelNonNull) {
                    viewModel.startDebug();
                    return;
                }
                return;
            case 2:
                DebugViewModel viewModel1 = this.mViewModel;
                if (viewModel1 != null) {
                    viewModelNonNull = true;
                } else {
                    viewModelNonNull = false;
                }
                if (viewModelNonNull) {
                    viewModel1.stopDebug();
                    return;
                }
                return;
            case 3:
                DebugViewModel viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    viewModelNonNull = true;
                } else {
                    viewModelNonNull = false;
                }
                if (viewModelNonNull) {
                    viewModel2.requestUpdate();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> Enabled, int fieldId) {
        // Only whole-object notifications, marked by BindingIds._all, set bit 1. Returning true
        // tells the caller the binding needs a refresh.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other index is reported as unhandled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeEnabled((MutableLiveData) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        boolean enabled;
        boolean enabledVisible;
        LiveData enabledLiveData;
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change that arrives during binding
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DebugViewModel viewModel = this.mViewModel;
        int visibility = 0;
        // Mask 7 covers bits 1, 2 and 4, so a new model, a changed value or full invalidation all
        // re-read the LiveData. Each of these also re-registers it as local field 0, so its later
        // changes come back through onFieldChange.
        if ((7 & dirtyFlags) != 0) {
            Boolean obj = null;
            if (viewModel != null) {
                enabledLiveData = viewModel.getEnabledState();
            } else {
                enabledLiveData = null;
            }
            updateLiveDataRegistration(0, enabledLiveData);
            if (enabledLiveData != null) {
                obj = (Boolean) enabledLiveData.getValue();
            }
            // A null model, LiveData or value all unbox to false, which hides the fourth layout.
            enabled = ViewDataBinding.safeUnbox(obj);
        } else {
            enabled = false;
            enabledLiveData = null;
        }
        if ((7 & dirtyFlags) != 0) {
            if (enabled) {
                dirtyFlags |= 16;
            } else {
                dirtyFlags |= 8;
            }
        }
        // Listeners are attached only on full invalidation, because the callbacks are fixed
        // objects that read mViewModel at click time.
        if ((4 & dirtyFlags) != 0) {
            this.secondButtonLayout.setOnClickListener(this.mCallback1);
            this.thirdButtonLayout.setOnClickListener(this.mCallback2);
            this.fifthButtonLayout.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 7) != 0) {
            LinearLayout linearLayout = this.fourthButtonLayout;
            if (enabled) {
                enabledVisible = true;
            } else {
                enabledVisible = false;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a false value takes the fourth layout out
            // of the layout flow.
            if (enabledVisible) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            linearLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setViewModel(DebugViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings fetch the new model's LiveData.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((DebugViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
