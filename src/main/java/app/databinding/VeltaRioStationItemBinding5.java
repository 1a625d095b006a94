/*
 * Abstract data-binding base for a station item layout. It exposes a logo image and its frame as
 * public final fields, and it holds the VeltaRioStationItemVM that a subclass binds into them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM;

  public abstract class VeltaRioStationItemBinding5  extends ViewDataBinding  {

  
    // views
      public final com.renvolia.framework.mvvvm.view.AIMImageView logoImage;

      public final android.widget.FrameLayout itemFrame;

  
    // variables
          protected VeltaRioStationItemVM mViewModel;

    /**
     * The constructor takes both bound views and stores them without changing them.
     */
    protected VeltaRioStationItemBinding5(Object _bindingComponent, View _root, int _localFieldCount
    , com.renvolia.framework.mvvvm.view.AIMImageView logoImage , android.widget.FrameLayout itemFrame ) {
        super(_bindingComponent,  _root,  _localFieldCount);
        this.logoImage = logoImage;
              this.itemFrame = itemFrame;
          
      }

          public abstract void setViewModel(VeltaRioStationItemVM ViewModel);
      
}
