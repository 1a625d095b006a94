/*
 * Exposes the views of a content header layout (an image, content and header rows, a caption) and
 * four bindable inputs: title, subtitle, style and click listener. The setters are abstract, so a
 * subclass decides how each stored field reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;

public abstract class ContentHeaderBinding extends ViewDataBinding {
    public final AIMImageView imageView;
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    public final AimTextView captionText;
    /**
     * The four protected inputs stay null until their setters run, so any code that applies them
     * must accept null.
     */
    @androidx.annotation.Nullable
    protected String mTitle;
    @androidx.annotation.Nullable
    protected Styles.Style mStyle;
    @androidx.annotation.Nullable
    protected String mSubtitle;
    @androidx.annotation.Nullable
    protected android.view.View.OnClickListener mClickListener;

    protected ContentHeaderBinding(Object bindingComponent, View root, int localFieldCount, AIMImageView imageView,
                                   LinearLayout contentLayout, LinearLayout headerLayout, AimTextView captionText) {
        // The views arrive already located; the constructor only keeps the references, and their
        // order must match the parameter list because both rows share the LinearLayout type.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.captionText = captionText;
    }

    public abstract void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener clickListener);

    public abstract void setTitle(@androidx.annotation.Nullable String title);

    public abstract void setStyle(@androidx.annotation.Nullable Styles.Style style);

    public abstract void setSubtitle(@androidx.annotation.Nullable String subtitle);
}
