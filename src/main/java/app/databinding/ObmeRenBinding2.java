/*
 * Binds a home hero card to an ObmeRenVM through three views: a thumbnail built from two LiveData
 * URLs, a title text view and a play button. Four LiveData slots each own a bit (0x1-0x8),
 * setViewModel adds 0x10 and invalidateAll 0x20. executeBindings consumes the bits and updates
 * only the views whose masks they hit. The title view takes its text, visibility, and color and
 * size from three separate sources, and the play button forwards clicks to onItemClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ObmeRenBinding2 extends ObmeRenBinding implements IndexedClickListener.ClickListener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;

	private long mDirtyFlags = -1L;

	private final FrameLayout frameLayout;
	private final AIMAspectRatioFrameLayout aspectRatioFrame;

	public ObmeRenBinding2(DataBindingComponent bindingComponent, View root) {
		// Collects five views; sViewsWithIds is null, so no view is looked up by id alone.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private ObmeRenBinding2(
			DataBindingComponent bindingComponent,
			View root,
			Object[] bindings
	) {
		// 4 is the count of LiveData slots; array slots 3, 2 and 4 fill playButton, thumbnail and
		// titleView in the base class, while slots 0 and 1 are kept in this class.
		super(
				bindingComponent, root, 4,
				(ImageButton) bindings[3],
				(ImageView) bindings[2],
				(AimTextView) bindings[4]
		);
		playButton.setTag(null);
		thumbnail.setTag(null);
		frameLayout = (FrameLayout) bindings[0];
		frameLayout.setTag(null);
		aspectRatioFrame = (AIMAspectRatioFrameLayout) bindings[1];
		aspectRatioFrame.setTag(null);
		titleView.setTag(null);
		setRootTag(root);
		// Only one listener exists, so onItemClick ignores sourceId and always calls onItemClicked
		// when a view model is set.
		mCallback = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x20 is part of every mask in executeBindings, so this bit alone triggers a full
			// bind.
			mDirtyFlags = 32;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(
			int localFieldId,
			Object object,
			int fieldId
	) {
		// As registered in executeBindings, slot 0 holds getPlayingLiveData, slot 1
		// getUrlLiveData, slot 2 getNowPlayingLiveData and slot 3 getSubtitleLiveData.
		switch (localFieldId) {
			case 0:
				return onChangeVisible((MutableLiveData<Boolean>) object, fieldId);
			case 1:
				return onChangeTitle((MutableLiveData<String>) object, fieldId);
			case 2:
				return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
			case 3:
				return onChangeSectionHeader((MutableLiveData<String>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeVisible(
			MutableLiveData<Boolean> liveData,
			int fieldId
	) {
		if (fieldId != BR._all) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 1;
			return true;
		}
	}

	private boolean onChangeTitle(
			MutableLiveData<String> liveData,
			int fieldId
	) {
		if (fieldId != BR._all) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 2;
			return true;
		}
	}

	private boolean onChangeSubtitle(
			MutableLiveData<String> liveData,
			int fieldId
	) {
		if (fieldId != BR._all) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 4;
			return true;
		}
	}

	private boolean onChangeSectionHeader(
			MutableLiveData<String> liveData,
			int fieldId
	) {
		if (fieldId != BR._all) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 8;
			return true;
		}
	}

	private final View.OnClickListener mCallback;


	@Override
	public final void onItemClick(
			int sourceId,
			View v
	) {
		final ObmeRenVM viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.onItemClicked();
		}
	}


	@Override
	public void setViewModel(ObmeRenVM viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 0x10;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		ObmeRenVM viewModel = this.viewModel;
		// Defaults stay at 0 (View.VISIBLE) and null unless a block below sets them; a setter uses
		// them only when its own mask matches.
		int sectionHeaderVisibility = 0;
		String sectionHeaderText = null;
		String stringsAccessHomePlayButton;
		String viewModelImageUrl;
		String viewModelThumbnailImageUrl;
		Float styleSectionHeaderFontSize;
		String styleSectionHeaderTextColor;

		if ((dirtyFlags & 0x3fL) != 0L) {
			// A false or null playing value hides titleView with GONE; true leaves the default
			// VISIBLE.
			long visibleFlags = dirtyFlags & 0x31L;
			if (visibleFlags != 0L) {
				LiveData viewModelVisible;
				if (viewModel != null) {
					viewModelVisible = viewModel.getPlayingLiveData();
				} else {
					viewModelVisible = null;
				}
				updateLiveDataRegistration(0, viewModelVisible);
				boolean visible = ViewDataBinding.safeUnbox(viewModelVisible != null ? (Boolean) viewModelVisible.getValue() : null);
				if (visibleFlags != 0L) {
					dirtyFlags |= visible ? 128L : 64L;
				}
				if (!visible) {
					sectionHeaderVisibility = View.GONE;
				}
			}
			// Both URLs feed one loadImage call, so a change in either slot (0x2 or 0x8) reloads
			// the image with both current values.
			if ((dirtyFlags & 0x3aL) != 0L) {
				LiveData viewModelTitle1;
				LiveData viewModelSection;
				if (viewModel != null) {
					viewModelTitle1 = viewModel.getUrlLiveData();
					viewModelSection = viewModel.getSubtitleLiveData();
				} else {
					viewModelTitle1 = null;
					viewModelSection = null;
				}
				updateLiveDataRegistration(1, viewModelTitle1);
				updateLiveDataRegistration(3, viewModelSection);
				viewModelImageUrl = viewModelTitle1 != null ? (String) viewModelTitle1.getValue() : null;
				viewModelThumbnailImageUrl = viewModelSection != null ? (String) viewModelSection.getValue() : null;
			} else {
				viewModelImageUrl = null;
				viewModelThumbnailImageUrl = null;
			}
			// Strings and style are plain getters, refreshed only on 0x10 or 0x20.
			if ((dirtyFlags & 0x30L) != 0L) {
				Languages.Language.Strings strings;
				Styles.Style style;
				if (viewModel != null) {
					strings = viewModel.getStrings();
					style = viewModel.getStyle();
				} else {
					strings = null;
					style = null;
				}
				stringsAccessHomePlayButton = strings != null ? strings.getAccess_home_play_button() : null;
				if (style != null) {
					styleSectionHeaderTextColor = style.getSectionHeaderTextColor();
					styleSectionHeaderFontSize = style.getSectionHeaderFontSize();
				} else {
					styleSectionHeaderFontSize = null;
					styleSectionHeaderTextColor = null;
				}
			} else {
				stringsAccessHomePlayButton = null;
				styleSectionHeaderFontSize = null;
				styleSectionHeaderTextColor = null;
			}
			// The now-playing text becomes titleView's text; a null LiveData or value leaves it
			// null.
			if ((dirtyFlags & 0x34L) != 0L) {
				LiveData viewModelTitle;
				if (viewModel != null) {
					viewModelTitle = viewModel.getNowPlayingLiveData();
				} else {
					viewModelTitle = null;
				}
				updateLiveDataRegistration(2, viewModelTitle);
				if (viewModelTitle != null) {
					sectionHeaderText = (String) viewModelTitle.getValue();
				}
			}
		} else {
			styleSectionHeaderTextColor = null;
			styleSectionHeaderFontSize = null;
			sectionHeaderText = null;
			stringsAccessHomePlayButton = null;
			viewModelImageUrl = null;
			viewModelThumbnailImageUrl = null;
		}
		// The play button's content description comes from the play-button string, behind a build
		// SDK check against 4.
		if ((dirtyFlags & 0x30) != 0) {
			if (ViewDataBinding.getBuildSdkInt() >= 4) {
				playButton.setContentDescription(stringsAccessHomePlayButton);
			}
			ColorBindingAdapters.setTextColorFromString(titleView, styleSectionHeaderTextColor);
			TextViewBindings.setTextSizeSp(titleView, styleSectionHeaderFontSize);
		}
		// 0x20 is only set by invalidateAll(), so this runs on the first bind
		if ((dirtyFlags & 0x20) != 0) {
			playButton.setOnClickListener(mCallback);
			// An aspect ratio of 1.0 makes the frame square; it is set once, together with the
			// click listener.
			aspectRatioFrame.setAspectRatio(1.0f);
		}
		if ((dirtyFlags & 0x3a) != 0) {
			ImageBindingAdapter.loadImage(thumbnail, viewModelImageUrl, viewModelThumbnailImageUrl, null, null, null, null, null, null);
		}
		if ((dirtyFlags & 0x34) != 0) {
			TextViewBindingAdapter.setText(titleView, sectionHeaderText);
		}
		// Example: if only the now-playing value changes (bit 0x4), the 0x31, 0x3a and 0x30 blocks
		// are skipped, only setText runs, and the default 0 visibility is never applied.
		if ((dirtyFlags & 0x31) != 0) {
			titleView.setVisibility(sectionHeaderVisibility);
		}
	}

  /**
   * Returns true only for BR.viewModel; other ids return false and change nothing, and a value of
   * the wrong type throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((ObmeRenVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
