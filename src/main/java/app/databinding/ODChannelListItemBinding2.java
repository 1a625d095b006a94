/*
 * Abstract data-binding base for a channel list item layout. It exposes the item's six views as
 * public final fields so callers can reach them directly, and it holds the ODChannelListItemViewVM
 * that a subclass binds into those views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;

  public abstract class ODChannelListItemBinding2  extends ViewDataBinding  {

  
    // views
      public final android.widget.ImageView logoImage;

      /**
       * This is a separate field from logoImage, and the two have different view types.
       */
      public final com.renvolia.framework.mvvvm.view.AIMImageView imageView;

      public final android.widget.LinearLayout itemLayout;

      public final android.widget.LinearLayout textContainer;

      public final com.renvolia.framework.mvvvm.view.AimTextView titleText;

      public final com.renvolia.framework.mvvvm.view.AimTextView subtitleText;

  
    // variables
          protected ODChannelListItemViewVM mViewModel;

    /**
     * The constructor takes each bound view, already found in the inflated layout, in the same
     * order as the fields, and only keeps the references.
     */
    protected ODChannelListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageView logoImage , com.renvolia.framework.mvvvm.view.AIMImageView imageView , android.widget.LinearLayout itemLayout , android.widget.LinearLayout textContainer , com.renvolia.framework.mvvvm.view.AimTextView titleText , com.renvolia.framework.mvvvm.view.AimTextView subtitleText ) {
        super(_bindingComponent,  _root,  _localFieldCount);
        this.logoImage = logoImage;
              this.imageView = imageView;
              this.itemLayout = itemLayout;
              this.textContainer = textContainer;
              this.titleText = titleText;
              this.subtitleText = subtitleText;
          
      }

          public abstract void setViewModel(ODChannelListItemViewVM ViewModel);
      
}
