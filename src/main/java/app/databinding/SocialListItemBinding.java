/*
 * Abstract data-binding base for a social feed list item. It exposes nine views as public final
 * fields: an action button, icon and avatar images, the item layout and icon frame, and the name,
 * title, date and count texts. It also holds the SocialListItemVM that a subclass binds into them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM;

  public abstract class SocialListItemBinding  extends ViewDataBinding  {

  
    // views
      public final android.widget.ImageButton actionButton;

      public final android.widget.ImageView iconImage;

      public final com.renvolia.framework.mvvvm.view.AIMImageView avatarImage;

      public final android.widget.LinearLayout itemLayout;

      public final android.widget.FrameLayout iconFrame;

      public final com.renvolia.framework.mvvvm.view.AimTextView nameText;

      public final com.renvolia.framework.mvvvm.view.AimTextView titleText;

      public final com.renvolia.framework.mvvvm.view.AimTextView dateText;

      public final com.renvolia.framework.mvvvm.view.AimTextView countText;

  
    // variables
          protected SocialListItemVM mViewModel;

    /**
     * The constructor takes the nine bound views in the same order as the fields and keeps the
     * references. Four arguments share the AimTextView type, so their order alone decides which
     * text goes where.
     */
    protected SocialListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageButton actionButton , android.widget.ImageView iconImage , com.renvolia.framework.mvvvm.view.AIMImageView avatarImage , android.widget.LinearLayout itemLayout , android.widget.FrameLayout iconFrame , com.renvolia.framework.mvvvm.view.AimTextView nameText , com.renvolia.framework.mvvvm.view.AimTextView titleText , com.renvolia.framework.mvvvm.view.AimTextView dateText , com.renvolia.framework.mvvvm.view.AimTextView countText ) {
        super(_bindingComponent,  _root,  _localFieldCount);
        this.actionButton = actionButton;
              this.iconImage = iconImage;
              this.avatarImage = avatarImage;
              this.itemLayout = itemLayout;
              this.iconFrame = iconFrame;
              this.nameText = nameText;
              this.titleText = titleText;
              this.dateText = dateText;
              this.countText = countText;
          
      }

          public abstract void setViewModel(SocialListItemVM ViewModel);
      
}
