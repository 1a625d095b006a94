/*
 * Exposes the views of a catch-up item: a play-and-progress button, an icon, an image, a title and
 * a subtitle. Its VeltaRioCatchupItemVM input is set through an abstract setter that a subclass
 * implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM;

public abstract class VeltaRioCatchupItemBinding5 extends ViewDataBinding {
    public final AIMPlayAndProgressButton playButton;
    public final ImageView iconImage;
    public final AIMImageView imageView;
    public final AimTextView titleText;
    public final AimTextView subtitleText;
    @androidx.annotation.Nullable
    protected VeltaRioCatchupItemVM mViewModel;

    /**
     * titleText and subtitleText share the AimTextView type, so swapping those two arguments still
     * compiles but exchanges the fields. The other views have distinct types and fail to compile
     * if misplaced.
     */
    protected VeltaRioCatchupItemBinding5(Object bindingComponent, View root, int localFieldCount, AIMPlayAndProgressButton playButton,
                                             ImageView iconImage, AIMImageView imageView, AimTextView
                                                     titleText,
                                             AimTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable VeltaRioCatchupItemVM viewModel);
}
