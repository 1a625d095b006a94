/*
 * Exposes the views of a loading overlay (a frame, a progress bar, a message text) and an
 * AdViewModel input. Subclasses supply the setter, and the getter reads back the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import splashad.AdViewModel;

public abstract class LoadingOverlayBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView messageText;
    @androidx.annotation.Nullable
    protected AdViewModel mViewModel;

    protected LoadingOverlayBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout rootLayout,
                                    ProgressBar progressBar, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable AdViewModel viewModel);

    @androidx.annotation.Nullable
    public AdViewModel getViewModel() {
        return mViewModel;
    }
}
