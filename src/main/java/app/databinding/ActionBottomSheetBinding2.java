/*
 * Binds an action bottom sheet's views to its view model and lifecycle owner using a dirty-flag
 * bitmask: bit 1 marks an owner change, bit 2 a view-model change and bit 4 a full invalidation.
 * The setters and invalidateAll set bits under a lock and request a rebind, and executeBindings
 * later takes and clears the bits in one step. It then decides which views to refresh. Header
 * text, image, visibility and text styling come from the view model's content and style, while the
 * action list goes to the recycler view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import actionsheet.ActionSheetContent;
import app.home.sections.VeltaRioBindingsKt;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.ActionBottomSheetRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

/**
 * The inherited fields imageView, recyclerView, titleView and subtitleView are filled by the
 * superclass constructor, and only the three layouts below are held here.
 */
public class ActionBottomSheetBinding2 extends ActionBottomSheetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all bits set so that hasPendingBindings reports true before the first bind, and
     * the constructor's invalidateAll then replaces it with 4.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout headerLayout;
    private final LinearLayout footerLayout;
    private final FrameLayout containerLayout;

    public ActionBottomSheetBinding2(DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped from the root, and the private constructor reads them back by
        // index, with 0 to 2 as the layouts, 3 as the image, 4 and 5 as the texts and 6 as the
        // list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set on another thread is
        // not missed.
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 4 alone passes both the 6 mask and the 7 mask in
            // executeBindings (4 & 6 = 4, 4 & 7 = 4), so every view is refreshed.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    public void setOwner(LifecycleOwner lifecycleOwner) {
        this.owner = lifecycleOwner;
        synchronized(this) {
            // Bit 1 passes only the 7 mask (1 & 6 = 0), so an owner change rebinds just the
            // recycler view and leaves the header views untouched.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ActionBottomSheetFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 passes both masks, so a new view model refreshes the header views and the
            // action list.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are copied and cleared in one locked step, so a setter that runs during
        // binding sets fresh bits that cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LifecycleOwner lifecycleOwner = this.owner;
        ActionBottomSheetFragmentVM viewModel = this.viewModel;
        // The visibility values use Android's View constants, where 0 is VISIBLE and 8 is GONE.
        int footerVisibility = 0;
        int containerVisibility = 0;
        int subtitleVisibility = 0;
        int titleVisibility = 0;
        List items = null;
        String subtitle = null;
        String title = null;
        String imageUrl = null;
        String altImageUrl = null;
        Integer placeholder = null;
        String actionSheetSubTitleFontColor = null;
        Float actionSheetSubTitleFontSize = null;
        String actionSheetTitleFontColor = null;
        Float actionSheetTitleFontSize = null;
        if ((dirtyFlags & 7L) != 0L) {

            if ((dirtyFlags & 6L) != 0L) {
                boolean showContainer = false;
                boolean showFooter = false;
                ActionSheetContent content = null;
                Styles.Style style = null;
                // With a null view model both booleans stay false and content and style stay null,
                // so the container and footer become GONE and, since the title is null, the title
                // and subtitle become GONE too.
                if (viewModel != null) {
                    showContainer = !viewModel.getHideContent();
                    content = viewModel.getContent();
                    style = viewModel.getStyle();
                    showFooter = viewModel.getShowPrimary();
                }

                if (showContainer) {
                    // These higher bits are set only on the local copy and record which branch was
                    // taken; nothing below reads them.
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
                if (showFooter) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }

                containerVisibility = showContainer ? 0 : 8;
                footerVisibility = showFooter ? 0 : 8;

                if (content != null) {
                    subtitle = content.getSubtitle();
                    imageUrl = content.getImageUrl();
                    title = content.getTitle();
                    altImageUrl = content.getAltImageUrl();
                    placeholder = content.getPlaceholder();
                }

                if (style != null) {
                    actionSheetSubTitleFontSize = style.getActionSheetSubTitleFontSize();
                    actionSheetTitleFontColor = style.getActionSheetTitleFontColor();
                    actionSheetTitleFontSize = style.getActionSheetTitleFontSize();
                    actionSheetSubTitleFontColor = style.getActionSheetSubTitleFontColor();
                }

                // TextUtils.isEmpty treats null and "" alike, so a missing title or an empty one
                // gives titleVisibility 8 and hides the view.
                boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
                boolean titleEmpty = TextUtils.isEmpty(title);
                if (subtitleEmpty) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
                if (titleEmpty) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }

                subtitleVisibility = subtitleEmpty ? 8 : 0;
                titleVisibility = titleEmpty ? 8 : 0;
            }

            if (viewModel != null) {
                // The action list is read whenever any of the three bits is set, including an
                // owner-only change, because the list binding needs both the items and the owner.
                items = viewModel.getActions();
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            // The image loader gets both URLs and the placeholder, which may all be null when the
            // content is absent, along with null for its five other parameters.
            ImageBindingAdapter.loadImage(this.imageView, imageUrl, altImageUrl, placeholder, null, null, null, null, null);
            this.footerLayout.setVisibility(footerVisibility);
            this.containerLayout.setVisibility(containerVisibility);
            this.subtitleView.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            ColorBindingAdapters.setTextColor(this.subtitleView, actionSheetSubTitleFontColor);
            TextViewBindings.setTextSizeSp(this.subtitleView, actionSheetSubTitleFontSize);
            this.titleView.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.titleView, title);
            ColorBindingAdapters.setTextColor(this.titleView, actionSheetTitleFontColor);
            TextViewBindings.setTextSizeSp(this.titleView, actionSheetTitleFontSize);
        }
        if ((dirtyFlags & 7L) != 0L) {
            // The view model is passed along with the items and owner, so the list binding can
            // reach the view model.
            VeltaRioBindingsKt.bindVeltaRio(this.recyclerView, items, lifecycleOwner, viewModel);
        }

    }

    private ActionBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four views come from the mapped array and go to the superclass, and the casts must match
        // the layout's view types or a ClassCastException is thrown.
        super(bindingComponent, root, 0, (AIMImageView)bindings[3], (ActionBottomSheetRecyclerView) bindings[6], (AimTextView)bindings[5], (AimTextView)bindings[4]);
        // Each mapped view's tag is cleared once it has been mapped.
        this.imageView.setTag((Object)null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag((Object)null);
        this.footerLayout = (LinearLayout) bindings[1];
        this.footerLayout.setTag((Object)null);
        this.containerLayout = (FrameLayout) bindings[2];
        this.containerLayout.setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view.
        this.invalidateAll();
    }

    static {
        // Both are null, so mapBindings finds no included layouts and no extra id-only views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view-model id is recognised, so other ids, including the lifecycle owner's,
        // return false and are not stored.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ActionBottomSheetFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
