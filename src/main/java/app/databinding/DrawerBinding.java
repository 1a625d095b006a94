/*
 * Abstract binding for the navigation drawer layout. It holds final references to the logo and
 * avatar images, the close button, the header and footer containers, the drawer content, the
 * drawer list, a divider and a shadow view. The header is held as a ViewStubProxy wrapping a view
 * stub. A lifecycle owner and a DrawerVM are kept for subclasses, which receive them through
 * setOwner and setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.view.view.DrawerRecyclerView;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;

public abstract class DrawerBinding extends ViewDataBinding {
  public final AIMImageView logoImage;

  public final ImageView closeButton;

  public final AIMImageView avatarImage;

  public final FrameLayout headerContainer;

  public final ConstraintLayout drawerContent;

  /**
   * Wraps the header's view stub. Check isInflated before relying on its view or its binding,
   * since neither exists until the stub is inflated.
   */
  public final ViewStubProxy drawerHeader;

  public final DrawerRecyclerView drawerList;

  public final FrameLayout footerContainer;

  public final View divider;

  public final View shadow;

  protected LifecycleOwner mLifecycleOwner;

  /**
   * Set only through the subclass's setViewModel; stays null until then.
   */
  protected DrawerVM mViewModel;

  protected DrawerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AIMImageView logoImage, ImageView closeButton,
      AIMImageView avatarImage, FrameLayout headerContainer,
      ConstraintLayout drawerContent, ViewStubProxy drawerHeader,
      DrawerRecyclerView drawerList, FrameLayout footerContainer,
      View divider, View shadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.closeButton = closeButton;
    this.avatarImage = avatarImage;
    this.headerContainer = headerContainer;
    this.drawerContent = drawerContent;
    this.drawerHeader = drawerHeader;
    this.drawerList = drawerList;
    this.footerContainer = footerContainer;
    this.divider = divider;
    this.shadow = shadow;
  }

  public abstract void setOwner(LifecycleOwner lifecycleOwner);

  public abstract void setViewModel(DrawerVM viewModel);
}
