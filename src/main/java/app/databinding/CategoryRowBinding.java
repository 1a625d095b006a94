/*
 * Abstract data-binding base for a category row layout. It holds the five row views, which a
 * generated subclass passes in through the constructor, and the bindable CategoryRowVM field. The
 * subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM;

public abstract class CategoryRowBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final AimTextView titleText;

    @NonNull
    public final AIMImageView thumbnail;

    @NonNull
    public final View divider;

    @Bindable
    protected CategoryRowVM mViewModel;

    /**
     * The parameter order (thumbnail, divider, rowLayout, frameLayout, titleText) differs from the
     * field order, so callers must pass views in the order declared here.
     */
    protected CategoryRowBinding(Object _bindingComponent, View _root, int _localFieldCount, AIMImageView thumbnail,
                                 View divider, LinearLayout rowLayout, FrameLayout frameLayout, AimTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.divider = divider;
        this.rowLayout = rowLayout;
        this.frameLayout = frameLayout;
        this.titleText = titleText;

    }

    public abstract void setViewModel(@Nullable CategoryRowVM viewModel);
}
