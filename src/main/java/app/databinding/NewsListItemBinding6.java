/*
 * Exposes the icon, image and title views of a news list item, plus a NewsListItemVM input whose
 * binding is left to a subclass through the abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

public abstract class NewsListItemBinding6 extends ViewDataBinding {
    public final ImageView iconImage;
    public final AIMImageView imageView;
    public final AimTextView titleText;
    @androidx.annotation.Nullable
    protected NewsListItemVM mViewModel;

    /**
     * iconImage and imageView have distinct types, ImageView and AIMImageView, so a swapped
     * argument fails to compile rather than miswiring the views.
     */
    protected NewsListItemBinding6(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, AIMImageView imageView,
                                   AimTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable NewsListItemVM viewModel);
}
