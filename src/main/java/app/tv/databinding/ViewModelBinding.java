package app.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.playback.SearchViewModel;

public abstract class ViewModelBinding extends ViewDataBinding {

    /**
     * View model
     */
    protected SearchViewModel viewModel;

    protected ViewModelBinding(Object component, View root, int numBindings) {
        super(component, root, numBindings);
    }
}
