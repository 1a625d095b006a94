/*
 * Holds an image, a frame and a title view for a MenuViewModel item. The item's view model is kept
 * in a protected field that a subclass assigns through setItemVM.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import menu.MenuViewModel;

public abstract class ImageTitleBinding extends ViewDataBinding {

    public final AIMImageView image;

    public final FrameLayout frame;

    public final AimTextView titleText;

    /**
     * Returns whatever the field holds, which is null until a subclass assigns it.
     */
    public MenuViewModel getItemVM() {
        return itemVM;
    }

    public abstract void setItemVM(MenuViewModel itemVM);

    protected MenuViewModel itemVM;

    protected ImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AIMImageView image, FrameLayout frame, AimTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.frame = frame;
        this.titleText = titleText;
    }
}
