/*
 * Abstract data-binding base for the on-demand fragment layout. It keeps thirteen views, from the
 * coordinator layout and app bar down to the toolbar's text views, as public final fields that
 * callers can use directly, for example the swipe-refresh layout or the search view. It also holds
 * the OnDemandFragmentVM and a lifecycle owner, and a subclass must implement the setters that
 * store these and bind them into the views. getViewModel reads back whatever model was last
 * stored.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM;

  public abstract class OnDemandFragmentBinding  extends ViewDataBinding  {

  
    // views
      public final com.renvolia.framework.mvvvm.view.AIMImageView headerImage;

      public final android.widget.ImageView logoImage;

      public final com.google.android.material.appbar.AppBarLayout appBar;

      public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

      public final android.widget.RelativeLayout contentLayout;

      public final com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout aspectRatioLayout;

      public final com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout swipeRefreshLayout;

      public final com.renvolia.framework.mvvvm.view.AIMSearchView searchView;

      public final androidx.appcompat.widget.Toolbar toolbar;

      public final com.renvolia.framework.mvvvm.view.AimTextView titleView;

      public final com.renvolia.framework.mvvvm.view.AimTextView subtitleView;

      public final com.renvolia.framework.mvvvm.view.AimTextView captionView;

      public final com.renvolia.framework.mvvvm.view.AimTextView actionView;

  
    // variables
          protected OnDemandFragmentVM mViewModel;
              /**
               * Holds the lifecycle owner variable declared for this layout, and it is a separate
               * field from the view model.
               */
              protected androidx.lifecycle.LifecycleOwner mLifecycleOwner;

    /**
     * The constructor receives all thirteen views already resolved from the inflated layout, in
     * field order, and only stores the references. Swapping two arguments of the same type, such
     * as the AimTextView ones, would silently bind the wrong views.
     */
    protected OnDemandFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.renvolia.framework.mvvvm.view.AIMImageView headerImage , android.widget.ImageView logoImage , com.google.android.material.appbar.AppBarLayout appBar , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout , android.widget.RelativeLayout contentLayout , com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout aspectRatioLayout , com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout swipeRefreshLayout , com.renvolia.framework.mvvvm.view.AIMSearchView searchView , androidx.appcompat.widget.Toolbar toolbar , com.renvolia.framework.mvvvm.view.AimTextView titleView , com.renvolia.framework.mvvvm.view.AimTextView subtitleView , com.renvolia.framework.mvvvm.view.AimTextView captionView , com.renvolia.framework.mvvvm.view.AimTextView actionView ) {
        super(_bindingComponent,  _root,  _localFieldCount);
        this.headerImage = headerImage;
              this.logoImage = logoImage;
              this.appBar = appBar;
              this.coordinatorLayout = coordinatorLayout;
              this.contentLayout = contentLayout;
              this.aspectRatioLayout = aspectRatioLayout;
              this.swipeRefreshLayout = swipeRefreshLayout;
              this.searchView = searchView;
              this.toolbar = toolbar;
              this.titleView = titleView;
              this.subtitleView = subtitleView;
              this.captionView = captionView;
              this.actionView = actionView;
          
      }

      /**
       * Returns the model last stored in mViewModel, or null if nothing has been stored yet.
       */
      public OnDemandFragmentVM getViewModel() {
        return mViewModel;
      }

      public abstract void setViewLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner);
          public abstract void setViewModel(OnDemandFragmentVM ViewModel);
      
}
