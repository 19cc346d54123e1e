/*
 * Builds and drives a side panel of configuration choices for one feature, in one of two styles.
 * setupUI turns the feature's properties, categories and options into a flat list of widget
 * objects. It inflates each one into the root linear layout, routes clicks to the feature's
 * actions, and after one second applies each group's initial option. setupLegacyConfiguratorUI
 * instead inflates a collapsible header per property with category sub-layouts and option rows
 * beneath it, keeps one selected row per property, and replays each initial option after the same
 * delay. setFeature must run before either builder, and the visibility methods find group views
 * through their view tags.
 */
package com.lanmerix.configurator.fragment;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.actions.VF3dCommand;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFShowWidgetsAction;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.CategoryHeaderBinding;
import com.lanmerix.codebase.databinding.ElementLayoutBinding;
import com.lanmerix.configurator.activity.VFConfiguratorActivity;
import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.configurator.model.ConfigCategories;
import com.lanmerix.configurator.model.ConfigOptions;
import com.lanmerix.configurator.model.ConfigProperties;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.widgets.ConfigurationGroupWidget;
import com.lanmerix.widgets.ConfigurationWidget;
import com.lanmerix.widgets.TextWidget;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    /**
     * Per-property state for the legacy UI: the property, its inflated header binding, and the
     * category sub-layouts created under that header so far.
     */
    private class PropHeader {
        public ConfigProperties prop;
        public CategoryHeaderBinding binding;
        public List<CategoryContainer> categories = new ArrayList<>();
    }

    /**
     * Pairs a category identifier with the vertical layout, under one header, that holds that
     * category's option rows; getCategoryContainerByID looks these up so rows of one category
     * share a layout.
     */
    private class CategoryContainer {
        public String categoryID;
        public LinearLayout categoryContainer;
    }

    /**
     * One inflated legacy option row together with its option data; kept in optionItems so a click
     * can clear the selection of sibling rows.
     */
    private class OptionItem {
        public ConfigOptions options;
        public ElementLayoutBinding binding;
    }

    /**
     * Read by both builders and by onShowWidgets, so setFeature has to be called first.
     */
    private VFConfiguratorFeature mFeature;
    /**
     * Filled only by setupLegacyConfiguratorUI, one entry per config property, in the feature's
     * property order.
     */
    private List<PropHeader> propHeaders = new ArrayList<>();
    /**
     * Every legacy option row across all properties; the row click handler scans it for rows with
     * the same property_id.
     */
    private List<OptionItem> optionItems = new ArrayList<>();
    /**
     * Also writes the page title, so the fragment's view binding must already exist when this is
     * called.
     */
    public void setFeature(VFConfiguratorFeature mFeature) {
        this.mFeature = mFeature;
        binding.tvPageTitle.setText(this.mFeature.getTitle());
    }

    /**
     * Generated widgets are appended to the list returned by getWidgets, and inflation later
     * follows that list's order: generated groups first, then category and option widgets
     * interleaved.
     */
    public void setupUI() {
        List<Widget> widgets = mFeature.getWidgets();
        /*
          When no group widgets are used, the code below creates group widgets from the config props
         */
        if (widgets.stream().noneMatch((w) -> w instanceof ConfigurationGroupWidget)) {
            // This fallback runs only when the list holds no group widget at all; a single
            // existing group widget means no property gets a generated group.
            for (ConfigProperties prop : mFeature.getConfigProps()) {
                // Properties with a null or empty identifier are skipped because that identifier
                // becomes the group id that options are parented to.
                if (prop.identifier == null || prop.identifier.equals("")) continue;
                ConfigurationGroupWidget groupWidget = new ConfigurationGroupWidget();
                groupWidget.setTitle(prop.title);
                groupWidget.setGroup_id(prop.identifier);
                groupWidget.setInitial_option(prop.initial_option);
                widgets.add(groupWidget);
            }
        }
        /*
          preparing category widgets, so they can be added to the respective option_group widgets on creation
          a category is not directly linked to its widget option
         */
        List<Widget> categoryWidgets = new ArrayList<>();
        // Each category becomes a text widget whose id is the category identifier; none is added
        // to the widget list yet.
        for (ConfigCategories category : mFeature.getConfigCategories()) {
            TextWidget catWidget = new TextWidget();
            catWidget.setHtml_text(category.title);
            catWidget.setId(category.identifier);
            categoryWidgets.add(catWidget);
        }
        /*
          linking config options to group widgets & creating the respective ConfigurationWidget
          Widget Option categories created from categoryWidgets
         */
        List<String> addedCategoryIds = new ArrayList<>();
        // Each option becomes a configuration widget parented to its property. A category widget
        // is inserted just before the first option naming it and takes that option's property as
        // parent; later options of that category are found in addedCategoryIds and add nothing.
        // Example: options A(c1), B(c1), C(c2) yield c1, A, B, c2, C.
        for (ConfigOptions option : mFeature.getConfigOptions()) {
            ConfigurationWidget optionWidget = new ConfigurationWidget();
            optionWidget.setId(option.identifier);
            optionWidget.setTitle(option.title);
            optionWidget.setSubtitle(option.subtitle);
            optionWidget.setParent_id(option.property_id);
            optionWidget.setColor(option.preview_color);
            optionWidget.setPreviewImagePath(VFPathUtil.imagePathFromToken(option.preview_icon_token));
            optionWidget.setAction_id(option.setup_actions);
            // Options without a category_id get no category widget in front of them.
            if(option.category_id != null && !option.category_id.equals("")) {
                for (Widget categoryWidget : categoryWidgets) {
                    // Only the first category widget with a matching id is used; the break ends
                    // the search.
                    if (categoryWidget.getId().equals(option.category_id) && !addedCategoryIds.contains(option.category_id)) {
                        ((TextWidget) categoryWidget).setParent_id(option.property_id);
                        widgets.add(categoryWidget);
                        addedCategoryIds.add(option.category_id);
                        break;
                    }
                }
            }
            widgets.add(optionWidget);
        }


        // Text values handed to every widget's init; the three texts all come from the first scene
        // token, so getSceneTokens must return at least one entry.
        ImmutableMap<String, Object> textValues = ImmutableMap.<String, Object>builder()
                .put("title_widget_title", VFPathUtil.getTitleFromItemToken(mFeature.getSceneTokens()[0]))
                .put("description_widget_description", VFPathUtil.getDescriptionFromItemToken(mFeature.getSceneTokens()[0]))
                .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(mFeature.getSceneTokens()[0]))
                .put("force_show_list", false)
                .build();

        // Shared by action buttons and configuration widgets. It first runs the action whose
        // identifier equals the ACTION_ID parameter, then, if the clicked widget's id matches an
        // option, passes that option's mapped triggers to the activity and runs its
        // on_select_action. Each lookup stops at its first match.
        Widgets.WidgetOnClickListener ocl = (v, w, p) -> {
            for (VFBaseAction action : mFeature.getActions()) {
                if (action.getIdentifier().equals(p.get("ACTION_ID"))) {
                    action.callAction(getActivity(), ((VFConfiguratorActivity) getActivity()).getActionCallback());
                    break;
                }
            }

            for (ConfigOptions option : mFeature.getConfigOptions()) {
                if(option.identifier.equals(w.getId())) {
                    // The confirmation toast is shown only in the EGO context; triggers and the
                    // select action run in every context.
                    if(((VFConfiguratorActivity) getActivity()).getP3DContext() == P3DKContext.EGO) {
                        Toast.makeText(getActivity(), "Configuration " + option.title + " changed!", Toast.LENGTH_SHORT).show();
                    }
                    ((VFConfiguratorActivity) getActivity()).setSceneMappedTriggers(option.content_mapped_triggers);
                    for (VFBaseAction action : mFeature.getActions()) {
                        if (action.getIdentifier().equals(option.on_select_action)) {
                            action.callAction(getActivity(), ((VFConfiguratorActivity) getActivity()).getActionCallback());
                            break;
                        }
                    }
                    break;
                }
            }
            return null;
        };

        // Listeners are chosen by widget type name; vr_mode_widget only forwards the press to the
        // activity's didPressStartCardboard.
        ImmutableMap<String, Widgets.WidgetOnClickListener> onClickListeners = ImmutableMap.<String, Widgets.WidgetOnClickListener>builder()
                .put("action_button_widget", ocl)
                .put("configuration_widget", ocl)
                .put("vr_mode_widget", (v, w, p) -> {
                    ((VFConfiguratorActivity) getActivity()).didPressStartCardboard();
                    return null;

                })
                .build();
        // Animates size changes of the root layout when group views are shown or hidden; the
        // layout needs a LayoutTransition, since getLayoutTransition returns null otherwise.
        binding.widgetsRootLinearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Each widget is inflated before init, in list order, so init can reach its views.
        for (Widget widget : widgets) {
            widget.inflateLayout(binding.widgetsRootLinearLayout.getContext(), binding.widgetsRootLinearLayout);
            widget.init(textValues, onClickListeners);
        }
        // The Handler binds to the calling thread's Looper, so setupUI must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        // After one second, for each group widget, finds the configuration widget whose id equals
        // the group's initial option, applies that option's mapped triggers and runs its matching
        // actions, then calls setActive(false) on it.
        handler.postDelayed(() -> {
            for (Widget widget : widgets) {
                /* applying the initial option of each group widget */
                if(widget instanceof ConfigurationGroupWidget) {
                    String initialOptionId = ((ConfigurationGroupWidget)widget).getInitial_option();
                    for(Widget w : widgets) {
                        if(w instanceof ConfigurationWidget && w.getId().equals(initialOptionId)) {
                            for (ConfigOptions option : mFeature.getConfigOptions()) {
                                if(option.identifier.equals(w.getId())) {
                                    ((VFConfiguratorActivity) getActivity()).setSceneMappedTriggers(option.content_mapped_triggers);
                                    System.out.println("Setting content mapped triggers");
                                    break;
                                }
                            }
                            ConfigurationWidget configWidget = ((ConfigurationWidget) w);
                            // The "!action" suffix is removed on both sides before comparing: an
                            // action_id of "color!action" and an identifier of "color" both reduce
                            // to "color" and match.
                            String actionId = configWidget.getAction_id().replace("!action", "");
                            // A show-widgets action with the same stripped id cancels all action
                            // triggering for this initial option; its mapped triggers are still
                            // applied above.
                            boolean shouldTrigger = true;
                            for (VFBaseAction action : mFeature.getActions()) {
                                if (action instanceof VFShowWidgetsAction && action.getIdentifier().replace("!action", "").equals(actionId)) {
                                    shouldTrigger = false;
                                    break;
                                }
                            }
                            if(shouldTrigger) {
                                // Unlike the click handler there is no break here, so every action
                                // whose stripped id matches is run.
                                for (VFBaseAction action : mFeature.getActions()) {
                                    if (action.getIdentifier().replace("!action", "").equals(actionId)) {
                                        action.callAction(getActivity(), ((VFConfiguratorActivity) getActivity()).getActionCallback());
                                    }
                                }
                            }
                            configWidget.setActive(false);
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * Records the visibility constant of each root child whose tag is a group widget, keyed by
     * group id; other children are ignored, and a repeated id keeps the last child's value.
     */
    public HashMap<String, Integer> getWidgetSnapshot() {
        HashMap<String, Integer> ids = new HashMap<>();
        for(int i = 0; i < binding.widgetsRootLinearLayout.getChildCount(); i++) {
            Object tag = binding.widgetsRootLinearLayout.getChildAt(i).getTag();
            if(tag instanceof ConfigurationGroupWidget) {
                ids.put(((ConfigurationGroupWidget) tag).getId(), binding.widgetsRootLinearLayout.getChildAt(i).getVisibility());
            }
        }
        return ids;
    }

    /**
     * Reverse of getWidgetSnapshot: an empty map returns at once, otherwise every tagged group
     * child's id is expected as a key, since its value is unboxed into setVisibility.
     */
    public void restoreWidgetSnapshot(HashMap<String, Integer> ids) {
        if(ids.isEmpty()) return;
        for(int i = 0; i < binding.widgetsRootLinearLayout.getChildCount(); i++) {
            Object tag = binding.widgetsRootLinearLayout.getChildAt(i).getTag();
            if(tag instanceof ConfigurationGroupWidget) {
                binding.widgetsRootLinearLayout.getChildAt(i).setVisibility(ids.get(((ConfigurationGroupWidget) tag).getId()));
            }
        }
    }
    /**
     * Group views whose id is in ids become VISIBLE; those known to the feature's widget list but
     * absent from ids become GONE; groups in neither list keep their current visibility.
     */
    public void onShowWidgets(List<String> ids) {
        List<String> all_ids = new ArrayList<>();
        for (Widget w : mFeature.getWidgets()) {
            all_ids.add(w.getId());
        }
        for(int i = 0; i < binding.widgetsRootLinearLayout.getChildCount(); i++) {
            Object tag = binding.widgetsRootLinearLayout.getChildAt(i).getTag();
            if(tag instanceof ConfigurationGroupWidget) {
                String id = ((ConfigurationGroupWidget) tag).getId();
                if(ids.contains(id)) {
                    binding.widgetsRootLinearLayout.getChildAt(i).setVisibility(View.VISIBLE);
                } else if (all_ids.contains(id)){
                    binding.widgetsRootLinearLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Two passes: first one collapsible header per property, then each option placed under its
     * property's header inside a per-category sub-layout.
     */
    public void setupLegacyConfiguratorUI() {
        binding.widgetsRootLinearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);


        // Headers are inflated with attachToParent true, so they appear in the root in property
        // order.
        for (ConfigProperties configProp : mFeature.getConfigProps()) {
            PropHeader propHeader = new PropHeader();
            propHeader.prop = configProp;

            propHeader.binding = DataBindingUtil.inflate(
                    LayoutInflater.from(binding.getRoot().getContext()),
                    R.layout.category_header,
                    binding.widgetsRootLinearLayout,
                    true
            );

            propHeader.binding.setConfigProp(configProp);
            propHeader.binding.optionsContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

            // Shared by the arrow button and the title; rotation 180 marks an expanded header, 0 a
            // collapsed one.
            View.OnClickListener listenCollapse = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (propHeader.binding.optionsContainer.getVisibility() == View.VISIBLE) {
                        propHeader.binding.optionsContainer.setVisibility(View.GONE);
                        propHeader.binding.ibToggle.setRotation(0);
                    } else {
                        propHeader.binding.optionsContainer.setVisibility(View.VISIBLE);
                        propHeader.binding.ibToggle.setRotation(180);
                    }
                }
            };
            propHeader.binding.ibToggle.setOnClickListener(listenCollapse);
            propHeader.binding.tvTitle.setOnClickListener(listenCollapse);

            propHeader.binding.executePendingBindings();

            // Set after the pending bindings have run, so every header starts collapsed until the
            // toggle opens it.
            propHeader.binding.optionsContainer.setVisibility(View.GONE);

            propHeaders.add(propHeader);
        }

        // Options without an identifier are skipped, and an option whose property_id matches no
        // header gets no row.
        for (ConfigOptions configOption : mFeature.getConfigOptions()) {
            if (configOption.identifier == null || configOption.identifier.equals("")) continue;
            for (PropHeader propHeader : propHeaders) {
                if (propHeader.prop.identifier.equals(configOption.property_id)) {
                    OptionItem optionItem = new OptionItem();

                    // Category layouts are made lazily per header, so one category used by two
                    // properties gets two layouts. Rows of a category share a layout even when not
                    // adjacent in the option list, so categories appear in order of first use.
                    CategoryContainer categoryContainer = getCategoryContainerByID(
                            propHeader, configOption.category_id
                    );
                    if (categoryContainer == null) {
                        categoryContainer = new CategoryContainer();
                        categoryContainer.categoryID = configOption.category_id;
                        // add the category title
                        for (ConfigCategories confCategory : mFeature.getConfigCategories()) {
                            if (!confCategory.identifier.equals(configOption.category_id))
                                continue;

                            TextView catView = new TextView(
                                    propHeader.binding.optionsContainer.getContext()
                            );
                            catView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            catView.setText(confCategory.title);
                            catView.setTextColor(ContextCompat.getColor(
                                    propHeader.binding.getRoot().getContext(),
                                    R.color.optionItemInactive)
                            );
                            catView.setMaxLines(1);
                            catView.setEllipsize(TextUtils.TruncateAt.END);
                            catView.setTypeface(null, Typeface.BOLD);

                            // An empty title adds no label view, but the category layout below is
                            // still created.
                            if (!confCategory.title.equals("")) {
                                propHeader.binding.optionsContainer.addView(catView);
                                // Layout params are read after addView because adding to the
                                // LinearLayout assigns LinearLayout params; the label then gets a
                                // 2dp top margin.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) catView.getLayoutParams();
                                params.setMargins(
                                        0,
                                        (int) TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                2,
                                                getResources().getDisplayMetrics()
                                        ),
                                        0,
                                        0
                                );
                                catView.setLayoutParams(params);
                            }
                            break;
                        }

                        // Added after the label, so the label sits directly above the category's
                        // rows.
                        LinearLayout llCategory = new LinearLayout(
                                propHeader.binding.optionsContainer.getContext()
                        );
                        llCategory.setOrientation(LinearLayout.VERTICAL);
                        categoryContainer.categoryContainer = llCategory;
                        propHeader.binding.optionsContainer.addView(
                                llCategory,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        propHeader.categories.add(categoryContainer);
                    }

                    optionItem.binding = DataBindingUtil.inflate(
                            LayoutInflater.from(binding.getRoot().getContext()),
                            R.layout.element_layout,
                            categoryContainer.categoryContainer,
                            true
                    );
                    optionItem.binding.setConfigOption(configOption);
                    optionItem.options = configOption;


                    // The subtitle view is made visible only for a non-empty subtitle; otherwise
                    // it keeps its inflated visibility.
                    if (configOption.subtitle != null && !configOption.subtitle.equals("")) {
                        optionItem.binding.tvSubtitle.setVisibility(View.VISIBLE);
                    }

                    optionItem.binding.executePendingBindings();

                    optionItem.binding.checkboxFill.setBackgroundColor(optionItem.options.preview_color);
                    // Text colour is picked for contrast against the preview colour: white on dark
                    // fills, black on light ones.
                    if (isColorDark(optionItem.options.preview_color))
                        optionItem.binding.tvPreviewText.setTextColor(Color.WHITE);
                    else
                        optionItem.binding.tvPreviewText.setTextColor(Color.BLACK);


                    // The icon is loaded from the file path derived from the token and scaled to a
                    // 48dp square, centre-cropped; no token means no load.
                    if (optionItem.options.preview_icon_token != null && !optionItem.options.preview_icon_token.equals("")) {
                        int size = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                48,
                                getResources().getDisplayMetrics()
                        );
                        Picasso.get()
                                .load(new File(VFPathUtil.imagePathFromToken(optionItem.options.preview_icon_token)))
                                .resize(size, size)
                                .centerCrop()
                                .into(optionItem.binding.ivPreviewIcon);
                    }


                    // Selects this row, deselects every other row with the same property_id (rows
                    // of other properties are untouched), then runs the first action whose
                    // identifier or target token equals setup_actions, with a null callback.
                    optionItem.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setOptionClickedState(optionItem);

                            for (OptionItem option : optionItems) {
                                if (option.options.property_id.equals(optionItem.options.property_id)) {
                                    if (option != optionItem) setOptionUnClickedState(option);
                                }
                            }
                            String actionID = optionItem.options.setup_actions;
                            for (VFBaseAction action : mFeature.getActions()) {
                                if (action.getIdentifier().equals(actionID) || action.getTargetToken().equals(actionID)) {
                                    action.callAction(getActivity(), null);
                                    break;
                                }
                            }
                        }
                    });

                    optionItems.add(optionItem);

                    // For the property's initial option the selection is replayed after one
                    // second. The mapped triggers are always set; if a matching 3D command action
                    // contains an activateTrigger command, the row view is appended to the
                    // activity's initial trigger list and not clicked, otherwise callOnClick runs
                    // the normal click path.
                    if (propHeader.prop.initial_option.equals(configOption.identifier)) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String actionID = optionItem.options.setup_actions;
                                ((VFConfiguratorActivity) getActivity()).setSceneMappedTriggers(optionItem.options.content_mapped_triggers);
                                for (VFBaseAction action : mFeature.getActions()) {
                                    if (action.getIdentifier().equals(actionID) || action.getTargetToken().equals(actionID)) {
                                        if (action instanceof VF3dCommandAction) {
                                            VF3dCommandAction vfCa = (VF3dCommandAction) action;
                                            for (VF3dCommand command : vfCa.getCommands()) {
                                                if (command.getCommand().contains("activateTrigger")) {
                                                    // hand the view to the activity instead of clicking it now
                                                    List<View> list = ((VFConfiguratorActivity) getActivity()).getInitialViewTriggerList();
                                                    list.add(optionItem.binding.getRoot());
                                                    ((VFConfiguratorActivity) getActivity()).setInitialViewTriggerList(list);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }

                                optionItem.binding.getRoot().callOnClick();
                            }
                        }, 1000);
                    }

                    // Stops at the first matching header, so each option gets at most one row.
                    break;
                }
            }
        }
    }

    /**
     * Highlights the row; an option whose preview_color is 0 gets the inactive colour as fill so
     * its checkbox still shows the selection.
     */
    private void setOptionClickedState(OptionItem optionItem) {
        optionItem.binding.selectedFrame.setVisibility(View.VISIBLE);
        optionItem.binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                        optionItem.binding.getRoot().getContext(),
                        R.color.optionItemActive
                )
        );

        if (optionItem.options.preview_color == 0)
            optionItem.binding.checkboxFill.setBackgroundColor(
                    ContextCompat.getColor(
                            optionItem.binding.getRoot().getContext(),
                            R.color.optionItemInactive
                    )
            );
    }

    /**
     * Mirror of setOptionClickedState: a colourless option's fill goes back to transparent, while
     * coloured options keep their preview colour.
     */
    private void setOptionUnClickedState(OptionItem optionItem) {
        optionItem.binding.selectedFrame.setVisibility(View.GONE);
        optionItem.binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                        optionItem.binding.getRoot().getContext(),
                        R.color.optionItemInactive
                )
        );

        if (optionItem.options.preview_color == 0)
            optionItem.binding.checkboxFill.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Linear search of the header's categories; null means none exists yet, which makes the caller
     * create one.
     */
    private CategoryContainer getCategoryContainerByID(PropHeader propHeader, String categoryID) {
        for (CategoryContainer categoryContainer : propHeader.categories) {
            if (categoryContainer.categoryID.equals(categoryID))
                return categoryContainer;
        }
        return null;
    }

    /**
     * Perceived brightness with weights 0.299, 0.587 and 0.114, alpha ignored; dark when darkness
     * is at least 0.5. Pure red (255,0,0) gives darkness 0.701, so dark; grey 128 gives 1 -
     * 128/255 ≈ 0.498, so light; colour 0 reads as black and counts as dark.
     */
    private static boolean isColorDark(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return (!(darkness < 0.5));
    }
}
