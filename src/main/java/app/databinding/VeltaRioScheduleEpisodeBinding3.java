/*
 * Binds one upcoming-episode row to a VeltaRioScheduleEpisodeVM. The row shows artwork, a time
 * title and an episode subtitle, with text colors and sizes from the style, and a container
 * background that depends on whether the style is dark. executeBindings first reads the view
 * model's schedule episode and style. It then sets a temporary bit 3 for dark styles, or bit 2
 * otherwise, in its local copy of the flags, and uses that bit to pick the background color
 * getter. A tap on the clickable container calls onItemClick, which opens the episode on the
 * current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;

import app.ids.BR;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class VeltaRioScheduleEpisodeBinding3 extends VeltaRioScheduleEpisodeBinding2 implements IndexedClickListener.ClickListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views

  private final FrameLayout leftContainer;

  private final FrameLayout clickableContainer;

  // listeners
  private final View.OnClickListener clickListener;

  // bit 0: viewModel, bit 1: full rebind, bits 2-3: primary or secondary background color
  private long dirtyFlags = -1L;

  public VeltaRioScheduleEpisodeBinding3(DataBindingComponent bindingComponent,
      View root) {
    // Six tagged views: 0 is the left container, 1 is the clickable container, and 2 to 5 are the
    // artwork, container and two text views given to the base class.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private VeltaRioScheduleEpisodeBinding3(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AIMImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (AimTextView) bindings[5]
        , (AimTextView) bindings[4]
        );
    this.artworkView.setTag(null);
    this.container.setTag(null);
    this.leftContainer = (FrameLayout) bindings[0];
    this.leftContainer.setTag(null);
    this.clickableContainer = (FrameLayout) bindings[1];
    this.clickableContainer.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 1 is stored here; bits 2 and 3 never reach this field and are derived afresh in
      // each executeBindings pass.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    VeltaRioScheduleEpisodeVM viewModel = mViewModel;

    // The view model is read at click time; with none set, the click is ignored.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.openEpisode();
    }
  }

  @Override
  public void setViewModel(VeltaRioScheduleEpisodeVM viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    VeltaRioScheduleEpisodeVM viewModel = mViewModel;
    // Mask 0x3 means a view model change or a full rebind; bits 2 and 3 have not been set yet at
    // this point.
    long viewModelDirtyFlags = dirtyFlags & 0x3L;
    // viewModel.style
    Styles.Style viewModelStyle;
    // viewModel.scheduleEpisodeVM.time
    java.lang.String scheduleEpisodeVMTime;
    // viewModel.style.type == Styles.StyleType.DARK
    boolean styleTypeDark;
    // viewModel.scheduleEpisodeVM.stationKey
    java.lang.Integer scheduleEpisodeVMStationKey;
    // viewModel.scheduleEpisodeVM.episode.widescreenImage
    java.lang.String scheduleEpisodeVMEpisodeWidescreenImage;
    java.lang.Float styleComingUpTimeFontSize;
    java.lang.Float styleComingUpTitleFontSize;
    java.lang.String styleComingUpTimeTextColorInverse;
    java.lang.String styleComingUpTitleTextColorInverse;
    // viewModel.scheduleEpisodeVM.episode.episodeTitle
    java.lang.String scheduleEpisodeVMEpisodeEpisodeTitle;
    // viewModel.scheduleEpisodeVM.fallbackImageUrl
    java.lang.String scheduleEpisodeVMFallbackImageUrl;

    if (viewModelDirtyFlags != 0) {
        ScheduleEpisodeVM viewModelScheduleEpisodeVM;
        if (viewModel != null) {
          // read viewModel.scheduleEpisodeVM
          viewModelScheduleEpisodeVM = viewModel.getScheduleEpisodeVM();
          // read viewModel.style
          viewModelStyle = viewModel.getStyle();
        } else {
          viewModelStyle = null;
          viewModelScheduleEpisodeVM = null;
        }
        Episode scheduleEpisode;
        if (viewModelScheduleEpisodeVM != null) {
          // The fallback URL and station key later passed to loadImage come from getFeatureTitle
          // and getFeatureOrder.
          scheduleEpisodeVMFallbackImageUrl = viewModelScheduleEpisodeVM.getFeatureTitle();
          scheduleEpisodeVMStationKey = viewModelScheduleEpisodeVM.getFeatureOrder();
          scheduleEpisode = viewModelScheduleEpisodeVM.getEpisode();
          scheduleEpisodeVMTime = viewModelScheduleEpisodeVM.getTime();
        } else {
          scheduleEpisodeVMTime = null;
          scheduleEpisodeVMFallbackImageUrl = null;
          scheduleEpisodeVMStationKey = null;
          scheduleEpisode = null;
        }
        Styles.StyleType styleType;
        if (viewModelStyle != null) {
          styleType = viewModelStyle.getType();
          styleComingUpTimeFontSize = viewModelStyle.getComingUpTimeFontSize();
          styleComingUpTitleFontSize = viewModelStyle.getComingUpTitleFontSize();
          styleComingUpTimeTextColorInverse = viewModelStyle.getComingUpTimeTextColorInverse();
          styleComingUpTitleTextColorInverse = viewModelStyle.getComingUpTitleTextColorInverse();
        } else {
          styleType = null;
          styleComingUpTimeFontSize = null;
          styleComingUpTitleFontSize = null;
          styleComingUpTimeTextColorInverse = null;
          styleComingUpTitleTextColorInverse = null;
        }
        if (scheduleEpisode != null) {
          scheduleEpisodeVMEpisodeEpisodeTitle = scheduleEpisode.getEpisodeTitle();
          scheduleEpisodeVMEpisodeWidescreenImage = scheduleEpisode.getWidescreenImage();
        } else {
          scheduleEpisodeVMEpisodeWidescreenImage = null;
          scheduleEpisodeVMEpisodeEpisodeTitle = null;
        }
        // A null style gives a null type, which is not DARK, so the row then takes the
        // primary-color path.
        styleTypeDark = styleType == Styles.StyleType.DARK;
        if (viewModelDirtyFlags != 0) {
          if (styleTypeDark) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
        }
    } else {
        viewModelStyle = null;
        styleComingUpTimeFontSize = null;
        styleTypeDark = false;
        styleComingUpTitleFontSize = null;
        scheduleEpisodeVMTime = null;
        scheduleEpisodeVMEpisodeWidescreenImage = null;
        scheduleEpisodeVMFallbackImageUrl = null;
        scheduleEpisodeVMStationKey = null;
        styleComingUpTimeTextColorInverse = null;
        styleComingUpTitleTextColorInverse = null;
        scheduleEpisodeVMEpisodeEpisodeTitle = null;
    }
    // viewModel.style.primaryBackgroundColor
    java.lang.String stylePrimaryBackgroundColor = (dirtyFlags & 0x4L) != 0 && viewModelStyle != null ? viewModelStyle.getPrimaryBackgroundColor() : null;
    // dark styles use the secondary background color, others the primary one
    java.lang.String containerBackgroundColor = (dirtyFlags & 0x8L) != 0 && viewModelStyle != null ? viewModelStyle.getSecondaryBackgroundColor() : null;
    // Only one color getter has run: a DARK style set 0x8 and fetched the secondary color, and any
    // other style set 0x4 and fetched the primary one. For non-dark styles, the primary color
    // replaces the still-null secondary value here. With nothing dirty, the color is forced to
    // null.
    long bindDirtyFlags = dirtyFlags & 0x3L;
    if (bindDirtyFlags != 0) {
        if (!styleTypeDark) {
            containerBackgroundColor = stylePrimaryBackgroundColor;
        }
    } else {
        containerBackgroundColor = null;
    }

    if (bindDirtyFlags != 0) {
        // The artwork uses the episode's widescreen image, with the two values read above as the
        // second and third arguments; the other six arguments are null.
        ImageBindingAdapter.loadImage(this.artworkView, scheduleEpisodeVMEpisodeWidescreenImage, scheduleEpisodeVMFallbackImageUrl, scheduleEpisodeVMStationKey, null, null, null, null, null);
        ColorBindingAdapters.setBackgroundColor(this.container, containerBackgroundColor);
        // titleView shows the schedule time and subtitleView the episode title, each with the
        // style's inverse text color and its font size in sp.
        TextViewBindingAdapter.setText(this.titleView, scheduleEpisodeVMTime);
        ColorBindingAdapters.setTextColor(this.titleView, styleComingUpTimeTextColorInverse);
        TextViewBindings.setTextSizeSp(this.titleView, styleComingUpTimeFontSize);
        TextViewBindingAdapter.setText(this.subtitleView, scheduleEpisodeVMEpisodeEpisodeTitle);
        ColorBindingAdapters.setTextColor(this.subtitleView, styleComingUpTitleTextColorInverse);
        TextViewBindings.setTextSizeSp(this.subtitleView, styleComingUpTitleFontSize);
    }
    // The final listener only needs attaching once, on the full-rebind pass.
    if ((dirtyFlags & 0x2L) != 0) {
        this.clickableContainer.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((VeltaRioScheduleEpisodeVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
