/*
 * Abstract base for the news search screen binding. It keeps six views taken from the layout, from
 * the thumbnail image to the empty-state text, plus the lifecycle owner and view model a subclass
 * binds them to. getViewModel returns whatever mViewModel holds, which is null before any setter
 * call.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.news.newssearch.NewsSearchFragmentVM;

public abstract class NewsSearchFragmentBinding extends ViewDataBinding {
  protected LifecycleOwner mLifecycleOwner;

  protected NewsSearchFragmentVM mViewModel;

  public final ImageView thumbnailImage;

  public final RelativeLayout contentLayout;

  public final LinearLayout searchLayout;

  public final AimTextView queryText;

  public final AimTextView resultsText;

  public final AimTextView emptyText;

  /**
   * The subclass passes the views in this parameter order. Each is stored once in a final field,
   * so the view set cannot change after construction.
   */
  protected NewsSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnailImage, RelativeLayout contentLayout, LinearLayout searchLayout,
      AimTextView queryText, AimTextView resultsText, AimTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailImage = thumbnailImage;
    this.contentLayout = contentLayout;
    this.searchLayout = searchLayout;
    this.queryText = queryText;
    this.resultsText = resultsText;
    this.emptyText = emptyText;
  }

  public NewsSearchFragmentVM getViewModel() {
    return mViewModel;
  }

  public abstract void setLifecycle(LifecycleOwner lifecycleOwner);

  public abstract void setViewModel(NewsSearchFragmentVM viewModel);
}
