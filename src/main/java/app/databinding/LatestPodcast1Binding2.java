/*
 * Binds a latest-podcast hero card's fifteen views to a LatestPodcast1VM and to five LiveData
 * values reached through it: the item date, download progress, playing flag, playback state and
 * lock state. Each change source sets one bit in mDirtyFlags: LiveData slots 0-4 use bits
 * 0x1-0x10, setViewModel uses 0x20 and invalidateAll uses 0x40. Each source then asks for a
 * rebind. executeBindings later takes and clears the bits under the same lock and refreshes only
 * the views whose masks those bits hit. Three click listeners built in the constructor route back
 * through onItemClick to the view model, so clicks do nothing until setViewModel has supplied one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.ui.bindings.VerticalProgressBindings;
import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AIMVerticalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM;
import app.ids.BR;
import app.ids.Dimens;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.DownloadPlayerViewModel;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LatestPodcast1Binding2 extends LatestPodcast1Binding implements IndexedClickListener.ClickListener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps the ids of iconImage, infoLayout and overlayImage to slots 12-14 of the bindings array;
	 * the constructor hands those slots to the base class along with the other twelve.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ViewIds.iconImage, 12);
		sViewsWithIds.put(ViewIds.infoLayout, 13);
		sViewsWithIds.put(ViewIds.overlayImage, 14);
	}

	/**
	 * Every read and write of these bits goes through synchronized(this); the constructor's
	 * invalidateAll replaces the -1 start value with 0x40 before any bind runs.
	 */
	private long mDirtyFlags = -1L;


	/**
	 * Collects the fifteen bound views under root into an array, using sViewsWithIds for slots
	 * 12-14, then delegates to the private constructor.
	 */
	public LatestPodcast1Binding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	private LatestPodcast1Binding2(
			DataBindingComponent bindingComponent,
			View root,
			Object[] bindings
	) {
		// The 5 is the number of LiveData registration slots (0-4) shared by onFieldChange and
		// updateLiveDataRegistration; the casts fix which array index becomes which view, so
		// reordering views in the layout means changing these indexes too.
		super(
				bindingComponent, root, 5,
				(ImageButton) bindings[10],
				(AIMPlayAndProgressButton) bindings[5],
				(ImageButton) bindings[11],
				(AIMImageView) bindings[3],
				(ImageView) bindings[14],
				(ImageView) bindings[1],
				(AIMImageView) bindings[6],
				(ImageView) bindings[12],
				(AIMAspectRatioFrameLayout) bindings[0],
				(FrameLayout) bindings[2],
				(LinearLayout) bindings[13],
				(AIMVerticalProgressPanel) bindings[4],
				(AimTextView) bindings[7],
				(AimTextView) bindings[9],
				(AimTextView) bindings[8]
		);
		// Every bound view's tag is reset to null once it is held in a field, and setRootTag then
		// attaches this binding to root.
		playButton.setTag(null);
		progressButton.setTag(null);
		moreButton.setTag(null);
		thumbnail.setTag(null);
		cover.setTag(null);
		badge.setTag(null);
		aspectRatioLayout.setTag(null);
		frameLayout.setTag(null);
		progressPanel.setTag(null);
		titleView.setTag(null);
		dateView.setTag(null);
		subtitleView.setTag(null);
		setRootTag(root);
		// The ids 1-3 come back as sourceId in onItemClick; the first-bind block wires 1 to
		// frameLayout, 2 to playButton and 3 to moreButton.
		mCallback1 = new IndexedClickListener(this, 1);
		mCallback2 = new IndexedClickListener(this, 2);
		mCallback3 = new IndexedClickListener(this, 3);
		// Sets only 0x40, which every mask in executeBindings includes, so the first pass computes
		// and applies all views.
		invalidateAll();
	}

	/**
	 * True while any change bit is still waiting for executeBindings.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	/**
	 * Replaces rather than adds to the pending bits; nothing is lost because 0x40 alone selects
	 * every branch of executeBindings.
	 */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 64;
		}
		requestRebind();
	}

	/**
	 * localFieldId is the slot given to updateLiveDataRegistration: 0 download progress, 1 date, 2
	 * playing flag, 3 playback state, 4 lock state. Returning true means a bit was set and a
	 * rebind is wanted; unknown slots return false.
	 */
	@Override
	protected boolean onFieldChange(
			int localFieldId,
			Object object,
			int fieldId
	) {
		switch (localFieldId) {
			case 0:
				return onChangeProgress((MutableLiveData<Float>) object, fieldId);
			case 1:
				return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
			case 2:
				return onChangeIsPlaying((MutableLiveData<Boolean>) object, fieldId);
			case 3:
				return onChangeState((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
			case 4:
				return onChangeVisible((MutableLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	/**
	 * Each onChange handler reacts only to BR._all; any other field id returns false and sets
	 * nothing. It ORs its own bit into mDirtyFlags so executeBindings can skip views that do not
	 * depend on it.
	 */
	private boolean onChangeProgress(
			MutableLiveData<Float> liveData,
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

	/**
	 * Slot 1 holds the LiveData from viewModel.getDate(), so bit 0x2 drives the dateView text
	 * block (mask 0x62).
	 */
	private boolean onChangeSubtitle(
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

	private boolean onChangeIsPlaying(
			MutableLiveData<Boolean> liveData,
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

	private boolean onChangeState(
			MutableLiveData<AudioEvent.PlaybackState> liveData,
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

	private boolean onChangeVisible(
			MutableLiveData<Boolean> liveData,
			int fieldId
	) {
		if (fieldId != BR._all) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 0x10;
			return true;
		}
	}

	/**
	 * Fixed for the binding's life and attached to views only in the first-bind block of
	 * executeBindings.
	 */
	private final View.OnClickListener mCallback1;
	private final View.OnClickListener mCallback2;
	private final View.OnClickListener mCallback3;


	/**
	 * Reads viewModel once into a local so every check uses one reference; a null view model or
	 * null item view model turns the click into a no-op.
	 */
	@Override
	public final void onItemClick(
			int sourceId,
			View v
	) {
		switch (sourceId) {
			case 1: {
				final LatestPodcast1VM viewModel = this.viewModel;
				if (viewModel != null) {
					final ODItemVM odItem = viewModel.getItemVM();
					if (odItem != null) {
						odItem.onPlayClick();
					}
				}
				break;
			}
			case 2: {
				final LatestPodcast1VM viewModel = this.viewModel;
				if (viewModel != null) {
					final ODItemVM odItem = viewModel.getItemVM();
					if (odItem != null) {
						odItem.onDownloadClick();
					}
				}
				break;
			}
			case 3: {
				final LatestPodcast1VM viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onMoreInfoClicked();
				}
				break;
			}
		}
	}


	/**
	 * The model is stored before 0x20 is marked so the pending rebind reads the new reference.
	 * 0x20 is in every mask except the first-bind one, so a new model refreshes all views but
	 * leaves listeners and aspect ratio alone.
	 */
	@Override
	public void setViewModel(LatestPodcast1VM viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 0x20;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	/**
	 * Copies and zeroes mDirtyFlags under the lock, so a change arriving during binding sets fresh
	 * bits instead of being lost. A nested block computes values only when its mask meets the
	 * bits; otherwise its locals get null, false or 0. The matching setter at the end is skipped
	 * by the same mask, so those placeholder values never reach views. Example: with only bit 0x1
	 * (download progress), the date, style, item, playing-state and lock-state work is skipped and
	 * only setProgressValue runs.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		LatestPodcast1VM viewModel = this.viewModel;
		String odItemDate;
		AudioEvent.PlaybackState odItemStateGetValue;
		int visibilityValue;
		Float odItemDownloadProgress;
		String colorCodeColor;
		Float styleShowNameFontSize;
		String stringsAccessHomePlayButton;
		String stringsPodcastsLatestEpisode;
		String stringsAccessHomePauseButton;
		Float styleShowTimeFontSize;
		String styleBlockLabelTextColor;
		Float styleBlockLabelFontSize;
		String odItemColor;
		String odItemTitle;
		boolean odItemIsPlayingGetValue;
		String stringsAccessHomeStopButton;
		String odItemImageUrl;
		String odFeedThumbnailImageUrl;
		Integer odItemPlaceholder;
		String styleShowTimeTextColor;

		// 0x7f covers all seven bits; the final else only runs for an empty set.
		if ((dirtyFlags & 0x7fL) != 0L) {
			// Re-registering slot 1 on each pass keeps the observer on the date LiveData of the
			// current view model, and a null model registers null.
			if ((dirtyFlags & 0x62L) != 0L) {
				LiveData dateData;
				if (viewModel != null) {
					dateData = viewModel.getDate();
				} else {
					dateData = null;
				}
				updateLiveDataRegistration(1, dateData);
				if (dateData != null) {
					odItemDate = (String) dateData.getValue();
				} else {
					odItemDate = null;
				}
			} else {
				odItemDate = null;
			}

			// 0x60: the view model itself was set or everything was invalidated
			long viewModelFlags = dirtyFlags & 0x60L;
			// Colors, strings and style come from plain getters, not LiveData, so they refresh
			// only on 0x20 or 0x40; a later change inside them shows only after setViewModel or
			// invalidateAll.
			if (viewModelFlags != 0L) {
				ColorCode colorCode;
				Languages.Language.Strings strings;
				Styles.Style style;
				if (viewModel != null) {
					colorCode = viewModel.getPrimaryColor();
					strings = viewModel.getStrings();
					style = viewModel.getStyle();
				} else {
					colorCode = null;
					strings = null;
					style = null;
				}
				if (colorCode != null) {
					colorCodeColor = colorCode.getColor();
				} else {
					colorCodeColor = null;
				}
				if (strings != null) {
					stringsAccessHomePlayButton = strings.getAccess_home_play_button();
					stringsPodcastsLatestEpisode = strings.getPodcasts_latest_episode();
					stringsAccessHomePauseButton = strings.getAccess_home_pause_button();
					stringsAccessHomeStopButton = strings.getAccess_home_stop_button();
				} else {
					stringsAccessHomeStopButton = null;
					stringsAccessHomePlayButton = null;
					stringsPodcastsLatestEpisode = null;
					stringsAccessHomePauseButton = null;
				}
				if (style != null) {
					styleShowTimeFontSize = style.getShowTimeFontSize();
					styleShowTimeTextColor = style.getShowTimeTextColor();
					styleBlockLabelTextColor = style.getBlockLabelTextColor();
					styleBlockLabelFontSize = style.getBlockLabelFontSize();
					styleShowNameFontSize = style.getShowNameFontSize();
				} else {
					styleShowNameFontSize = null;
					styleShowTimeFontSize = null;
					styleShowTimeTextColor = null;
					styleBlockLabelTextColor = null;
					styleBlockLabelFontSize = null;
				}
			} else {
				colorCodeColor = null;
				stringsAccessHomeStopButton = null;
				styleShowNameFontSize = null;
				stringsAccessHomePlayButton = null;
				stringsPodcastsLatestEpisode = null;
				stringsAccessHomePauseButton = null;
				styleShowTimeFontSize = null;
				styleShowTimeTextColor = null;
				styleBlockLabelTextColor = null;
				styleBlockLabelFontSize = null;
			}

			// 0x7d is every bit except 0x2, since every value but the date is reached through the
			// item view model.
			if ((dirtyFlags & 0x7dL) != 0L) {
				ODItemVM odItem;
				if (viewModel != null) {
					odItem = viewModel.getItemVM();
				} else {
					odItem = null;
				}
				// Title, item id, image URL, feed thumbnail URL and color are plain getters as
				// well, so they follow viewModelFlags rather than any LiveData bit.
				if (viewModelFlags != 0L) {
					ODItem item;
					ColorCode odItemColorCode;
					if (odItem != null) {
						odItemPlaceholder = odItem.getItemId();
						item = odItem.getItem();
						odItemColorCode = odItem.getPrimaryColor();
						odItemTitle = odItem.getTitle();
					} else {
						odItemPlaceholder = null;
						item = null;
						odItemColorCode = null;
						odItemTitle = null;
					}
					Startup.Station.Feed feed;
					if (item != null) {
						feed = item.getFeed();
						odItemImageUrl = item.getImageUrl();
					} else {
						odItemImageUrl = null;
						feed = null;
					}
					if (odItemColorCode != null) {
						odItemColor = odItemColorCode.getColor();
					} else {
						odItemColor = null;
					}
					if (feed != null) {
						odFeedThumbnailImageUrl = feed.getThumbnailImageUrl();
					} else {
						odFeedThumbnailImageUrl = null;
					}
				} else {
					odItemPlaceholder = null;
					odItemImageUrl = null;
					odItemColor = null;
					odItemTitle = null;
					odFeedThumbnailImageUrl = null;
				}

				// 0x6d fetches the player view model only when progress (0x1), playing (0x4) or
				// state (0x8) may have changed, or on a new or reset model.
				if ((dirtyFlags & 0x6dL) != 0L) {
					DownloadPlayerViewModel player;
					if (odItem != null) {
						player = odItem.getPlaylistVm();
					} else {
						player = null;
					}
					if ((dirtyFlags & 0x61L) != 0L) {
						LiveData progressData;
						if (player != null) {
							progressData = player.getDownloadProgress();
						} else {
							progressData = null;
						}
						// When the player or its progress is missing, slot 0 is registered with
						// null and progress becomes null.
						updateLiveDataRegistration(0, progressData);
						if (progressData != null) {
							odItemDownloadProgress = (Float) progressData.getValue();
						} else {
							odItemDownloadProgress = null;
						}
					} else {
						odItemDownloadProgress = null;
					}
					if ((dirtyFlags & 0x6cL) != 0L) {
						LiveData odItemIsPlaying;
						LiveData odItemPlaybackState;
						if (player != null) {
							odItemIsPlaying = player.isPlaying();
							odItemPlaybackState = player.getPlaybackState();
						} else {
							odItemPlaybackState = null;
							odItemIsPlaying = null;
						}
						// Playing flag and playback state share one block because setState takes
						// both; safeUnbox turns a null Boolean into false, so a missing player
						// shows as not playing.
						updateLiveDataRegistration(2, odItemIsPlaying);
						updateLiveDataRegistration(3, odItemPlaybackState);
						Boolean isPlayingValue = odItemIsPlaying != null ? (Boolean) odItemIsPlaying.getValue() : null;
						if (odItemPlaybackState != null) {
							odItemStateGetValue = (AudioEvent.PlaybackState) odItemPlaybackState.getValue();
						} else {
							odItemStateGetValue = null;
						}
						odItemIsPlayingGetValue = ViewDataBinding.safeUnbox(isPlayingValue);
					} else {
						odItemStateGetValue = null;
						odItemIsPlayingGetValue = false;
					}
				} else {
					odItemStateGetValue = null;
					odItemIsPlayingGetValue = false;
					odItemDownloadProgress = null;
				}

				// The lock state decides cover visibility: true gives VISIBLE, false or null gives
				// GONE. For example, a null odItem registers null for slot 4 and hides the cover.
				long visibleFlags = dirtyFlags & 0x70L;
				if (visibleFlags != 0L) {
					LiveData odItemLockState;
					if (odItem != null) {
						odItemLockState = odItem.getLockState();
					} else {
						odItemLockState = null;
					}
					updateLiveDataRegistration(4, odItemLockState);
					boolean visible = ViewDataBinding.safeUnbox(odItemLockState != null ? (Boolean) odItemLockState.getValue() : null);
					if (visibleFlags != 0L) {
						dirtyFlags |= visible ? 256L : 128L;
					}
					visibilityValue = visible ? View.VISIBLE : View.GONE;
				} else {
					// This 0 is left only when no bit in 0x70 is set, and then cover.setVisibility
					// is skipped.
					visibilityValue = 0;
				}
			} else {
				visibilityValue = 0;
				odItemIsPlayingGetValue = false;
				odItemColor = null;
				odItemPlaceholder = null;
				odItemImageUrl = null;
				odFeedThumbnailImageUrl = null;
				odItemTitle = null;
				odItemStateGetValue = null;
				odItemDownloadProgress = null;
			}
		} else {
			visibilityValue = 0;
			stringsAccessHomePlayButton = null;
			stringsAccessHomePauseButton = null;
			stringsAccessHomeStopButton = null;
			odItemIsPlayingGetValue = false;
			odItemColor = null;
			styleBlockLabelTextColor = null;
			styleBlockLabelFontSize = null;
			colorCodeColor = null;
			odItemPlaceholder = null;
			odItemImageUrl = null;
			odFeedThumbnailImageUrl = null;
			stringsPodcastsLatestEpisode = null;
			styleShowTimeTextColor = null;
			styleShowTimeFontSize = null;
			styleShowNameFontSize = null;
			odItemTitle = null;
			odItemStateGetValue = null;
			odItemDownloadProgress = null;
			odItemDate = null;
		}
		// 0x40 is only set by invalidateAll(), so this runs on the first bind
		if ((dirtyFlags & 0x40) != 0) {
			// frameLayout triggers onPlayClick through callback 1, playButton triggers
			// onDownloadClick through 2, and moreButton triggers onMoreInfoClicked through 3; the
			// 1.6 aspect ratio is set once here too.
			playButton.setOnClickListener(mCallback2);
			moreButton.setOnClickListener(mCallback3);
			aspectRatioLayout.setAspectRatio(1.6f);
			frameLayout.setOnClickListener(mCallback1);
		}
		// The item's color string tints the progress button, cover and progress panel. titleView
		// takes the style's block-label color and size, a tint from the view model's primary
		// color, and the fixed latest-episode string. subtitleView shows the item title.
		if ((dirtyFlags & 0x60) != 0) {
			PlayAndProgressButtonBindings.setProgressColorFromString(progressButton, odItemColor);
			PlayAndProgressButtonBindings.setLabels(progressButton, stringsAccessHomePlayButton, stringsAccessHomePauseButton, stringsAccessHomeStopButton);
			// thumbnail and badge load the same two URLs and item id; badge also gets 10 and the
			// thumbnailSize dimension twice.
			ImageBindingAdapter.loadImage(thumbnail, odItemImageUrl, odFeedThumbnailImageUrl, odItemPlaceholder, null, null, null, null, null);
			ImageBindingAdapter.loadImage(badge, odItemImageUrl, odFeedThumbnailImageUrl, odItemPlaceholder, 10, badge.getResources().getDimension(Dimens.thumbnailSize), badge.getResources().getDimension(Dimens.thumbnailSize), null, null);
			ImageViewBindings.setImageTintFromString(cover, odItemColor);
			ColorBindingAdapters.setTintFromString(progressPanel, odItemColor);
			ColorBindingAdapters.setTextColorFromString(titleView, styleBlockLabelTextColor);
			TextViewBindings.setTextSizeSp(titleView, styleBlockLabelFontSize);
			ColorBindingAdapters.setTintFromString(titleView, colorCodeColor);
			TextViewBindingAdapter.setText(titleView, stringsPodcastsLatestEpisode);
			ColorBindingAdapters.setTextColorFromString(dateView, styleShowTimeTextColor);
			TextViewBindings.setTextSizeSp(dateView, styleShowTimeFontSize);
			ColorBindingAdapters.setTextColorFromString(subtitleView, styleShowTimeTextColor);
			TextViewBindings.setTextSizeSp(subtitleView, styleShowNameFontSize);
			TextViewBindingAdapter.setText(subtitleView, odItemTitle);
		}
		if ((dirtyFlags & 0x6c) != 0) {
			// Runs on a playing or state change (0x4, 0x8) or on a new or reset model.
			PlayAndProgressButtonBindings.setState(progressButton, odItemStateGetValue, odItemIsPlayingGetValue);
		}
		if ((dirtyFlags & 0x70) != 0) {
			cover.setVisibility(visibilityValue);
		}
		if ((dirtyFlags & 0x61) != 0) {
			// Also runs with null progress when no player is available.
			VerticalProgressBindings.setProgressValue(progressPanel, odItemDownloadProgress);
		}
		if ((dirtyFlags & 0x62) != 0) {
			// Bits 0x2, 0x20 or 0x40 refresh the date text.
			TextViewBindingAdapter.setText(dateView, odItemDate);
		}
	}

  /**
   * Returns true only for BR.viewModel; any other id leaves the binding unchanged and returns
   * false. A value of another type throws ClassCastException at the cast, while null is accepted
   * and clears the model.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((LatestPodcast1VM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
