/*
 * Binds a toolbar layout whose views are looked up by id and which has no bound expressions. Since
 * it observes no fields, executeBindings only clears its flags and setViewModel only stores the
 * model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import app.playback3.PlaybackController;

public class ToolbarBindingImpl extends ToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the binding array, matching the casts in the private
        // constructor. The toolbar goes to index 1 and the frame layout to 2, while index 0 is the
        // root content layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.frameLayout, 2);
    }

    private final LinearLayout content;
    /**
     * Starts at -1 so hasPendingBindings reports true until the constructor's invalidateAll
     * narrows it to bit 2.
     */
    private long dirtyFlags = -1;

    public ToolbarBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Zero local fields means nothing is ever registered for observation, which is why
        // onFieldChange always returns false.
        super(_bindingComponent, _root, 0, (FrameLayout) _bindings[2], (Toolbar) _bindings[1]);
        this.content = (LinearLayout) _bindings[0];
        this.content.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void setViewModel(PlaybackController viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((PlaybackController) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
