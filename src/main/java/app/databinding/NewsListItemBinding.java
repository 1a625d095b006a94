/*
 * Declares the base binding for a news list item, which exposes no view references and holds only
 * its view model for the subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

public abstract class NewsListItemBinding extends ViewDataBinding  {

    protected NewsListItemVM viewModel;

    protected NewsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(NewsListItemVM viewModel);

}
