/*
 * Holds the image, logo, container and title views of a web item as final fields, and a protected
 * WebItemVM that a subclass sets.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;

public abstract class WebItemBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final AIMImageView logoView;
    public final RelativeLayout container;
    public final AimTextView titleView;
    protected WebItemVM viewModel;

    /**
     * Hands the first three arguments to ViewDataBinding, then stores each view as given; the
     * views are never replaced, so a subclass reads them directly when binding.
     */
    protected WebItemBinding(Object bindingComponent, View root,

        int localFieldCount, ImageView imageView, AIMImageView logoView,
        RelativeLayout container, AimTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.logoView = logoView;
        this.container = container;
        this.titleView = titleView;
    }

    public abstract void setViewModel(WebItemVM ViewModel);
}
