/*
 * Binds the categories screen layout to a CategoriesActivityVM through androidx data binding. The
 * constructor maps five views, clears their binding tags and schedules a full bind. setViewModel
 * and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits, then pushes the view model's texts, colours, button visibility and
 * toolbar height into the views. Taps on the action button come back through IndexedClickListener
 * to onItemClick, which forwards them to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.categories.CategoriesActivityVM;

import app.ids.BR;
import app.ids.Dimens;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.IndexedClickListener;
import app.ui.bindings.ButtonBindings;
import app.ui.bindings.ToolbarBindingAdapters;
import app.ui.bindings.TabBindingAdapter;

/**
 * Implements IndexedClickListener.ClickListener so the one listener built in the constructor can
 * call back into this binding with its source index.
 */
public class CategoriesActivityBindingImpl extends CategoriesActivityBinding implements IndexedClickListener.ClickListener
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static
    {
        // These views have no binding expression and are found by id. The mapped numbers are their
        // slots in the array from mapBindings, after slots 0 to 2, which are found by binding tag
        // (root, toolbar, action button).
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ViewIds.appBarLayout, 3);
        viewIdsMap.put(ViewIds.container, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickListener;

    public CategoriesActivityBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root)
    {
        // Requests five slots, which matches the highest index, 4, read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdsMap));
    }

    private CategoriesActivityBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings)
    {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3]
                , (AimButton) bindings[2]
                , (FrameLayout) bindings[4]
                , (AIMToolbar) bindings[1]
        );
        // Clears the tags mapBindings used to locate each view. setRootTag then links the root
        // view back to this binding.
        this.actionButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // The index 1 comes back as sourceId in onItemClick. Only the action button uses this
        // listener, so onItemClick ignores the value.
        clickListener = new IndexedClickListener(this, 1);
        // Overwrites the -1 initial flags with bit 0x2, so the first executeBindings runs every
        // block, including attaching the click listener.
        invalidateAll();
    }

    // bit 0x1: view model, 0x2: invalidate all, 0x4-0x20: toolbar height branches
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings()
    {
        // Locked on the binding because setters may run on any thread while executeBindings reads
        // and clears the same flags.
        synchronized(this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // Assigns rather than ORs, because bit 0x2 alone already reaches every block in
            // executeBindings: each mask tested there includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object,
            final int fieldId)
    {
        // No observable fields are registered (local field count 0 in the constructor), so this
        // path never marks the binding dirty.
        return false;
    }


    @Override
    public void setViewModel(@Nullable final CategoriesActivityVM viewModel)
    {
        this.viewModel = viewModel;
        synchronized(this)
        {
            // Bit 0x1 makes the next pass re-read every value from the view model.
            // notifyPropertyChanged then tells listeners of the viewModel property about the
            // change.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized(this)
        {
            // Takes the snapshot and resets the flags under the lock. Changes that arrive during
            // the bind then set fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final CategoriesActivityVM viewModel = this.viewModel;
        boolean showContinueButton = false;
        String pushTopicsScreenTitle = null;
        String loginEmailVerificationContinue = null;
        boolean showBackButton = false;
        String accessBackButton = null;
        TabBindingAdapter toolbarCallback = null;
        String primaryBackgroundColor = null;
        int continueButtonVisibility = 0;
        String menuTextColor = null;

        if ((dirtyFlags & 0x3L) != 0)
        {
            Startup.PushNotification pushNotification = null;
            Languages.Language.Strings strings = null;
            Styles.Style style = null;
            // With a null view model every value keeps its default above: texts and colours null,
            // and showContinueButton false.
            if (viewModel != null)
            {
                pushNotification = viewModel.getPushNotification();
                strings = viewModel.getStrings();
                style = viewModel.getStyle();
                toolbarCallback = viewModel.getNavigationListener();
                showContinueButton = viewModel.getFromStartup();
            }
            if ((dirtyFlags & 0x3L) != 0)
            {
                // These branch bits live only in the local copy. They choose which toolbar height
                // dimension is read below: 0x8 goes with the large height, 0x4 with the small.
                if (showContinueButton)
                {
                    dirtyFlags |= 0x8L | 0x20L;
                }
                else
                {
                    dirtyFlags |= 0x4L | 0x10L;
                }
            }
            pushTopicsScreenTitle = pushNotification != null ? pushNotification.getPushTopicsScreenTitle() : null;
            if (strings != null)
            {
                loginEmailVerificationContinue = strings.getLogin_email_verification_continue();
                accessBackButton = strings.getAccess_back_button();
            }
            if (style != null)
            {
                primaryBackgroundColor = style.getPrimaryBackgroundColor();
                menuTextColor = style.getMenuTextColor();
            }
            // Back navigation and the continue button exclude each other. From startup, the button
            // is View.VISIBLE (0) and back is hidden. Otherwise the button is View.GONE (8) and
            // back is shown.
            showBackButton = !showContinueButton;
            continueButtonVisibility = showContinueButton ? 0 : 8;
        }

        float toolbarHeightLarge = 0.0F;
        if ((dirtyFlags & 0x8L) != 0)
        {
            // Read only when its branch bit is set, so each pass performs just one of the two
            // dimension lookups.
            toolbarHeightLarge = getRoot().getContext().getResources().getDimension(Dimens.toolbarHeightLarge);
        }
        float toolbarHeightSmall = 0.0F;
        if ((dirtyFlags & 0x4L) != 0)
        {
            toolbarHeightSmall = getRoot().getContext().getResources().getDimension(Dimens.toolbarHeightSmall);
        }
        // Example: getFromStartup true sets bits 0x8|0x20, so only toolbarHeightLarge is loaded
        // and toolbarHeight takes that value. When false, bits 0x4|0x10 load toolbarHeightSmall
        // instead.
        final float toolbarHeight = (dirtyFlags & 0x3L) != 0
                ? (showContinueButton ? toolbarHeightLarge : toolbarHeightSmall) : 0.0F;

        if ((dirtyFlags & 0x3L) != 0)
        {
            TextViewBindingAdapter.setText(this.actionButton, loginEmailVerificationContinue);
            ButtonBindings.setTextColorFromString(this.actionButton, menuTextColor);
            this.actionButton.setVisibility(continueButtonVisibility);
            ToolbarBindingAdapters.setHeight(this.toolbar, toolbarHeight);
            ColorBindingAdapters.setBackgroundColor(this.toolbar, primaryBackgroundColor);
            this.toolbar.setNavigationContentDescription(accessBackButton);
            this.toolbar.setTitle(pushTopicsScreenTitle);
            ToolbarBindingAdapters.setTextColor(this.toolbar, menuTextColor);
            // Hands the view model's navigation listener and the back-button flag to the toolbar
            // adapter. With a null view model these arrive as null and true, since showBackButton
            // is the negation of the default false.
            ToolbarBindingAdapters.setNavigation(this.toolbar, null, null, showBackButton, toolbarCallback);
        }
        if ((dirtyFlags & 0x2L) != 0)
        {
            // Attached only on a full invalidation, not on view model changes. The listener reads
            // this.viewModel at click time, so it never needs replacing.
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(final int sourceId, final View callbackArg_0)
    {
        // Reads the field at click time, so a click after setViewModel(null) does nothing.
        final CategoriesActivityVM viewModel = this.viewModel;
        if (viewModel != null)
        {
            viewModel.openNextScreen();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id so the caller knows it was not handled. A
        // viewModel value of another type fails the cast with ClassCastException.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((CategoriesActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
