/*
 * Binds a now-playing hero card's views to a NowPlaying2VM. Each observed LiveData is registered
 * in a numbered observer slot, and a change on a slot sets that slot's bit in a shared dirty mask
 * through onFieldChange; setting the view model or invalidating sets bits of its own.
 * executeBindings takes and clears the mask, re-reads only the view-model values whose group mask
 * overlaps it, and pushes them into images, texts, colors, font sizes and visibilities. Bits
 * 0x100000 (full invalidate) and 0x80000 (new view model) sit in every group mask except the
 * aspect-ratio step, so either one refreshes nearly everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.home.sections.HeroBindingAdapters;
import app.home.sections.OptionButtonSet;
import app.image.ImageBindingAdapter;
import app.ids.BR;
import app.ids.Dimens;
import app.ids.ViewIds;
import app.settings.model.ColorCode;
import app.ui.bindings.HorizontalProgressBindings;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2.NowPlaying2VM;
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;

/**
 * Supplies the binding logic for view fields and the viewModel field it inherits from
 * NowPlaying2HeroBinding rather than declares.
 */
public class HeroNowPlayingBinding extends NowPlaying2HeroBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Views listed here are located by resource id instead of by binding tag; imageView and
	 * linearLayout land in array slots 16 and 17, are passed to the superclass, and are neither
	 * retagged nor bound in this class.
	 */
	private static final SparseIntArray viewsWithIds = new SparseIntArray();

	static {
		viewsWithIds.put(ViewIds.imageView, 16);
		viewsWithIds.put(ViewIds.linearLayout, 17);
	}

	/**
	 * Starts with all bits set so the binding counts as pending until the constructor's
	 * invalidateAll replaces it with 0x100000; every read and write of it happens inside
	 * synchronized(this).
	 */
	private long dirtyFlags = -1L;

	public HeroNowPlayingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
		// mapBindings walks the inflated tree into an array of 18 views, slots 0 to 17; slots 16
		// and 17 come from viewsWithIds and the rest from the views' binding tags.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, includes, viewsWithIds));
	}

	private HeroNowPlayingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, final Object[] bindings) {
		// The casts must follow the superclass constructor's parameter order; slot 0 is the root
		// aspect-ratio layout, and 19 is the count of LiveData observer slots, matching indexes 0
		// to 18 in onFieldChange.
		super(bindingComponent, view, 19, (AIMImageView) bindings[13], (AIMImageView) bindings[7], (AIMImageView) bindings[1], (AIMImageView) bindings[16], (LinearLayout) bindings[17], (AIMAspectRatioFrameLayout) bindings[0], (LinearLayout) bindings[6], (LinearLayout) bindings[2], (LinearLayout) bindings[12], (HomeHeroOptionsHorizontal) bindings[14], (HomeHeroOptionsHorizontal) bindings[11], (AIMHorizontalProgressPanel) bindings[15], (AimTextView) bindings[4], (AimTextView) bindings[3], (AimTextView) bindings[5], (AimTextView) bindings[8], (AimTextView) bindings[10], (AimTextView) bindings[9]);
		// Clears the binding tags that mapBindings relied on for each tag-located view, then
		// setRootTag links the root view to this binding.
		this.heroImage1.setTag(null);
		this.heroImage2.setTag(null);
		this.heroImage3.setTag(null);
		this.aspectRatioLayout.setTag(null);
		this.infoLayout.setTag(null);
		this.actionsLayout.setTag(null);
		this.footerLayout.setTag(null);
		this.firstOptions.setTag(null);
		this.secondOptions.setTag(null);
		this.progressPanel.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		this.genreText.setTag(null);
		this.timeText.setTag(null);
		this.ratingText.setTag(null);
		this.detailText.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	/**
	 * Every onChange handler follows one pattern: for a whole-value change (BR._all) it ORs one
	 * bit into the mask under the lock and returns true so a rebind follows; any other fieldId is
	 * ignored and returns false. This one serves slot 13 (playable) with bit 0x2000, part of the
	 * heroImage3 group.
	 */
	private boolean onChangeOnAirFlag(final LiveData<Boolean> onAirFlag, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 14 (theme id) sets bit 0x4000, also in the heroImage3 group mask 0x1A6010.
	 */
	private boolean onChangeCarouselIndex(final LiveData<Integer> index, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 17 (alternate image URL) sets bit 0x20000, the last of the four heroImage3 inputs.
	 */
	private boolean onChangeSubtitle2LiveData(final LiveData<String> subtitle2LiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x20000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 4 (slide URL) sets bit 0x10, the primary URL for heroImage3.
	 */
	private boolean onChangeLogoLiveData(final LiveData<String> logoLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 3 holds the option-button LiveData taken from the nested options view model; bit 0x8
	 * refreshes both option rows.
	 */
	private boolean onChangeHeroShow(final LiveData<OptionButtonSet> heroShow, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeLiveFlag(final LiveData<Boolean> liveFlag, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSubtitleLiveData(final LiveData<String> subtitleLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeImageLiveData(final LiveData<String> imageLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 10 (loading) sets bit 0x400, which drives the progress panel's visibility.
	 */
	private boolean onChangeVisibleLiveData(final LiveData<Boolean> visibleLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 0 (title-wide) sets bit 0x1; together with slot 5's bit 0x20 it forms the heroImage1
	 * group mask 0x180021.
	 */
	private boolean onChangeTitleLiveData(final LiveData<String> titleLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeTimeLiveData(final LiveData<String> timeLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeIsPlaying(final LiveData<Boolean> isPlaying, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeProgressLiveData(final LiveData<Integer> progressLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeTagLiveData(final LiveData<String> tagLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x40000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeBadgeLiveData(final LiveData<String> badgeLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeCategoryLiveData(final LiveData<String> categoryLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x10000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeEnabledFlag(final LiveData<Boolean> enabledFlag, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x8000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeScheduleLiveData(final LiveData<String> scheduleLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 12 (titleLive) sets bit 0x1000, whose value ends up in detailText.
	 */
	private boolean onChangeNamesLiveData(final LiveData<String> titleLiveData, final int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 0x100000L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int index, final Object object, final int fieldId) {
        switch (index) {
            case 0:
                return onChangeTitleLiveData((LiveData<String>) object, fieldId);
            case 1:
                return onChangeSubtitleLiveData((LiveData<String>) object, fieldId);
            case 2:
                return onChangeIsPlaying((LiveData<Boolean>) object, fieldId);
			case 3:
                return onChangeHeroShow((LiveData<OptionButtonSet>) object, fieldId);
            case 4:
                return onChangeLogoLiveData((LiveData<String>) object, fieldId);
            case 5:
                return onChangeTimeLiveData((LiveData<String>) object, fieldId);
            case 6:
                return onChangeScheduleLiveData((LiveData<String>) object, fieldId);
            case 7:
                return onChangeBadgeLiveData((LiveData<String>) object, fieldId);
            case 8:
                return onChangeImageLiveData((LiveData<String>) object, fieldId);
            case 9:
                return onChangeProgressLiveData((LiveData<Integer>) object, fieldId);
            case 10:
                return onChangeVisibleLiveData((LiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeLiveFlag((LiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeNamesLiveData((LiveData<String>) object, fieldId);
            case 13:
                return onChangeOnAirFlag((LiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeCarouselIndex((LiveData<Integer>) object, fieldId);
            case 15:
                return onChangeEnabledFlag((LiveData<Boolean>) object, fieldId);
            case 16:
                return onChangeCategoryLiveData((LiveData<String>) object, fieldId);
            case 17:
                return onChangeSubtitle2LiveData((LiveData<String>) object, fieldId);
            case 18:
                return onChangeTagLiveData((LiveData<String>) object, fieldId);
        }
        return false;
	}

	/**
	 * Set view model
	 */
	@Override
	public void setViewModel(@Nullable final NowPlaying2VM viewModel) {
		// No value is read here; the pass that requestRebind schedules re-registers every slot
		// against the new model's LiveData. With a null model every value falls to its default:
		// null texts, progress 0, widescreen, loading and visible sections GONE, actions
		// INVISIBLE.
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x80000L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Copying and zeroing the mask under the lock means a change arriving during this pass
		// sets a fresh bit and triggers another pass instead of being wiped by the reset.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final NowPlaying2VM viewModel = this.viewModel;
		// These locals keep their defaults whenever the view model, a LiveData or its value is
		// null, and the later apply steps push those defaults into the views.
		String titleWide = null;
		String subtitleWide = null;
		String timeText = null;
		int widescreenVisibility = 0;
		String slideUrl = null;
		Integer themeId = null;
		String altImageUrl = null;
		int imageSetting = 0;
		float imageDimension = 0.0F;
		String primaryColor = null;
		String onAirLabel = null;
		Float showTimeFontSize = null;
		Float blockLabelFontSize = null;
		String homeCarouselShowTextColor = null;
		String showNameTextColor = null;
		String showTimeTextColor = null;
		String blockLabelTextColor = null;
		Float showNameFontSize = null;
		String homeCarouselOnAirTextColor = null;
		Float homeCarouselShowFontSize = null;
		String description = null;
		String thumbnailUrl = null;
		String imageUrl = null;
		String onAirLabelLiveValue = null;
		int progress = 0;
		int loadingVisibility = 0;
		int playerReadyVisibility = 0;
		String title = null;
		HomeHeroOptionsVM optionsVM = null;
		OptionButtonSet optionButtonSet = null;
		int visibleVisibility = 0;
		String scheduleTitle = null;
		// Each mask groups the LiveData sources feeding one set of views; only changed groups are re-read.
		if ((0x1FFFFFL & dirtyFlags) != 0L) {
			if ((dirtyFlags & 0x180021L) != 0L) {
				LiveData<String> titleWideLive = null;
				LiveData<String> subtitleWideLive = null;
				if (viewModel != null) {
					titleWideLive = viewModel.getTitleWideLive();
					subtitleWideLive = viewModel.getSubtitleWideLive();
				}
				// Re-registering on each pass moves the observer from a previous view model's
				// LiveData to the current one; a null LiveData leaves the slot without an observed
				// source.
				updateLiveDataRegistration(0, titleWideLive);
				updateLiveDataRegistration(5, subtitleWideLive);
				if (titleWideLive != null) {
					titleWide = titleWideLive.getValue();
				}
				if (subtitleWideLive != null) {
					subtitleWide = subtitleWideLive.getValue();
				}
			}
			if ((dirtyFlags & 0x180002L) != 0L) {
				LiveData<String> timeTextLive = null;
				if (viewModel != null) {
					timeTextLive = viewModel.getTimeTextLive();
				}
				updateLiveDataRegistration(1, timeTextLive);
				if (timeTextLive != null) {
					timeText = timeTextLive.getValue();
				}
			}
			if ((dirtyFlags & 0x180004L) != 0L) {
				LiveData<Boolean> widescreenVisibleLive = null;
				if (viewModel != null) {
					widescreenVisibleLive = viewModel.getWidescreenVisibleLive();
				}
				updateLiveDataRegistration(2, widescreenVisibleLive);
				Boolean widescreenVisibleLiveGetValue = null;
				if (widescreenVisibleLive != null) {
					widescreenVisibleLiveGetValue = widescreenVisibleLive.getValue();
				}
				// safeUnbox turns a missing Boolean into false, so an unset value hides the footer
				// with 8 (View.GONE) rather than showing it.
				final boolean viewModelWidescreenVisibleLiveGetValueSafeUnbox = ViewDataBinding.safeUnbox(widescreenVisibleLiveGetValue);
				if ((dirtyFlags & 0x180004L) != 0L) {
					if (viewModelWidescreenVisibleLiveGetValueSafeUnbox) {
						dirtyFlags |= 0x10000000L;
					} else {
						dirtyFlags |= 0x8000000L;
					}
				}
				if (!viewModelWidescreenVisibleLiveGetValueSafeUnbox) {
					widescreenVisibility = 8;
				} else {
					widescreenVisibility = 0;
				}
			}
			// Any change in slots 4, 13, 14 or 17 (bits 0x10, 0x2000, 0x4000, 0x20000) re-reads
			// all four values, because heroImage3 is loaded from them together.
			if ((dirtyFlags & 0x1A6010L) != 0L) {
				LiveData<String> slideUrlLive = null;
				LiveData<Boolean> playableLive = null;
				LiveData<Integer> themeIdLive = null;
				LiveData<String> altImageUrlLive = null;
				if (viewModel != null) {
					slideUrlLive = viewModel.getSlideUrlLive();
					playableLive = viewModel.getPlayableLive();
					themeIdLive = viewModel.getThemeIdLive();
					altImageUrlLive = viewModel.getAltImageUrlLive();
				}
				updateLiveDataRegistration(4, slideUrlLive);
				updateLiveDataRegistration(13, playableLive);
				updateLiveDataRegistration(14, themeIdLive);
				updateLiveDataRegistration(17, altImageUrlLive);
				Boolean playableLiveGetValue = null;
				if (slideUrlLive != null) {
					slideUrl = slideUrlLive.getValue();
				}
				if (playableLive != null) {
					playableLiveGetValue = playableLive.getValue();
				}
				if (themeIdLive != null) {
					themeId = themeIdLive.getValue();
				}
				if (altImageUrlLive != null) {
					altImageUrl = altImageUrlLive.getValue();
				}
				final boolean viewModelPlayableLiveGetValueSafeUnbox = ViewDataBinding.safeUnbox(playableLiveGetValue);
				if ((dirtyFlags & 0x1A6010L) != 0L) {
					if (viewModelPlayableLiveGetValueSafeUnbox) {
						dirtyFlags |= 0x400000L | 0x4000000L;
					} else {
						dirtyFlags |= 0x200000L | 0x2000000L;
					}
				}
				// When playable is true, width and height both come from the heroImageSize
				// dimension resolved through heroImage3's resources and the setting is 10; when it
				// is false or null, the dimensions are -1 and the setting is -1.
				if (viewModelPlayableLiveGetValueSafeUnbox) {
					imageDimension = this.heroImage3.getResources().getDimension(Dimens.heroImageSize);
				} else {
					imageDimension = -1.0F;
				}
				if (viewModelPlayableLiveGetValueSafeUnbox) {
					imageSetting = 10;
				} else {
					imageSetting = -1;
				}
			}
			// Primary color, strings and style come from plain getters, not LiveData, so they are
			// re-read only on invalidateAll or a new view model; a change inside them stays
			// invisible until then.
			if ((dirtyFlags & 0x180000L) != 0) {
				ColorCode colorCode = null;
				Languages.Language.Strings strings = null;
				Styles.Style style = null;
				if (viewModel != null) {
					colorCode = viewModel.getPrimaryColor();
					strings = viewModel.getStrings();
					style = viewModel.getStyle();
				}
				if (colorCode != null) {
					primaryColor = colorCode.getColor();
				}
				if (strings != null) {
					onAirLabel = strings.getSchedule_programme_onair();
				}
				if (style != null) {
					showTimeFontSize = style.getShowTimeFontSize();
					blockLabelFontSize = style.getBlockLabelFontSize();
					homeCarouselShowTextColor = style.getHomeCarouselShowTextColor();
					showNameTextColor = style.getShowNameTextColor();
					showTimeTextColor = style.getShowTimeTextColor();
					blockLabelTextColor = style.getBlockLabelTextColor();
					showNameFontSize = style.getShowNameFontSize();
					homeCarouselOnAirTextColor = style.getHomeCarouselOnAirTextColor();
					homeCarouselShowFontSize = style.getHomeCarouselShowFontSize();
				}
			}
			if ((dirtyFlags & 0x180040L) != 0L) {
				LiveData<String> descriptionLive = null;
				if (viewModel != null) {
					descriptionLive = viewModel.getDescriptionLive();
				}
				updateLiveDataRegistration(6, descriptionLive);
				if (descriptionLive != null) {
					description = descriptionLive.getValue();
				}
			}
			if ((dirtyFlags & 0x190080L) != 0L) {
				LiveData<String> thumbnailUrlLive = null;
				LiveData<String> imageUrlLive = null;
				if (viewModel != null) {
					thumbnailUrlLive = viewModel.getThumbnailUrlLive();
					imageUrlLive = viewModel.getImageUrlLive();
				}
				updateLiveDataRegistration(7, thumbnailUrlLive);
				updateLiveDataRegistration(16, imageUrlLive);
				if (thumbnailUrlLive != null) {
					thumbnailUrl = thumbnailUrlLive.getValue();
				}
				if (imageUrlLive != null) {
					imageUrl = imageUrlLive.getValue();
				}
			}
			if ((dirtyFlags & 0x180100L) != 0L) {
				LiveData<String> onAirLabelLive = null;
				if (viewModel != null) {
					onAirLabelLive = viewModel.getOnAirLabelLive();
				}
				updateLiveDataRegistration(8, onAirLabelLive);
				if (onAirLabelLive != null) {
					onAirLabelLiveValue = onAirLabelLive.getValue();
				}
			}
			if ((dirtyFlags & 0x180200L) != 0L) {
				LiveData<Integer> progressLive = null;
				if (viewModel != null) {
					progressLive = viewModel.getProgressLive();
				}
				updateLiveDataRegistration(9, progressLive);
				Integer progressLiveGetValue = null;
				if (progressLive != null) {
					progressLiveGetValue = progressLive.getValue();
				}
				// A null progress value unboxes to 0, so the panel shows empty progress rather
				// than failing.
				progress = ViewDataBinding.safeUnbox(progressLiveGetValue);
			}
			if ((dirtyFlags & 0x180400L) != 0L) {
				LiveData<Boolean> loadingLive = null;
				if (viewModel != null) {
					loadingLive = viewModel.getLoadingLive();
				}
				updateLiveDataRegistration(10, loadingLive);
				Boolean loadingLiveGetValue = null;
				if (loadingLive != null) {
					loadingLiveGetValue = loadingLive.getValue();
				}
				// Loading true shows the progress panel (0, View.VISIBLE); false or null hides it
				// with View.GONE.
				final boolean loadingLiveGetValueSafeUnbox = ViewDataBinding.safeUnbox(loadingLiveGetValue);
				if ((dirtyFlags & 0x180400L) != 0L) {
					if (loadingLiveGetValueSafeUnbox) {
						dirtyFlags |= 0x100000000L;
					} else {
						dirtyFlags |= 0x80000000L;
					}
				}
				if (!loadingLiveGetValueSafeUnbox) {
					loadingVisibility = 8;
				} else {
					loadingVisibility = 0;
				}
			}
			if ((dirtyFlags & 0x180800L) != 0L) {
				LiveData<Boolean> enabledLive = null;
				if (viewModel != null) {
					enabledLive = viewModel.getPlayerReadyLive();
				}
				updateLiveDataRegistration(11, enabledLive);
				Boolean enabledLiveGetValue = null;
				if (enabledLive != null) {
					enabledLiveGetValue = enabledLive.getValue();
				}
				// Player-ready false or null makes the actions row INVISIBLE (4), which keeps its
				// layout space, unlike the GONE used for the other sections.
				final boolean enabledLiveGetValueSafeUnbox = ViewDataBinding.safeUnbox(enabledLiveGetValue);
				if ((dirtyFlags & 0x180800L) != 0L) {
					if (enabledLiveGetValueSafeUnbox) {
						dirtyFlags |= 0x40000000L;
					} else {
						dirtyFlags |= 0x20000000L;
					}
				}
				if (enabledLiveGetValueSafeUnbox) {
					playerReadyVisibility = 0;
				} else {
					playerReadyVisibility = 4;
				}
			}
			if ((dirtyFlags & 0x181000L) != 0L) {
				LiveData<String> titleLive = null;
				if (viewModel != null) {
					titleLive = viewModel.getTitleLive();
				}
				updateLiveDataRegistration(12, titleLive);
				if (titleLive != null) {
					title = titleLive.getValue();
				}
			}
			// optionsVM, also used by the style step at 680, is assigned only here; that holds
			// because any bit of 0x180000 also matches 0x180008. A null view model or optionsVM
			// leaves slot 3 unobserved and the button set null.
			if ((dirtyFlags & 0x180008L) != 0L) {
				if (viewModel != null) {
					optionsVM = viewModel.getOptionsVM();
				}
				LiveData<OptionButtonSet> optionButtonSetLive = null;
				if (optionsVM != null) {
					optionButtonSetLive = optionsVM.getOptionButtons();
				}
				updateLiveDataRegistration(3, optionButtonSetLive);
				if (optionButtonSetLive != null) {
					optionButtonSet = optionButtonSetLive.getValue();
				}
			}
			if ((dirtyFlags & 0x188000L) != 0L) {
				LiveData<Boolean> visibleLive = null;
				if (viewModel != null) {
					visibleLive = viewModel.getVisibleLive();
				}
				updateLiveDataRegistration(15, visibleLive);
				Boolean visibleLiveGetValue = null;
				if (visibleLive != null) {
					visibleLiveGetValue = visibleLive.getValue();
				}
				final boolean visibleLiveGetValueSafeUnbox = ViewDataBinding.safeUnbox(visibleLiveGetValue);
				if ((dirtyFlags & 0x188000L) != 0L) {
					if (visibleLiveGetValueSafeUnbox) {
						dirtyFlags |= 0x1000000L;
					} else {
						dirtyFlags |= 0x800000L;
					}
				}
				if (!visibleLiveGetValueSafeUnbox) {
					visibleVisibility = 8;
				} else {
					visibleVisibility = 0;
				}
			}
			// The schedule title in slot 18 supplies titleText's text, while the value named title
			// supplies detailText.
			if ((dirtyFlags & 0x1C0000L) != 0L) {
				LiveData<String> scheduleTitleLive = null;
				if (viewModel != null) {
					scheduleTitleLive = viewModel.getScheduleTitleLive();
				}
				updateLiveDataRegistration(18, scheduleTitleLive);
				if (scheduleTitleLive != null) {
					scheduleTitle = scheduleTitleLive.getValue();
				}
			}
		}
		if ((dirtyFlags & 0x180021L) != 0L) {
			// The subtitle-wide value is passed as the first URL argument and the title-wide value
			// as the second.
			ImageBindingAdapter.loadImage(this.heroImage1, subtitleWide, titleWide, null, null, null, null, null, null);
		}
		if ((dirtyFlags & 0x190080L) != 0L) {
			ImageBindingAdapter.loadImage(this.heroImage2, imageUrl, thumbnailUrl, null, null, null, null, null, null);
		}
		if ((dirtyFlags & 0x1A6010L) != 0L) {
			ImageBindingAdapter.loadImage(this.heroImage3, slideUrl, altImageUrl, themeId, imageSetting, imageDimension, imageDimension, null, null);
		}
		// Only a full invalidation sets the fixed 1.6 ratio (for example 320 wide by 200 tall); a
		// new view model does not reapply it.
		if ((dirtyFlags & 0x100000L) != 0L) {
			this.aspectRatioLayout.setAspectRatio(1.6f);
		}
		if ((dirtyFlags & 0x188000L) != 0L) {
			this.infoLayout.setVisibility(visibleVisibility);
		}
		if ((dirtyFlags & 0x180800L) != 0L) {
			this.actionsLayout.setVisibility(playerReadyVisibility);
		}
		if ((dirtyFlags & 0x180004L) != 0L) {
			this.footerLayout.setVisibility(widescreenVisibility);
		}
		// Also runs on a new view model, reapplying the options view model, colors and font sizes;
		// titleText, subtitleText and genreText share the carousel show font size, and
		// subtitleText's text comes from the language strings here, not from LiveData.
		if ((dirtyFlags & 0x180000L) != 0L) {
			HeroBindingAdapters.setViewModel(this.firstOptions, optionsVM);
			this.firstOptions.setCallback(optionsVM);
			HeroBindingAdapters.setViewModel(this.secondOptions, optionsVM);
			ColorBindingAdapters.bindBackgroundColor(this.progressPanel, primaryColor);
			ColorBindingAdapters.bindTextColor(this.titleText, homeCarouselShowTextColor);
			TextViewBindings.bindFontSize(this.titleText, homeCarouselShowFontSize);
			this.subtitleText.setText(onAirLabel);
			ColorBindingAdapters.bindTextColor(this.subtitleText, homeCarouselOnAirTextColor);
			TextViewBindings.bindFontSize(this.subtitleText, homeCarouselShowFontSize);
			ColorBindingAdapters.bindTextColor(this.genreText, homeCarouselShowTextColor);
			TextViewBindings.bindFontSize(this.genreText, homeCarouselShowFontSize);
			ColorBindingAdapters.bindBackgroundColor(this.timeText, primaryColor);
			ColorBindingAdapters.bindTextColor(this.timeText, blockLabelTextColor);
			TextViewBindings.bindFontSize(this.timeText, blockLabelFontSize);
			ColorBindingAdapters.bindTextColor(this.ratingText, showTimeTextColor);
			TextViewBindings.bindFontSize(this.ratingText, showTimeFontSize);
			ColorBindingAdapters.bindTextColor(this.detailText, showNameTextColor);
			TextViewBindings.bindFontSize(this.detailText, showNameFontSize);
		}
		if ((dirtyFlags & 0x180008L) != 0L) {
			// Both option rows receive the same button set, which is null when no options view
			// model exists.
			HeroBindingAdapters.setOptionButtons(this.firstOptions, optionButtonSet);
			HeroBindingAdapters.setOptionButtons(this.secondOptions, optionButtonSet);
		}
		if ((dirtyFlags & 0x180400L) != 0L) {
			this.progressPanel.setVisibility(loadingVisibility);
		}
		if ((dirtyFlags & 0x180200L) != 0L) {
			// Runs on bit 0x200 even when the loading step has hidden the panel, so progress stays
			// current while hidden.
			HorizontalProgressBindings.setProgressIfChanged(this.progressPanel, progress);
		}
		if ((dirtyFlags & 0x1C0000L) != 0L) {
			this.titleText.setText(scheduleTitle);
		}
		if ((dirtyFlags & 0x180002L) != 0L) {
			this.genreText.setText(timeText);
		}
		if ((dirtyFlags & 0x180100L) != 0L) {
			// timeText shows the on-air LiveData label, while its color and size come from the
			// block-label style applied at 691.
			this.timeText.setText(onAirLabelLiveValue);
		}
		if ((dirtyFlags & 0x180040L) != 0L) {
			this.ratingText.setText(description);
		}
		if ((dirtyFlags & 0x181000L) != 0L) {
			this.detailText.setText(title);
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((NowPlaying2VM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
