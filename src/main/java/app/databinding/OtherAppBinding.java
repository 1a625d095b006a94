/*
 * Keeps the image and title views for an OtherAppVM item, plus its view model field, which a
 * concrete subclass assigns and binds through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;

public abstract class OtherAppBinding extends ViewDataBinding {

    public final AIMImageView image;

    public final AimTextView titleText;

    protected OtherAppVM itemViewModel;

    protected OtherAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AIMImageView image, AimTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.titleText = titleText;
    }

    public abstract void setViewModel(OtherAppVM viewModel);

}
