/*
 * Binds a track list item to a TrackItemVM and its PlayerViewModel. Four LiveData values are
 * observed as local fields 0 to 3: now-playing match, more-visible, progress and playback state. A
 * change in any of them, setItem or invalidateAll each sets one low bit of dirtyFlags and requests
 * a rebind. executeBindings takes and clears those bits, reads only the values whose mask matches
 * and applies only the matching groups of view updates. Clicks on the preview, action button and
 * container reach onItemClick through three indexed listeners, which call the item's play, track
 * or more handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.tracks.TrackType;
import com.renvolia.templateapp.view.view.TrackPreviewView;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.ids.BR;

public class TrackItemBinding7 extends TrackItemBinding6 implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The linear layout has no binding expression, so it is located by id into slot 10, the
        // last of the eleven slots passed to mapBindings.
        viewIdMap.put(app.ids.ViewIds.linearLayout, 10);
    }

    // views
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    private final TrackPreviewView trackPreview;
    // listeners
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    /**
     * Bits 0x1 to 0x8 mark changes in local fields 0 to 3, 0x10 a new item and 0x20 invalidateAll;
     * higher bits are set only on the local copy inside executeBindings. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long dirtyFlags = -1L;

    public TrackItemBinding7(DataBindingComponent bindingComponent,
                             View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts,
                viewIdMap));
    }

    private TrackItemBinding7(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // The 4 is the number of observed LiveData fields; slots 7, 9, 1, 8, 10, 3, 5, 6 and 4
        // fill the superclass's views in its parameter order.
        super(bindingComponent, root, 4,
                (AIMImageButton) bindings[7],
                (ImageButton) bindings[9],
                (ImageView) bindings[1],
                (RelativeLayout) bindings[8],
                (LinearLayout) bindings[10],
                (AimTextView) bindings[3],
                (AimTextView) bindings[5],
                (AimTextView) bindings[6],
                (AimTextView) bindings[4]);
        // The tags are needed only to map views into the bindings array, so they are cleared once
        // mapping is done.
        this.actionButton.setTag(null);
        this.menuButton.setTag(null);
        this.logoImage.setTag(null);
        this.container.setTag(null);
        this.aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[0];
        this.aspectRatioLayout.setTag(null);
        this.trackPreview = (TrackPreviewView) bindings[2];
        this.trackPreview.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener3 = new IndexedClickListener(this, 3);
        this.clickListener1 = new IndexedClickListener(this, 1);
        this.clickListener2 = new IndexedClickListener(this, 2);
        // Runs after the listeners exist, since the first pass attaches them under bit 0x20.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, leaving only 0x20. Every mask in
            // executeBindings contains 0x20, so one pass rebinds every view and re-attaches the
            // listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration calls in executeBindings: 0 is
        // now-playing match, 1 more-visible, 2 progress and 3 playback state.
        switch (localFieldId) {
            case 0:
                return onBoolean1Changed((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onBoolean2Changed((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onIntegerChanged((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onStateChanged((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
        }
        return false;
    }

    /**
     * This handler and the three below set their field's bit (here 0x2) only for BR._all and
     * return true to request a rebind; any other id is ignored and returns false.
     */
    private boolean onBoolean2Changed(MutableLiveData<Boolean> Boolean2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onBoolean1Changed(MutableLiveData<Boolean> Boolean1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onStateChanged(MutableLiveData<AudioEvent.PlaybackState> state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onIntegerChanged(MutableLiveData<Integer> Integer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int callbackId, View _view) {
        switch (callbackId) {
            case 1: {

                TrackItemVM viewModel = this.mItem;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {


                    viewModel.onPlayClick();
                }
                break;
            }
            case 2: {

                TrackItemVM viewModel = this.mItem;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {


                    viewModel.onTrackClick();
                }
                break;
            }
            case 3: {

                TrackItemVM viewModel = this.mItem;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {


                    viewModel.onMoreClick();
                }
                break;
            }
        }
    }

    @Override
    public void setItem(TrackItemVM Item) {
        // Stores the item and sets bit 0x10, which every data mask in executeBindings includes, so
        // all item-derived values are recomputed. The change is announced under BR.viewModel, the
        // same id setVariable accepts.
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving during the pass sets fresh
        // bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean nowPlayingMatchGetValue = false;
        Float localStyleBlockLabelFontSize;
        boolean moreVisibleGetValue;
        String localTrackTypeTitleJavaLangString;
        String localFeatureTitleJavaLangString;
        Float localStyleTrackTitleFontSize;
        String stringsScheduleProgrammeNowplaying;
        Languages.Language.Strings localStrings;
        String styleBlockLabelTextColor;
        String styleTrackTitleTextColorInverse;
        AudioEvent.PlaybackState playableItemVMPlay;
        String itemVMFeaturePrimaryColorGetValueNewsColorCodeColor;
        Float localStyleBlockListTitleFontSize;
        Integer localFeatureIdJavaLangInteger;
        String styleTrackArtistTextColorInverse;
        int itemVMOverlayColor;
        int titleTextVMNowPlayingGetValueBooleanJavaLangBooleanViewGONEViewVISIBLE;
        // Read once, so the whole pass works on a single item even if setItem runs during it.
        TrackItemVM itemVM = this.mItem;
        int trackTypeHasPreviewUrlViewGONEViewVISIBLE;
        int moreVisibleMoreInactiveIdMoreActiveId;
        int favouriteVMIsFavouriteGetValueJavaLangBooleanViewVISIBLEViewGONE;
        String localTrackTypeStartTimeStr;
        String localTrackTypeImageUrl;
        String localTrackTypeArtist;
        String localStringsAccessHomeMoreButton;
        int playableItempProgressValue;

        // 0x3f is the union of every change bit; when none is set, the locals take defaults and no
        // view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x3c covers progress (0x4), playback state (0x8), a new item and invalidateAll, the
            // cases that need the item's PlayerViewModel.
            if ((dirtyFlags & 0x3cL) != 0) {
                PlayerViewModel localItemVMPlayableItemVM;
                if (itemVM != null) {
                    // read item.playableItemVM
                    localItemVMPlayableItemVM = itemVM.getPlayableItemVM();
                } else {
                    localItemVMPlayableItemVM = null;
                }


                if ((dirtyFlags & 0x34L) != 0) {
                    LiveData playableItemVMProgressValue;
                    if (localItemVMPlayableItemVM != null) {
                        // read playableItemVM.progressValue
                        playableItemVMProgressValue = localItemVMPlayableItemVM.getProgressValue();
                    } else {
                        playableItemVMProgressValue = null;
                    }
                    // Registering under id 2 replaces any earlier observer, so switching items
                    // stops updates from the previous player; a null source leaves field 2
                    // unobserved.
                    updateLiveDataRegistration(2, playableItemVMProgressValue);


                    // safeUnbox turns a null LiveData or a null value into 0.
                    playableItempProgressValue = ViewDataBinding.safeUnbox(playableItemVMProgressValue != null ? (Integer) playableItemVMProgressValue.getValue() : null);
                } else {
                    playableItempProgressValue = 0;
                }
                // 0x38 means playback state changed, a new item or invalidateAll. A null player or
                // null value leaves the state null, and that null is still passed to
                // setPlaybackState.
                if ((dirtyFlags & 0x38L) != 0) {
                    LiveData playableItemVMPlaybackState;
                    if (localItemVMPlayableItemVM != null) {
                        // read playableItemVM.playbackState
                        playableItemVMPlaybackState = localItemVMPlayableItemVM.getPlaybackState();
                    } else {
                        playableItemVMPlaybackState = null;
                    }
                    updateLiveDataRegistration(3, playableItemVMPlaybackState);


                    if (playableItemVMPlaybackState != null) {
                        playableItemVMPlay = (AudioEvent.PlaybackState) playableItemVMPlaybackState.getValue();
                    } else {
                        playableItemVMPlay = null;
                    }
                } else {
                    playableItemVMPlay = null;
                }
            } else {
                playableItempProgressValue = 0;
                playableItemVMPlay = null;
            }
            // 0x31 limits this to a now-playing change, a new item or invalidateAll; a null item
            // or value unboxes to false, which hides the title text.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData itemVMNowPlayingMatch;
                if (itemVM != null) {
                    // read item.nowPlayingMatch
                    itemVMNowPlayingMatch = itemVM.getNowPlayingMatch();
                } else {
                    itemVMNowPlayingMatch = null;
                }
                updateLiveDataRegistration(0, itemVMNowPlayingMatch);


                nowPlayingMatchGetValue = ViewDataBinding.safeUnbox(itemVMNowPlayingMatch != null ? (Boolean) itemVMNowPlayingMatch.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (nowPlayingMatchGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                titleTextVMNowPlayingGetValueBooleanJavaLangBooleanViewGONEViewVISIBLE = nowPlayingMatchGetValue ? View.VISIBLE : View.GONE;
            } else {
                titleTextVMNowPlayingGetValueBooleanJavaLangBooleanViewGONEViewVISIBLE = 0;
            }
            // 0x30 means a new item or invalidateAll. The item's plain getters, which are not
            // LiveData, are read only here, so later changes to them appear only after setItem or
            // invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {
                boolean itemVMIsFavouriteGetValueJavaLangBoolean;
                Integer itemVMOverlayColorGetValueJavaLangInteger;
                ColorCode localPrimaryColor;
                TrackType localTrackType;
                Styles.Style localStyle;
                boolean localTrackTypeHasPreviewUrl;


                // Each getter is called once per pass; with a null item every value below takes
                // its null or false default.
                if (itemVM != null) {
                    // read item.featureTitle
                    localFeatureTitleJavaLangString = itemVM.getFeatureTitle();
                    // read item.trackType
                    localTrackType = itemVM.getTrackType();
                    // read item.strings
                    localStrings = itemVM.getStrings();
                    // read item.style
                    localStyle = itemVM.getStyle();
                    // read item.overlayColor
                    itemVMOverlayColorGetValueJavaLangInteger = itemVM.getOverlayColor();
                    // read item.isFavourite
                    itemVMIsFavouriteGetValueJavaLangBoolean = itemVM.isFavourite();
                    // read item.featureId
                    localFeatureIdJavaLangInteger = itemVM.getFeatureId();
                    // read item.primaryColor
                    localPrimaryColor = itemVM.getPrimaryColor();
                } else {
                    localFeatureTitleJavaLangString = null;
                    localTrackType = null;
                    localStrings = null;
                    localStyle = null;
                    itemVMOverlayColorGetValueJavaLangInteger = null;
                    // With no item the favourite flag defaults to false, so the action button is
                    // hidden.
                    itemVMIsFavouriteGetValueJavaLangBoolean = false;
                    localFeatureIdJavaLangInteger = null;
                    localPrimaryColor = null;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if (itemVMIsFavouriteGetValueJavaLangBoolean) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }


                favouriteVMIsFavouriteGetValueJavaLangBooleanViewVISIBLEViewGONE = itemVMIsFavouriteGetValueJavaLangBoolean ? View.VISIBLE : View.GONE;


                // A null overlay colour unboxes to 0, which setBackgroundColor treats as fully
                // transparent.
                itemVMOverlayColor = ViewDataBinding.safeUnbox(itemVMOverlayColorGetValueJavaLangInteger);


                // Only the colour value is passed on; a null ColorCode yields null.
                itemVMFeaturePrimaryColorGetValueNewsColorCodeColor = (localPrimaryColor != null ? localPrimaryColor.getColor() : null);
                if (localTrackType != null) {
                    // read trackType.artist
                    localTrackTypeArtist = localTrackType.getArtist();
                    // read trackType.title
                    localTrackTypeTitleJavaLangString = localTrackType.getTitle();
                    // read trackType.hasPreviewUrl
                    localTrackTypeHasPreviewUrl = localTrackType.hasPreviewUrl();
                    // read trackType.startTimeStr
                    localTrackTypeStartTimeStr = localTrackType.getStartTimeStr();
                    // read trackType.imageUrl
                    localTrackTypeImageUrl = localTrackType.getImageUrl();
                } else {
                    localTrackTypeArtist = null;
                    localTrackTypeTitleJavaLangString = null;
                    localTrackTypeHasPreviewUrl = false;
                    localTrackTypeStartTimeStr = null;
                    localTrackTypeImageUrl = null;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if (localTrackTypeHasPreviewUrl) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // The preview view is shown only when the track type has a preview url; a null
                // track type hides it.
                trackTypeHasPreviewUrlViewGONEViewVISIBLE = localTrackTypeHasPreviewUrl ? View.VISIBLE : View.GONE;
                // Strings supply both the now-playing label shown in titleText and the menu
                // button's content description; both stay null without strings.
                if (localStrings != null) {
                    // read strings.accessHomeMoreButton
                    localStringsAccessHomeMoreButton = localStrings.getAccess_home_more_button();
                    // read strings.scheduleProgrammeNowplaying
                    stringsScheduleProgrammeNowplaying = localStrings.getSchedule_programme_nowplaying();
                } else {
                    localStringsAccessHomeMoreButton = null;
                    stringsScheduleProgrammeNowplaying = null;
                }
                // Font sizes are boxed Floats and colours are strings; each stays null when the
                // item has no style, and the null is still passed to the text helpers.
                if (localStyle != null) {
                    // read style.blockLabelTextColor
                    styleBlockLabelTextColor = localStyle.getBlockLabelTextColor();
                    // read style.blockLabelFontSize
                    localStyleBlockLabelFontSize = localStyle.getBlockLabelFontSize();
                    // read style.listTitleFontSize
                    localStyleBlockListTitleFontSize = localStyle.getListTitleFontSize();
                    // read style.trackTitleTextColorInverse
                    styleTrackTitleTextColorInverse = localStyle.getTrackTitleTextColorInverse();
                    // read style.listDescriptionFontSize
                    localStyleTrackTitleFontSize = localStyle.getListDescriptionFontSize();
                    // read style.trackArtistTextColorInverse
                    styleTrackArtistTextColorInverse = localStyle.getTrackArtistTextColorInverse();
                } else {
                    styleBlockLabelTextColor = null;
                    localStyleBlockLabelFontSize = null;
                    localStyleBlockListTitleFontSize = null;
                    styleTrackTitleTextColorInverse = null;
                    localStyleTrackTitleFontSize = null;
                    styleTrackArtistTextColorInverse = null;
                }
            } else {
                localFeatureTitleJavaLangString = null;
                trackTypeHasPreviewUrlViewGONEViewVISIBLE = 0;
                favouriteVMIsFavouriteGetValueJavaLangBooleanViewVISIBLEViewGONE = 0;
                itemVMOverlayColor = 0;
                itemVMFeaturePrimaryColorGetValueNewsColorCodeColor = null;
                localTrackTypeArtist = null;
                localTrackTypeTitleJavaLangString = null;
                localTrackTypeStartTimeStr = null;
                localTrackTypeImageUrl = null;
                localFeatureIdJavaLangInteger = null;
                localStringsAccessHomeMoreButton = null;
                localStrings = null;
                stringsScheduleProgrammeNowplaying = null;
                styleTrackArtistTextColorInverse = null;
                styleBlockLabelTextColor = null;
                localStyleBlockLabelFontSize = null;
                styleTrackTitleTextColorInverse = null;
                localStyleBlockListTitleFontSize = null;
                localStyleTrackTitleFontSize = null;
            }
            // 0x32 means more-visible changed, a new item or invalidateAll. Bit 0x800 records true
            // and 0x400 records false on the local copy, and both are read below to pick the
            // action-button drawable.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData itemVMMoreVisible;
                if (itemVM != null) {
                    // read item.moreVisible
                    itemVMMoreVisible = itemVM.getMoreVisible();
                } else {
                    itemVMMoreVisible = null;
                }
                updateLiveDataRegistration(1, itemVMMoreVisible);


                moreVisibleGetValue = ViewDataBinding.safeUnbox(itemVMMoreVisible != null ? (Boolean) itemVMMoreVisible.getValue() : null);
                if ((dirtyFlags & 0x32L) != 0) {
                    if (moreVisibleGetValue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                moreVisibleGetValue = false;
            }
        } else {
            moreVisibleGetValue = false;
            playableItempProgressValue = 0;
            playableItemVMPlay = null;
            trackTypeHasPreviewUrlViewGONEViewVISIBLE = 0;
            titleTextVMNowPlayingGetValueBooleanJavaLangBooleanViewGONEViewVISIBLE = 0;
            localFeatureTitleJavaLangString = null;
            favouriteVMIsFavouriteGetValueJavaLangBooleanViewVISIBLEViewGONE = 0;
            itemVMOverlayColor = 0;
            itemVMFeaturePrimaryColorGetValueNewsColorCodeColor = null;
            localTrackTypeArtist = null;
            localTrackTypeTitleJavaLangString = null;
            localTrackTypeStartTimeStr = null;
            localTrackTypeImageUrl = null;
            localFeatureIdJavaLangInteger = null;
            localStringsAccessHomeMoreButton = null;
            localStrings = null;
            stringsScheduleProgrammeNowplaying = null;
            styleTrackArtistTextColorInverse = null;
            styleBlockLabelTextColor = null;
            localStyleBlockLabelFontSize = null;
            styleTrackTitleTextColorInverse = null;
            localStyleBlockListTitleFontSize = null;
            localStyleTrackTitleFontSize = null;
        }


        // action button image follows the more-visible state
        moreVisibleMoreInactiveIdMoreActiveId = (dirtyFlags & 0x400L) != 0 ? app.ids.DrawableRes.moreInactive : 0;
        int moreActiveId = (dirtyFlags & 0x800L) != 0 ? app.ids.DrawableRes.moreActive : 0;
        // Example: more-visible true sets 0x800, so moreActiveId holds the active drawable and
        // replaces the inactive one; false sets 0x400 and the inactive drawable stays. Without any
        // 0x32 bit the id is 0, but the image call below is skipped as well.
        if ((dirtyFlags & 0x32L) != 0) {
            if (moreVisibleGetValue) {
                moreVisibleMoreInactiveIdMoreActiveId = moreActiveId;
            }
        } else {
            moreVisibleMoreInactiveIdMoreActiveId = 0;
        }

        // Set up once per full invalidate: trackPreview gets id 1 (play), actionButton id 2 (track
        // click), container id 3 (more click), and the aspect frame a 1:1 ratio.
        if ((dirtyFlags & 0x20L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener2);
            this.container.setOnClickListener(this.clickListener3);
            this.aspectRatioLayout.setAspectRatio(1.0f);
            this.trackPreview.setOnClickListener(this.clickListener1);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            app.ui.bindings.ImageButtonBindings.setImageResourceId(this.actionButton, moreVisibleMoreInactiveIdMoreActiveId);
        }
        // All item-derived views refresh together under 0x30; each label's text, colour and size
        // come from the strings, style and track type read above.
        if ((dirtyFlags & 0x30L) != 0) {
            this.actionButton.setVisibility(favouriteVMIsFavouriteGetValueJavaLangBooleanViewVISIBLEViewGONE);
            // The image url, feature title and feature id are passed, with the remaining options
            // null.
            app.image.ImageBindingAdapter.loadImage(this.logoImage, localTrackTypeImageUrl, localFeatureTitleJavaLangString, localFeatureIdJavaLangInteger, null, null, null, null, null);
            app.home.sections.PreviewBindingAdapters.setStrings(this.trackPreview, localStrings);
            app.home.sections.PreviewBindingAdapters.setPrimaryColor(this.trackPreview, itemVMFeaturePrimaryColorGetValueNewsColorCodeColor);
            this.trackPreview.setVisibility(trackTypeHasPreviewUrlViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stringsScheduleProgrammeNowplaying);
            ColorBindingAdapters.setTextColor(this.titleText, styleBlockLabelTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleText, localStyleBlockLabelFontSize);
            this.titleText.setBackgroundColor(itemVMOverlayColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, localTrackTypeArtist);
            ColorBindingAdapters.setTextColor(this.subtitleText, styleTrackTitleTextColorInverse);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.subtitleText, localStyleTrackTitleFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, localTrackTypeStartTimeStr);
            ColorBindingAdapters.setTextColor(this.durationText, styleTrackTitleTextColorInverse);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.durationText, localStyleTrackTitleFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, localTrackTypeTitleJavaLangString);
            ColorBindingAdapters.setTextColor(this.timeText, styleTrackArtistTextColorInverse);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.timeText, localStyleBlockListTitleFontSize);
            // The content description is set only when the build SDK level is at least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.menuButton.setContentDescription(localStringsAccessHomeMoreButton);
            }
        }
        // Playback state and progress update independently: a progress tick alone (0x4) fails
        // every mask except 0x3f, 0x3c and 0x34, so only setProgress runs and other views stay as
        // they are.
        if ((dirtyFlags & 0x38L) != 0) {
            app.home.sections.PreviewBindingAdapters.setPlaybackState(this.trackPreview, playableItemVMPlay);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            app.home.sections.PreviewBindingAdapters.setProgress(this.trackPreview, playableItempProgressValue);
        }
        // Title visibility follows only the now-playing match: VISIBLE when it is true, GONE
        // otherwise.
        if ((dirtyFlags & 0x31L) != 0) {
            this.titleText.setVisibility(titleTextVMNowPlayingGetValueBooleanJavaLangBooleanViewGONEViewVISIBLE);
        }
    }

    /**
     * Only BR.viewModel is accepted and routed to setItem with a cast; any other id returns false
     * and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setItem((TrackItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
