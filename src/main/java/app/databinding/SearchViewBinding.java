/*
 * Abstract data-binding class holding one search view and three nullable protected variables:
 * query text, an icon resource id and an expanded flag. No setters or getters are declared for
 * them, so they stay null unless a subclass or same-package code assigns them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SearchViewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMSearchView searchView;
    // variables
    @Nullable
    protected String queryText;
    @Nullable
    protected Integer iconResId;
    @Nullable
    protected Boolean expanded;

    protected SearchViewBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMSearchView searchView) {
        super(bindingComponent, root, localFieldId);
        this.searchView = searchView;
    }

}
