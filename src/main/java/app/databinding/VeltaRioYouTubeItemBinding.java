/*
 * Exposes the views of a YouTube item: an icon, an image, a container frame, an info row and a
 * title. Its VeltaRioYouTubeItemVM input is set through an abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM;

public abstract class VeltaRioYouTubeItemBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final AIMImageView imageView;
    public final FrameLayout containerLayout;
    public final LinearLayout infoLayout;
    public final AimTextView titleText;
    @androidx.annotation.Nullable
    protected VeltaRioYouTubeItemVM mViewModel;

    /**
     * Each view parameter has its own type (ImageView, AIMImageView, FrameLayout, LinearLayout,
     * AimTextView), so a misordered call fails to compile instead of miswiring the fields.
     */
    protected VeltaRioYouTubeItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage,
                                            AIMImageView imageView, FrameLayout containerLayout, LinearLayout infoLayout,
                                            AimTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable VeltaRioYouTubeItemVM viewModel);
}
