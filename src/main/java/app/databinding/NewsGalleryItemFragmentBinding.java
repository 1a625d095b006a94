/*
 * Exposes the play-and-progress button of a news gallery item. It also holds a gallery item view
 * model whose setter a subclass must provide.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.NewsGalleryItemFragmentVM;

public abstract class NewsGalleryItemFragmentBinding extends ViewDataBinding {
    /**
     * This is the only view exposed; other views in the layout are reachable only through the
     * root.
     */
    public final AIMPlayAndProgressButton playButton;
    @androidx.annotation.Nullable
    protected NewsGalleryItemFragmentVM mViewModel;

    protected NewsGalleryItemFragmentBinding(Object bindingComponent, View root, int localFieldCount, AIMPlayAndProgressButton playButton) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable NewsGalleryItemFragmentVM viewModel);
}
