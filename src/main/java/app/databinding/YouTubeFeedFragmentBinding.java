/*
 * Abstract binding for a YouTube feed screen holding one swipe-to-refresh layout. It declares a
 * YouTubeFeedFragmentVM and a separate LifecycleOwner variable, whose setters a subclass
 * implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM;

public abstract class YouTubeFeedFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AIMSwipeToRefreshLayout swipeRefresh;
    protected YouTubeFeedFragmentVM mViewModel;
    /**
     * A layout variable distinct from the lifecycle owner that ViewDataBinding keeps for LiveData
     * observation; nothing in this class assigns it.
     */
    protected LifecycleOwner mLifecycleOwnerField;

    protected YouTubeFeedFragmentBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, AIMSwipeToRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(@Nullable YouTubeFeedFragmentVM viewModel);

    public abstract void setLifecycleOwnerField(@Nullable LifecycleOwner lifecycleOwnerField);
}
