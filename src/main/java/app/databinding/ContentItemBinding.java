/*
 * Abstract data-binding base for a content item layout tied to a MenuViewModel. It exposes the
 * icon, container, root, label and divider views as final fields, each assigned once in the
 * constructor, and leaves the view model setter to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import menu.MenuViewModel;

public abstract class ContentItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AimTextView labelView;
    @NonNull
    public final View divider;
    /**
     * Backing field for getViewModel. Nothing in this class assigns it, so it stays null until a
     * subclass setter stores a value.
     */
    protected MenuViewModel mViewModel;

    protected ContentItemBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, ImageView iconView,
                                 FrameLayout container,
                                 ConstraintLayout root,
                                 AimTextView labelView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.root = root;
        this.labelView = labelView;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable MenuViewModel viewModel);

    @Nullable
    public MenuViewModel getViewModel() {
        return mViewModel;
    }
}
