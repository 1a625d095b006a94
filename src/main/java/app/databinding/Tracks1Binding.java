/*
 * Abstract data-binding base for a track list item. It exposes nine views as public final fields:
 * a check box, a play button, artwork and badge images, the artwork frame and info container, and
 * the title, artist and duration texts. It also holds the Tracks1VM that a subclass binds into
 * them. Code that holds only the binding can read the current model back through getViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM;

  public abstract class Tracks1Binding  extends ViewDataBinding  {

  
    // views
      public final com.renvolia.framework.mvvvm.view.AIMCheckBox checkBox;

      public final com.renvolia.framework.mvvvm.view.AIMImageButton playButton;

      public final com.renvolia.framework.mvvvm.view.AIMImageView artworkImage;

      public final android.widget.ImageView badgeImage;

      public final com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout artworkFrame;

      public final android.widget.LinearLayout infoContainer;

      public final com.renvolia.framework.mvvvm.view.AimTextView titleText;

      public final com.renvolia.framework.mvvvm.view.AimTextView artistText;

      public final com.renvolia.framework.mvvvm.view.AimTextView durationText;

  
    // variables
          protected Tracks1VM mViewModel;

    /**
     * The constructor takes the nine bound views in field order and only stores them. Three
     * arguments share the AimTextView type, so swapping them would put the title, artist and
     * duration in the wrong views.
     */
    protected Tracks1Binding(Object _bindingComponent, View _root, int _localFieldCount
    , com.renvolia.framework.mvvvm.view.AIMCheckBox checkBox , com.renvolia.framework.mvvvm.view.AIMImageButton playButton , com.renvolia.framework.mvvvm.view.AIMImageView artworkImage , android.widget.ImageView badgeImage , com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout artworkFrame , android.widget.LinearLayout infoContainer , com.renvolia.framework.mvvvm.view.AimTextView titleText , com.renvolia.framework.mvvvm.view.AimTextView artistText , com.renvolia.framework.mvvvm.view.AimTextView durationText ) {
        super(_bindingComponent,  _root,  _localFieldCount);
        this.checkBox = checkBox;
              this.playButton = playButton;
              this.artworkImage = artworkImage;
              this.badgeImage = badgeImage;
              this.artworkFrame = artworkFrame;
              this.infoContainer = infoContainer;
              this.titleText = titleText;
              this.artistText = artistText;
              this.durationText = durationText;
          
      }

          public abstract void setViewModel(Tracks1VM ViewModel);
          /**
           * Returns the model last stored by the subclass's setter, or null if none has been
           * stored yet.
           */
          public Tracks1VM getViewModel() {
          return mViewModel;
      }
          
      
}
