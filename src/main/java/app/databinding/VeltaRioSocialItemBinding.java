/*
 * Declares the six views and the view-model slot of a social item layout as an abstract data
 * binding. The constructor stores the views it is handed and passes the binding component, root
 * and field count to ViewDataBinding. A subclass supplies setViewModel and fills mViewModel, which
 * getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social.VeltaRioSocialItemVM;

public abstract class VeltaRioSocialItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView socialImage;
    @NonNull
    public final RelativeLayout socialItemHeader;
    @NonNull
    public final LinearLayout socialItemContent;
    @NonNull
    public final AimTextView bodyText;
    @NonNull
    public final AimTextView titleText;
    @NonNull
    public final AimTextView detailText;
    // variables
    @Nullable
    protected VeltaRioSocialItemVM mViewModel;

    /**
     * Each view reference is kept exactly as passed. The third argument sizes ViewDataBinding's
     * table of observed fields.
     */
    protected VeltaRioSocialItemBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final ImageView socialImage
            , @NonNull final RelativeLayout socialItemHeader
            , @NonNull final LinearLayout socialItemContent
            , @NonNull final AimTextView bodyText
            , @NonNull final AimTextView titleText
            , @NonNull final AimTextView detailText) {
        super(bindingComponent, root, localFieldId);
        this.socialImage = socialImage;
        this.socialItemHeader = socialItemHeader;
        this.socialItemContent = socialItemContent;
        this.bodyText = bodyText;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    /**
     * The subclass decides how a new model marks the binding dirty and reaches these views.
     */
    public abstract void setViewModel(@Nullable final VeltaRioSocialItemVM viewModel);

    @Nullable
    public VeltaRioSocialItemVM getViewModel() {
        // Returns null until mViewModel is assigned.
        return mViewModel;
    }
}
