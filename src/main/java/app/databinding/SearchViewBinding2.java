/*
 * Binds three plain fields, queryText, iconResId and expanded, onto a single AIMSearchView. Each
 * setter ORs its own bit into dirtyFlags and requests a rebind. executeBindings takes and clears
 * the bits and updates only the properties whose bits were set. Nothing is observed, so values
 * change only through the setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMSearchView;

import app.ui.bindings.SearchViewBindingsKt;

public class SearchViewBinding2 extends SearchViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 is queryText, 0x2 is iconResId, 0x4 is expanded and 0x8 is a full refresh. The
     * masks 0x9, 0xa and 0xc each pair one setter bit with the refresh bit.
     */
    private long dirtyFlags = -1;

    public SearchViewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The only mapped view is the search view in slot
        // 0.
        super(bindingComponent, root, 0
                , (AIMSearchView) bindings[0]
        );
        this.searchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes all three masks, so a full refresh reapplies every property.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setIconResId(Integer iconResId) {
        this.iconResId = iconResId;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    // the layout's variables have no BR ids; they are set through their setters
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always returns false and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field refs
        String queryText = this.queryText;
        int safeUnboxIconResId = 0;
        Boolean expanded = this.expanded;
        Integer iconResId = this.iconResId;
        boolean safeUnboxExpanded = false;

        // A null iconResId unboxes to 0, and that 0 is then passed to applyAccentColor.
        if ((dirtyFlags & 0xaL) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(iconResId)
                    safeUnboxIconResId = ViewDataBinding.safeUnbox(iconResId);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(expanded)
                    safeUnboxExpanded = ViewDataBinding.safeUnbox(expanded);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The value is inverted. expanded true gives setIconifiedByDefault(false), while a
            // null expanded unboxes to false and leaves the view iconified by default.
            this.searchView.setIconifiedByDefault(!safeUnboxExpanded);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // queryText is handed to applyHintText as it is, including null.
            SearchViewBindingsKt.applyHintText(this.searchView, queryText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            SearchViewBindingsKt.applyAccentColor(this.searchView, safeUnboxIconResId);
        }
    }
}
