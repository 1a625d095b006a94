package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_privacy_policy in its sw533dp-land-television form: the same fragment container and decline
 * and accept buttons as {@link ActivityPrivacyPolicyBinding}, laid out for a television.
 */
public class ActivityPrivacyPolicyLandscapeBinding extends ActivityPrivacyPolicyBinding {

    public ActivityPrivacyPolicyLandscapeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
