/*
 * Holds the three views of the default hero layout (a button, an aspect-ratio frame and an image
 * view), fixed at construction, plus a slot for a Default1VM that subclasses fill through setVm.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default1.Default1VM;

public abstract class Default1HeroBinding extends ViewDataBinding {

    public final AIMImageButton button;
    public final AIMAspectRatioFrameLayout aspectRatioLayout;
    public final AIMImageView imageView;
    protected Default1VM vm;

    /**
     * The image view comes before the aspect-ratio layout in this parameter list, unlike the order
     * of the fields.
     */
    protected Default1HeroBinding(Object _bindingComponent, View _root, int _localFieldCount, AIMImageButton button, AIMImageView imageView, AIMAspectRatioFrameLayout aspectRatioLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.aspectRatioLayout = aspectRatioLayout;
    }

    public abstract void setVm(Default1VM vm);
}
