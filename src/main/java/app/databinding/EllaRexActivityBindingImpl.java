/*
 * Concrete binding for a layout made of a container LinearLayout, a logo image and a progress bar,
 * all fed from one EllaRexActivityVM. setViewModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the flags, then walks from the view model to
 * its style, station and primary color, stopping at each null. Finally it applies the background
 * color, the logo URL and the progress tint through their binding adapters in a single pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.bindings.ProgressBarBindings;
import app.settings.model.ColorCode;
import app.ids.BR;
import app.image.ImageBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM;

  public class EllaRexActivityBindingImpl  extends EllaRexActivityBinding  {

      private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
      private static final  android.util.SparseIntArray sViewsWithIds = null;
      // views
      private final  android.widget.LinearLayout containerLayout;
      private final  com.renvolia.framework.mvvvm.view.AIMImageView logoImage;
      private final  com.renvolia.framework.mvvvm.view.AIMProgressBar progressBar;
      // bit 0: viewModel changed, bit 1: invalidate all
      private long mDirtyFlags;

    public EllaRexActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 bound views land in the array as the container at index 0, the logo at index 1 and
        // the progress bar at index 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
      }
    private  EllaRexActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
     , Object[] bindings) {
        super(bindingComponent, root, 0);
         // The binding starts fully dirty. invalidateAll at the end of the constructor replaces
         // this value with 0x2 and schedules the first binding.
         this.mDirtyFlags = 0xffffffffffffffffL;
      this.containerLayout = (android.widget.LinearLayout) bindings[0];
      this.containerLayout.setTag(null);
      this.logoImage = (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[1];
      this.logoImage.setTag(null);
      this.progressBar = (com.renvolia.framework.mvvvm.view.AIMProgressBar) bindings[2];
      this.progressBar.setTag(null);
       setRootTag(root);
      // initialize
       invalidateAll();
     }

    @Override
    public void invalidateAll() {
      synchronized(this) {
          // This sets bit 1 only, and the mask 0x3 in executeBindings includes it, so the next
          // pass updates all three views.
          mDirtyFlags = 0x2L;
      }
      requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
    }

    @Override
    protected boolean onFieldChange(int variableId , Object variable, int localFieldId) {
      switch(localFieldId) {
        case 0 :
            return false;
      }
      return false;
    }

    @Override
    public void setViewModel(EllaRexActivityVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0 marks that the view model changed, and it is set before the rebind request so
            // the coming pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
          

    @Override
    protected void executeBindings() {
      long flags = 0;

      synchronized(this) {
          // The flags are copied and zeroed under the lock, so a setViewModel call that arrives
          // during the pass triggers another pass.
          flags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      Styles.Style style = null;
      Startup.Station station = null;
      EllaRexActivityVM viewModel = this.mViewModel;
      java.lang.String logoUrl = null;
      ColorCode primaryColor = null;
      java.lang.String backgroundColor = null;
      java.lang.String colorCode = null;

      // Mask 0x3 covers both bits. Flags 0x1 from setViewModel or 0x2 from invalidateAll both
      // reach the view updates below.
      if ((flags & 0x3) != 0) {

              // A null view model leaves style, station and primaryColor null, so backgroundColor,
              // logoUrl and colorCode all stay null.
              if (viewModel != null) {
                style = viewModel.getStyle();
                station = viewModel.getStation();
                primaryColor = viewModel.getPrimaryColor();
              }

              // Each derived value is guarded on its own. For example, a model with a station but
              // no style still yields a logo URL, while the background color stays null.
              if (style != null) {
                backgroundColor = style.getPrimaryBackgroundColor();
              }

              if (station != null) {
                logoUrl = station.getSwitcherSelectedLogoUrl();
              }

              if (primaryColor != null) {
                colorCode = primaryColor.getColor();
              }

      }
      if ((flags & 0x3) != 0) {
        // Null values are passed through unchanged, so each adapter decides what a missing color,
        // URL or tint means.
        ColorBindingAdapters.setBackgroundColor(this.containerLayout, backgroundColor);
        // Only the URL argument is supplied, and the remaining seven parameters of loadImage are
        // passed as null.
        ImageBindingAdapter.loadImage(this.logoImage, logoUrl, null, null, null, null, null, null, null);
        ProgressBarBindings.setIndeterminateTintFromString(this.progressBar, colorCode);
      }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // viewModel is the only variable this layout accepts, and any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((EllaRexActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
