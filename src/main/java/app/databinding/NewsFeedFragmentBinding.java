/*
 * Abstract data-binding class for the news feed fragment, holding its swipe-to-refresh layout and
 * two nullable variables, a view model and a lifecycle owner named loadingState. The public
 * getters return whatever the fields hold, while the matching setters are abstract, so the
 * concrete subclass controls how new values are stored and bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.viewmodel.fragment.news.newsfeed.NewsFeedFragmentVM;

public abstract class NewsFeedFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AIMSwipeToRefreshLayout swipeRefresh;
    // variables
    @Nullable
    protected NewsFeedFragmentVM viewModel;
    @Nullable
    protected androidx.lifecycle.LifecycleOwner loadingState;

    protected NewsFeedFragmentBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final AIMSwipeToRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldId);
        this.swipeRefresh = swipeRefresh;
    }

    // Getters

    @Nullable
    public NewsFeedFragmentVM getViewModel() {
        // Returns null until a value has been stored in the field.
        return viewModel;
    }

    @Nullable
    public androidx.lifecycle.LifecycleOwner getLoadingState() {
        return loadingState;
    }

    // Setters

    public abstract void setLoadingState(@Nullable final
    androidx.lifecycle.LifecycleOwner vm);

    public abstract void setViewModel(@Nullable final
    NewsFeedFragmentVM adapter);

}
