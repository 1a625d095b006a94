/*
 * Exposes the image and container frame of a station item, plus a VeltaRioStationItemVM input
 * whose setter a subclass provides.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM;

public abstract class VeltaRioStationItemBinding2 extends ViewDataBinding {
    public final AIMImageView imageView;
    public final FrameLayout containerLayout;
    @androidx.annotation.Nullable
    protected VeltaRioStationItemVM mViewModel;

    protected VeltaRioStationItemBinding2(Object bindingComponent, View root, int localFieldCount, AIMImageView imageView,
                                             FrameLayout containerLayout) {
        // The two views have different types, so the constructor cannot be called with them
        // swapped.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable VeltaRioStationItemVM viewModel);
}
