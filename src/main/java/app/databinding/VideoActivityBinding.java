/*
 * Abstract data-binding base for the video activity layout. It exposes the player's FrameLayout
 * container as a public field and holds a VideoActivityVM that a subclass binds.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.video.VideoActivityVM;

  public abstract class VideoActivityBinding  extends ViewDataBinding  {

  
    // views
      public final android.widget.FrameLayout playerContainer;

  
    // variables
          protected VideoActivityVM mViewModel;

    protected VideoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.FrameLayout playerContainer ) {
        super(_bindingComponent,  _root,  _localFieldCount);
        this.playerContainer = playerContainer;
          
      }

          public abstract void setViewModel(VideoActivityVM ViewModel);
      
}
