/*
 * Binds a PIN entry layout to a PinViewModel in both directions. executeBindings writes the value
 * of the password LiveData into the AIMEditText. An inverse listener, installed as a text watcher,
 * writes each edit back into that LiveData. The editor's done action reaches provide through a
 * TextChangeListener callback, which calls checkPassword. Dirty bits follow the scheme of the
 * panel binding: 1 for a LiveData change, 2 for a new model and 4 for full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.view.AIMEditText;

import app.config.BindingIds;
import app.click.TextChangeListener;
import app.pin.PinViewModel;
import app.ui.bindings.EditTextBindings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EditTextBinding extends ItemBinding implements TextChangeListener.TextChangeCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final AIMEditText editText;
    private final Function0 mCallback4;
    private long mDirtyFlags;
    /**
     * Runs on every text change and reads editText and viewModel at call time. It therefore works
     * even though this field is initialised before the constructor assigns editText. With no model
     * or no LiveData, the typed text is dropped.
     */
    private InverseBindingListener editTextAttrChanged = (new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(editText);
            boolean viewModelNonNull = false;
            PinViewModel viewModel = EditTextBinding.this.viewModel;
            if (viewModel != null) {
                viewModelNonNull = true;
            }
            if (viewModelNonNull) {
                MutableLiveData<String> password = viewModel.getPasswordLiveData();
                if (password != null) {
                    password.setValue(s);
                }
            }
        }
    });
    private final LinearLayout rootLayout;

    public EditTextBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }

    private EditTextBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // One observable local field: the password LiveData at index 0.
        super(_bindingComponent, _root, 1);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag((Object) null);
        this.editText = (AIMEditText) _bindings[1];
        this.editText.setTag((Object) null);
        setRootTag(_root);
        // Source id 1 is passed to the callback, but provide ignores it because this binding has
        // only one callback.
        this.mCallback4 = new TextChangeListener(this, 1);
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
    public final Unit provide(int sourceId) {
        boolean viewModelNonNull = false;
        PinViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModelNonNull = true;
        }
        if (viewModelNonNull) {
            viewModel.checkPassword();
        }
        return null;
    }

    private boolean onChangeText(MutableLiveData<String> text, int fieldId) {
        // Only whole-object notifications set bit 1 and ask for a refresh; other field ids are
        // ignored.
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
        if (localFieldId != 0) {
            return false;
        }
        return onChangeText((MutableLiveData) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        String password;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PinViewModel viewModel = this.viewModel;
        // Any of bits 1, 2 or 4 re-reads the LiveData and re-registers it at index 0, so later
        // value changes come back through onFieldChange.
        if ((7 & dirtyFlags) != 0) {
            MutableLiveData<String> password2 = null;
            if (viewModel != null) {
                password2 = viewModel.getPasswordLiveData();
            }
            updateLiveDataRegistration(0, password2);
            if (password2 != null) {
                password = password2.getValue();
            } else {
                password = null;
            }
        } else {
            password = null;
        }
        if ((dirtyFlags & 7) != 0) {
            // When the model or LiveData is missing, null is passed as the text.
            TextViewBindingAdapter.setText(this.editText, password);
        }
        // The done listener and text watcher are installed only on full invalidation, so typing,
        // which sets only bit 1, does not reinstall them.
        if ((4 & dirtyFlags) != 0) {
            EditTextBindings.setOnDoneListener(this.editText, this.mCallback4);
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.editTextAttrChanged);
        }
    }

    @Override
    public void setViewModel(PinViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 2 makes the next pass fetch the new model's password LiveData.
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((PinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
