/*
 * Base of the data binding for the privacy policy page's layout: the layout's image, icon, text
 * views and privacy and terms buttons are public final fields, each set once by the constructor,
 * and mVm holds the view model the layout is bound to. Each concrete binding supplies setVm, while
 * getVm only reads mVm back, so it returns null until a view model has been stored there.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM;

public abstract class PrivacyPolicyFragmentBinding extends ViewDataBinding {
    public final ImageView image;
    public final AIMImageView iconImage;
    public final AimTextView acceptFollowingText;
    public final AimTextView locationMessageText;
    public final AimTextView consentMessageText;
    public final AimTextView titleText;
    public final AimTextView locationTitleText;
    public final View privacyButton;
    public final View termsButton;

    /**
     * The bound view model, protected so that the concrete binding's setVm can store it.
     */
    protected PrivacyPolicyFragmentVM mVm;

    protected PrivacyPolicyFragmentBinding(Object component, View root, int localFieldCount, ImageView image,
            AIMImageView iconImage, AimTextView acceptFollowingText, AimTextView locationMessageText,
            AimTextView consentMessageText, AimTextView titleText, AimTextView locationTitleText, View privacyButton,
            View termsButton) {
        super(component, root, localFieldCount);
        this.image = image;
        this.iconImage = iconImage;
        this.acceptFollowingText = acceptFollowingText;
        this.locationMessageText = locationMessageText;
        this.consentMessageText = consentMessageText;
        this.titleText = titleText;
        this.locationTitleText = locationTitleText;
        this.privacyButton = privacyButton;
        this.termsButton = termsButton;
    }

    public abstract void setVm(@Nullable PrivacyPolicyFragmentVM vm);

    @Nullable
    public PrivacyPolicyFragmentVM getVm() {
        return mVm;
    }
}
