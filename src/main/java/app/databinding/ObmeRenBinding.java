/*
 * Holds the play button, thumbnail and title views of an ObmeRenVM item layout along with its view
 * model, as a base for a concrete binding. Each view is assigned once in the constructor. The
 * subclass implements setViewModel, and getViewModel returns what it stored, which is null until
 * then.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM;

public abstract class ObmeRenBinding extends ViewDataBinding {
  public final ImageButton playButton;

  public final ImageView thumbnail;

  public final AimTextView titleView;

  protected ObmeRenVM viewModel;

  protected ObmeRenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton playButton, ImageView thumbnail, AimTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.thumbnail = thumbnail;
    this.titleView = titleView;
  }

  public abstract void setViewModel(ObmeRenVM viewModel);

  public ObmeRenVM getViewModel() {
    return viewModel;
  }
}
