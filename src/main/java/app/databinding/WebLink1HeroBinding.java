/*
 * Holds the three views of a web-link hero layout (an image button, an aspect-ratio frame and an
 * image view), fixed at construction, plus a slot for a WebLink1VM that subclasses fill through
 * setVm.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1.WebLink1VM;

public abstract class WebLink1HeroBinding extends ViewDataBinding {

    public final ImageButton button;
    public final AIMAspectRatioFrameLayout aspectRatioLayout;
    public final AIMImageView imageView;
    protected WebLink1VM vm;

    /**
     * The image view comes before the aspect-ratio layout in this parameter list, unlike the order
     * of the fields.
     */
    protected WebLink1HeroBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton button, AIMImageView imageView, AIMAspectRatioFrameLayout aspectRatioLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.aspectRatioLayout = aspectRatioLayout;
    }

    public abstract void setVm(WebLink1VM vm);
}
