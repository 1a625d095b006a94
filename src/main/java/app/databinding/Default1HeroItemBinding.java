/*
 * Binds a hero item view model to a layout made of an image button, an image view and an
 * aspect-ratio frame. Each setter sets bits in dirtyFlags under the object's lock and asks for a
 * rebind. executeBindings later takes and clears those bits, then updates only the views that the
 * set bits affect. Bit 0x2 covers one-time setup: the click listener and the 1.6 aspect ratio. Bit
 * 0x1 covers the values read from the view model. A button click goes through the stored listener
 * to onItemClick, which forwards it to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default1.Default1VM;
import app.callback.IndexedClickListener;
import app.settings.model.ThemeColor;

public class Default1HeroItemBinding extends Default1HeroBinding implements app.callback.IndexedClickListener.ClickListener {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    @Nullable
    private final View.OnClickListener onClickListener;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2 before any binding
     * runs. Bit 0x1 means a new view model and bit 0x2 means a full refresh.
     */
    private long dirtyFlags = -1;


    public Default1HeroItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views, indices 0 to 2, are mapped from the root. The private constructor passes
        // them to the superclass in the order button, image view, frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private Default1HeroItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AIMImageButton) bindings[2]
                , (AIMImageView) bindings[1]
                , (AIMAspectRatioFrameLayout) bindings[0]
        );
        this.button.setTag(null);
        this.imageView.setTag(null);
        this.aspectRatioLayout.setTag(null);
        setRootTag(root);
        // One listener instance is created here and reused; it is attached to the button only
        // during a full-refresh binding.
        this.onClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x2 left by the constructor, means a binding pass is
            // still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setVm(@Nullable Default1VM Vm) {
        this.vm = Vm;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.ids.BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vmUrl = null;
        java.lang.Integer vmIconColor1 = null;
        Default1VM vm = this.vm;
        ThemeColor vmHeroIconColor1 = null;
        int vmHeroIconColor1Color = 0;

        // Mask 0x3 matches either a new view model or a full refresh. With a null vm, the tint
        // stays 0 and the URL and icon color stay null, and these defaults are still pushed to the
        // views below.
        if ((dirtyFlags & 0x3L) != 0) {


            if (vm != null) {
                // read vm.heroIconColor
                vmHeroIconColor1 = vm.getHeroIconColor();
                // read vm.iconColor
                vmIconColor1 = vm.getIconColor();
                // read vm.url
                vmUrl = vm.getUrl();
            }
            if (vmHeroIconColor1 != null) {
                // read vm.heroIconColor.color
                vmHeroIconColor1Color = vmHeroIconColor1.getColor();
            }
        }
        // Only bit 0x2 attaches the listener and fixes the ratio. A later setVm leaves flags at
        // 0x1, so 0x1 & 0x2 == 0 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(this.onClickListener);
            this.aspectRatioLayout.setAspectRatio(1.6f);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.ui.bindings.ImageButtonBindings.setImageTint(this.button, vmHeroIconColor1Color);
            app.image.ImageBindingAdapter.loadImage(this.imageView, vmUrl, null, vmIconColor1, null, null, null, null, null);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View __internalInstance) {
        Default1VM vm2 = this.vm;

        boolean vmnull1 = (vm2) != (null);
        // vm != null
        if (vmnull1) {


            vm2.onMoreClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.vm == variableId) {
            setVm((Default1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
