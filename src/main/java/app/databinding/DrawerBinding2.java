/*
 * Binds a drawer layout to a DrawerVM: it maps the inflated views, records which inputs changed in
 * a bit mask, and on each binding pass reads only the view-model values those bits need before
 * pushing them into the header, the two buttons, the separator, the shadow and the drawer list.
 * Three LiveData sources are observed as local fields 0 to 2: a Boolean that picks the expanded or
 * collapsed menu-button image, a Boolean for that button's visibility, and the feature item list.
 * Their changes come back through onFieldChange. Setters and invalidateAll set bits and request a
 * rebind, and executeBindings later snapshots and clears the mask. Clicks on the two buttons reach
 * onItemClick and call into the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.DrawerRecyclerView;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;

import java.util.ArrayList;

import app.callback.IndexedClickListener;
import app.featureitem.StationFeatureItem;
import app.image.ImageBindingAdapter;
import app.navigation.FeatureNavigator;
import app.home.sections.DrawerBinder;
import app.home.sections.DrawerCallback;
import app.ids.BR;
import app.ids.ViewIds;

/**
 * The class is its own click callback, so both IndexedClickListener instances are built with this
 * and route back to onItemClick by index.
 */
public class DrawerBinding2 extends DrawerBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the stub's view id and the content frame's view id to binding slots 9 and 10, which the
     * private constructor reads as bindings[9] and bindings[10].
     */
    private static final SparseIntArray sparseIncludes = new SparseIntArray();
    private final View listSeparator;
    /**
     * Both listeners are created once in the constructor, and executeBindings attaches them only
     * when bit 0x20 (full invalidation) is set.
     */
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener openClickListener;
    // The long containing each element of the composite UI state
    // set bit on index represents a specific state of the UI element
    private long dirtyFlags = -1L;

    static {
        sparseIncludes.put(ViewIds.drawerStub, 9);
        sparseIncludes.put(ViewIds.contentFrame, 10);
    }

    /**
     * Creates the bindings for the specified View
     *
     * @param bindingComponent The binding component to bind fields/methods/callbacks when the bindings change
     * @param root             The root view to bind
     */
    public DrawerBinding2(DataBindingComponent bindingComponent, View root) {
        // Allocates an 11-slot array, indices 0 to 10, which mapBindings fills with the layout's
        // views before the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sparseIncludes));
    }

    private DrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields and matches ids 0 to 2 in onFieldChange.
        // The slot order must follow the superclass constructor's parameters, and slot 6 is kept
        // here as listSeparator.
        super(bindingComponent, root, 3, (AIMImageView) bindings[3],
                (ImageView) bindings[2],
                (AIMImageView) bindings[4],
                (FrameLayout) bindings[1],
                (ConstraintLayout) bindings[0],
                new ViewStubProxy((ViewStub) bindings[9]),
                (DrawerRecyclerView) bindings[7],
                (FrameLayout) bindings[10],
                (View) bindings[5],
                (View) bindings[8]);
        closeButton.setTag(null);
        logoImage.setTag(null);
        avatarImage.setTag(null);
        headerContainer.setTag(null);
        drawerContent.setTag(null);
        // Marks a binding inflated from the stub as owned by this one; executeBindings then runs
        // that child binding in the same pass.
        drawerHeader.setContainingBinding(this);
        listSeparator = (View) bindings[6];
        listSeparator.setTag(null);
        drawerList.setTag(null);
        divider.setTag(null);
        shadow.setTag(null);
        setRootTag(root);
        // listeners
        openClickListener = new IndexedClickListener(this, 1);
        closeClickListener = new IndexedClickListener(this, 2);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Records a change of one of the observed LiveData values
     *
     * @param localFieldId id of the field
     * @param observable   Observable of state changes
     * @param fieldId      Id of the changed property
     * @return {@code true} if the change was recorded
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local field ids are the first argument given to updateLiveDataRegistration in
        // executeBindings: 0 is getAlarmEnabled, 1 is getHasNoAlarmFeature and 2 is
        // getFeatureItems. Any other id records nothing.
        switch (localFieldId) {
            case 0:
                return onChangeIsExpanded((MutableLiveData) observable, fieldId);
            case 1:
                return onChangeIsEnabled((MutableLiveData) observable, fieldId);
            case 2:
                return onChangeMenuItems((MutableLiveData) observable, fieldId);
            default:
                return false;
        }
    }

    /**
     * Checks if the bindings are pending
     *
     * @return {@code true} if bindings are pending execution
     */
    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own mask is checked. A new instance reports pending until the first
        // executeBindings clears the mask.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Invalidates all the bindings
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole mask with bit 0x20 instead of OR-ing it in. Every section mask in
            // executeBindings (0x3f, 0x30, 0x31, 0x32, 0x3c) contains 0x20, so this one bit reruns
            // all bindings and is also the only bit that attaches the click listeners. The other
            // input bits are 0x1 to 0x4 for LiveData fields 0 to 2, 0x8 for the owner and 0x10 for
            // the view model.
            dirtyFlags = 0x1L << 5;
        }
        super.requestRebind();
    }

    /**
     * Tells the UI element to run all bindings
     */
    @Override
    protected void executeBindings() {
        // define the state to be rendered
        long dirtyFlags;
        // lock and retrieve the values of dirtyFlags
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass. Bits OR-ed in further down touch only the local
            // copy and only choose which optional values get fetched.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LifecycleOwner lifecycleOwner = this.mLifecycleOwner;
        DrawerVM vm = this.mViewModel;

        Styles.Style style;
        // whether the menu icons take the styled opacity and tint
        boolean iconStylingEnabled;
        FeatureNavigator featureNavigator;
        int listSeparatorVisibility;
        int menuItemVisibility;
        Integer logoIcon;
        String primaryColor;
        String backgroundColor;
        String logoUrl;
        String contentDescription;
        DrawerCallback noticeListener;
        ArrayList<StationFeatureItem> drawerItems;
        boolean drawerIsExpanded;
        Integer settingsIcon;
        String settingsIconUrl;
        int[] gradientColors;
        String listSeparatorColor;

        // 0x3f covers every input bit. When none is set, every value keeps its default and only
        // the drawer header's child binding runs.
        if ((0x3fL & dirtyFlags) != 0L) {
            // Colours, logos, strings, style and separator visibility are refreshed only for a new
            // view model (0x10) or a full invalidation (0x20).
            long viewModelFlags = dirtyFlags & 0x30L;
            if (viewModelFlags != 0L) {
                boolean separatorVisible;
                Languages.Language.Strings localStrings;
                if (vm != null) {
                    settingsIcon = vm.getSettingsIconKey();
                    logoIcon = vm.getStationLogoKey();
                    primaryColor = vm.getDarkBackgroundColor();
                    backgroundColor = vm.getBackgroundColor();
                    settingsIconUrl = vm.getSettingsIconUrl();
                    logoUrl = vm.getHeaderLogoUrl();
                    gradientColors = vm.getGradientColors();
                    separatorVisible = vm.getShowStationSwitcher();
                    localStrings = vm.getStrings();
                    style = vm.getStyle();
                } else {
                    separatorVisible = false;
                    settingsIcon = null;
                    logoIcon = null;
                    primaryColor = null;
                    backgroundColor = null;
                    settingsIconUrl = null;
                    logoUrl = null;
                    gradientColors = null;
                    localStrings = null;
                    style = null;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= separatorVisible ? 8192L : 4096L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. The separator shows only when
                // getShowStationSwitcher returns true, so a null view model hides it.
                listSeparatorVisibility = separatorVisible ? 0 : 8;
                if (localStrings != null) {
                    contentDescription = localStrings.getAccess_settings_button();
                } else {
                    contentDescription = null;
                }
                if (style != null) {
                    listSeparatorColor = style.getListSeparatorColor();
                } else {
                    listSeparatorColor = null;
                }
            } else {
                listSeparatorVisibility = 0;
                settingsIcon = null;
                logoIcon = null;
                primaryColor = null;
                backgroundColor = null;
                settingsIconUrl = null;
                logoUrl = null;
                gradientColors = null;
                contentDescription = null;
                listSeparatorColor = null;
                style = null;
            }

            // The expanded state and icon styling also refresh when field 0 changes (0x1). For
            // example, with only 0x1 set, viewModelFlags is 0, so colours and logos stay as they
            // are while the menu button image is reloaded further down.
            long expandedFlags = dirtyFlags & 0x31L;
            if (expandedFlags != 0L) {
                LiveData<Boolean> drawerIsExpandedLiveData;
                if (vm != null) {
                    iconStylingEnabled = vm.getMasksMenuIcons();
                    drawerIsExpandedLiveData = vm.getAlarmEnabled();
                } else {
                    iconStylingEnabled = false;
                    drawerIsExpandedLiveData = null;
                }
                // Registering again on every pass keeps field 0 pointing at the current view
                // model's LiveData.
                updateLiveDataRegistration(0, drawerIsExpandedLiveData);
                if (expandedFlags != 0L) {
                    // Bit 0x800 is what later allows getMenuIconColor to be read for the tint.
                    if (iconStylingEnabled) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (iconStylingEnabled) {
                        // Bit 0x20000 later allows the style's menu icon opacity to be read.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // safeUnbox turns a null LiveData or a null value into false, which selects the
                // collapsed images.
                drawerIsExpanded = ViewDataBinding.safeUnbox(drawerIsExpandedLiveData != null ? drawerIsExpandedLiveData.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0L) {
                    // Only the URL and key for the chosen state are fetched later: 0x80 and 0x8000
                    // for expanded, 0x40 and 0x4000 for collapsed.
                    if (drawerIsExpanded) {
                        dirtyFlags = dirtyFlags | 0x80L | 0x8000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40L | 0x4000L;
                    }
                }
            } else {
                drawerIsExpanded = false;
                iconStylingEnabled = false;
            }

            // if we have drawerItems
            if ((dirtyFlags & 0x3cL) != 0L) {
                LiveData<ArrayList<StationFeatureItem>> localDrawerItems;
                if (vm != null) {
                    featureNavigator = vm.getFeatureNavigator();
                    localDrawerItems = vm.getFeatureItems();
                    noticeListener = vm.getDrawerCallback();
                } else {
                    localDrawerItems = null;
                    featureNavigator = null;
                    noticeListener = null;
                }
                updateLiveDataRegistration(2, localDrawerItems);
                // The list value is read once per pass; later changes arrive through field 2 and
                // bring the code back into this branch.
                drawerItems = localDrawerItems != null ? localDrawerItems.getValue() : null;
            } else {
                drawerItems = null;
                featureNavigator = null;
                noticeListener = null;
            }

            // The menu button's visibility depends on field 1 (0x2) plus the view model and
            // invalidation bits.
            long menuButtonFlags = dirtyFlags & 0x32L;
            if (menuButtonFlags != 0L) {
                LiveData<Boolean> drawerItemVisibilityLiveData;
                if (vm != null) {
                    drawerItemVisibilityLiveData = vm.getHasNoAlarmFeature();
                } else {
                    drawerItemVisibilityLiveData = null;
                }
                updateLiveDataRegistration(1, drawerItemVisibilityLiveData);
                boolean drawerItemVisibilityViewModel = ViewDataBinding.safeUnbox(drawerItemVisibilityLiveData != null ? drawerItemVisibilityLiveData.getValue() : null);
                if (menuButtonFlags != 0L) {
                    dirtyFlags |= drawerItemVisibilityViewModel ? 512L : 256L;
                }
                // The button is VISIBLE when getHasNoAlarmFeature holds true. It is GONE
                // otherwise, including when the LiveData or its value is null.
                menuItemVisibility = drawerItemVisibilityViewModel ? 0 : 8;
            } else {
                menuItemVisibility = 0;
            }
        } else {
            drawerItems = null;
            primaryColor = null;
            backgroundColor = null;
            gradientColors = null;
            featureNavigator = null;
            settingsIconUrl = null;
            settingsIcon = null;
            style = null;
            logoUrl = null;
            logoIcon = null;
            contentDescription = null;
            listSeparatorColor = null;
            noticeListener = null;
            drawerIsExpanded = false;
            menuItemVisibility = 0;
            listSeparatorVisibility = 0;
            iconStylingEnabled = false;
        }

        // Each optional value is read only when its branch bit was set above, so at most one of
        // the expanded and collapsed pairs is fetched. None is fetched when vm is null.
        Integer collapsedIcon = (dirtyFlags & 0x4000L) != 0L && vm != null ? vm.getAlarmDisabledKey() : null;
        Float menuIconOpacity = (dirtyFlags & 0x20000L) != 0L && style != null ? style.getMenuIconOpacity() : null;
        Integer expandedIcon = (dirtyFlags & 0x8000L) != 0L && vm != null ? vm.getAlarmEnabledKey() : null;
        String expandedIconUrl = (0x80L & dirtyFlags) != 0L && vm != null ? vm.getAlarmEnabledUrl() : null;
        String collapsedIconUrl = (dirtyFlags & 0x40L) != 0L && vm != null ? vm.getAlarmDisabledUrl() : null;
        Integer iconTint = (dirtyFlags & 0x800L) != 0L && vm != null ? vm.getMenuIconColor() : null;

        long menuButtonImageFlags = dirtyFlags & 0x31L;
        String menuButtonImageUrl;
        Integer menuButtonIcon;
        Integer activeIconTint;
        if (menuButtonImageFlags != 0L) {
            // the menu button shows the expanded or collapsed icon
            menuButtonImageUrl = !drawerIsExpanded ? collapsedIconUrl : expandedIconUrl;
            menuButtonIcon = !drawerIsExpanded ? collapsedIcon : expandedIcon;
            activeIconTint = iconStylingEnabled ? iconTint : null;
        } else {
            menuButtonImageUrl = null;
            menuButtonIcon = null;
            activeIconTint = null;
        }

        long viewModelFlags = dirtyFlags & 0x30L;
        float stationOpacity;
        if (viewModelFlags != 0L) {
            // With styling on, the style's menu icon opacity is used, and a null style or opacity
            // unboxes to 0.0. With styling off, both buttons stay fully opaque at 1.0.
            stationOpacity = ViewDataBinding.safeUnbox(iconStylingEnabled ? menuIconOpacity : Float.valueOf(1.0F));
        } else {
            stationOpacity = 0.0F;
        }

        // closeButton is wired to index 1 (showAlarm) and avatarImage to index 2 (showSettings).
        if ((0x20L & dirtyFlags) != 0L) {
            this.closeButton.setOnClickListener(this.openClickListener);
            this.avatarImage.setOnClickListener(this.closeClickListener);
        }

        if (viewModelFlags != 0L) {
            // setAlpha requires API 11, and setContentDescription below is guarded for API 4.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                closeButton.setAlpha(stationOpacity);
                avatarImage.setAlpha(stationOpacity);
            }
            ColorBindingAdapters.setBackgroundColor(this.logoImage, primaryColor);
            ImageBindingAdapter.loadImage(this.logoImage, logoUrl, null, logoIcon, null, null, null, null, null);
            // The settings image takes the same tint as the menu button.
            ImageBindingAdapter.loadImage(this.avatarImage, settingsIconUrl, null, settingsIcon, null, null, null, activeIconTint, null);
            ColorBindingAdapters.setBackgroundColor(this.headerContainer, primaryColor);
            ColorBindingAdapters.setBackgroundColor(this.drawerContent, backgroundColor);
            // apply the colour to the list separator
            ColorBindingAdapters.setBackgroundColor(this.listSeparator, listSeparatorColor);
            this.listSeparator.setVisibility(listSeparatorVisibility);

            // The divider reuses the separator colour.
            ColorBindingAdapters.setBackgroundColor(this.divider, listSeparatorColor);
            ColorBindingAdapters.setGradientColors(this.shadow, gradientColors);

            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                avatarImage.setContentDescription(contentDescription);
            }
        }

        if ((0x32L & dirtyFlags) != 0L) {
            this.closeButton.setVisibility(menuItemVisibility);
        }
        if (menuButtonImageFlags != 0L) {
            ImageBindingAdapter.loadImage(this.closeButton, menuButtonImageUrl, null, menuButtonIcon, null, null, null, activeIconTint, null);
        }

        if ((dirtyFlags & 0x3cL) != 0L) {
            DrawerBinder.bindDrawerItems(this.drawerList, drawerItems, lifecycleOwner, noticeListener, featureNavigator);
        }
        // The stub's binding exists only after the stub is inflated. When present, it is executed
        // in this same pass so the header updates together with the drawer.
        if (drawerHeader.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(drawerHeader.getBinding());
        }
    }

    /**
     * Marks field 0 dirty only for BR._all notifications; returning true lets ViewDataBinding
     * schedule a rebind.
     */
    private boolean onChangeIsExpanded(MutableLiveData<Boolean> IsExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for field 1, which drives the menu button's visibility.
     */
    private boolean onChangeIsEnabled(MutableLiveData<Boolean> IsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L << 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for field 2, which rebinds the drawer list.
     */
    private boolean onChangeMenuItems(MutableLiveData<ArrayList<StationFeatureItem>> MenuItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L << 2;
            }
            return true;
        }
        return false;
    }


    /**
     * Handles clicks on the menu button and the settings button
     *
     * @param position the id of the clicked listener
     * @param view     the clicked view
     */
    @Override
    public final void onItemClick(int position, View view) {
        // With no view model set, either click does nothing.
        switch (position) {
            case 1:
                DrawerVM viewModel1 = mViewModel;
                boolean execute = (viewModel1 != null);
                if (execute) {
                    viewModel1.showAlarm();
                }
                break;
            case 2:
                DrawerVM viewModel2 = mViewModel;
                boolean execute2 = viewModel2 != null;
                if (execute2) {
                    viewModel2.showSettings();
                }
        }
    }

    /**
     * Sets the LifecycleOwner used by this UI element's bindings
     *
     * @param owner The LifecycleOwner
     */
    @Override
    public void setOwner(LifecycleOwner owner) {
        // Bit 0x8 falls only inside the list mask 0x3c, so a new owner rebinds just the drawer
        // list.
        this.mLifecycleOwner = owner;
        synchronized (this) {
            dirtyFlags |= 0x1L << 3;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }

    /**
     * Sets the ViewModel who drives this UI element
     *
     * @param vm The ViewModel to store
     */
    @Override
    public void setViewModel(DrawerVM vm) {
        // Bit 0x10 falls inside every section mask, so a new view model refreshes all views but
        // does not attach the listeners.
        mViewModel = vm;
        synchronized (this) {
            dirtyFlags |= 0x1L << 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than owner and viewModel. A value of the wrong type for a
        // known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (app.ids.BR.owner == variableId) {
            setOwner((LifecycleOwner) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((DrawerVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
