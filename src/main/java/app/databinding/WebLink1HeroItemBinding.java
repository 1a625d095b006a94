/*
 * Binds a web-link hero item view model to a layout of a plain image button, an image view and an
 * aspect-ratio frame. Setters set dirty bits under the object's lock and request a rebind.
 * executeBindings takes and clears the bits, then updates only the affected views. Bit 0x2 covers
 * the one-time listener and the 1.6 aspect ratio, and bit 0x1 covers the slide image and hero id.
 * A button click reaches onItemClick, which forwards to the view model's onMoreInfoClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1.WebLink1VM;
import app.callback.IndexedClickListener;

public class WebLink1HeroItemBinding extends WebLink1HeroBinding implements app.callback.IndexedClickListener.ClickListener {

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
     * Starts at -1, but the constructor's invalidateAll sets it to 0x2. Bit 0x1 means a new view
     * model and bit 0x2 means a full refresh.
     */
    private long dirtyFlags = -1;


    public WebLink1HeroItemBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private WebLink1HeroItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three mapped views are passed in the order button, image view, frame.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[2]
                , (AIMImageView) bindings[1]
                , (AIMAspectRatioFrameLayout) bindings[0]
        );
        this.button.setTag(null);
        this.imageView.setTag(null);
        this.aspectRatioLayout.setTag(null);
        setRootTag(root);
        this.onClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void setVm(@Nullable WebLink1VM Vm) {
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
        java.lang.String slideUrl = null;
        java.lang.Integer vmHeroId = null;
        WebLink1VM vm = this.vm;
        Startup.Station.Feature.HeroSlide vmSlide = null;

        // Mask 0x3 is set by a new vm or a full refresh. With a null vm or a null slide, both the
        // URL and the hero id stay null, and loadImage is still called with them.
        if ((dirtyFlags & 0x3L) != 0) {


            if (vm != null) {
                // read vm.heroId
                vmHeroId = vm.getHeroId();
                // read vm.slide
                vmSlide = vm.getSlide();
            }
            if (vmSlide != null) {
                // read vm.slide.url
                slideUrl = vmSlide.getUrl();
            }
        }
        // Only a full refresh reaches this block. A later setVm gives 0x1 & 0x2 == 0, so the
        // listener and ratio are not reset.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(this.onClickListener);
            this.aspectRatioLayout.setAspectRatio(1.6f);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The hero id goes in the fourth argument. No tint is applied to the button here,
            // unlike the Default1 hero binding.
            app.image.ImageBindingAdapter.loadImage(this.imageView, slideUrl, null, vmHeroId, null, null, null, null, null);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View __internalInstance) {
        WebLink1VM vm2 = this.vm;

        boolean vmnull1 = (vm2) != (null);
        // vm != null
        if (vmnull1) {


            vm2.onMoreInfoClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.vm == variableId) {
            setVm((WebLink1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
