/*
 * Abstract data-binding base for a news item layout. It exposes a thumbnail image, an image view,
 * the item and text-container layouts and a title text as public final fields, and it holds the
 * VeltaRioNewsItemVM that a subclass binds into them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM;

  public abstract class VeltaRioNewsItemBinding3  extends ViewDataBinding  {

  
    // views
      public final android.widget.ImageView thumbnailImage;

      public final com.renvolia.framework.mvvvm.view.AIMImageView imageView;

      public final android.widget.RelativeLayout itemLayout;

      public final android.widget.LinearLayout textContainer;

      public final com.renvolia.framework.mvvvm.view.AimTextView titleText;

  
    // variables
          protected VeltaRioNewsItemVM mViewModel;

    /**
     * The constructor takes the five bound views in field order and keeps only the references.
     */
    protected VeltaRioNewsItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageView thumbnailImage , com.renvolia.framework.mvvvm.view.AIMImageView imageView , android.widget.RelativeLayout itemLayout , android.widget.LinearLayout textContainer , com.renvolia.framework.mvvvm.view.AimTextView titleText ) {
        super(_bindingComponent,  _root,  _localFieldCount);
        this.thumbnailImage = thumbnailImage;
              this.imageView = imageView;
              this.itemLayout = itemLayout;
              this.textContainer = textContainer;
              this.titleText = titleText;
          
      }

          public abstract void setViewModel(VeltaRioNewsItemVM ViewModel);
      
}
