/*
 * Holds the five views of an on-demand channel item (an image view, a logo image, a relative
 * layout, and title and subtitle text views) plus a slot for a VeltaRioODChannelItemViewVM that
 * subclasses fill through setVm.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel.VeltaRioODChannelItemViewVM;

public abstract class VeltaRioODChannelItemBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final AIMImageView logoImage;
    public final RelativeLayout layout;
    public final AimTextView subtitleView;
    public final AimTextView titleView;
    protected VeltaRioODChannelItemViewVM vm;

    /**
     * Each view is handed over once by the subclass constructor and kept in a final field. The vm
     * field stays null until setVm is called.
     */
    protected VeltaRioODChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, AIMImageView logoImage, RelativeLayout layout, AimTextView subtitleView, AimTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.logoImage = logoImage;
        this.layout = layout;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public abstract void setVm(VeltaRioODChannelItemViewVM vm);
}
