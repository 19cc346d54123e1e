/*
 * Runs an image-tracking AR browser on top of a 3D player, configured by a feature object read
 * from the launch intent. onCreate loads an empty scene and sets the marker file; when that empty
 * scene reports loaded, didLoadScene asks for camera access and switches to on-table mode. Player
 * events in didTriggerEvent are matched against the feature's target mappings to load or unload
 * scenes on image trackables, run actions, show a detail button and push textures. Sidebar widgets
 * and an optional language spinner also run feature actions, and the shared actionCallback records
 * per-scene navigation stacks and last triggers in sceneStack, backStackMap and lastTriggerMap.
 */
package com.lanmerix.smartview_browser.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFLoadSceneAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFFlagUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.extension.LanguageSwitcherExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKBackstackItem;
import com.lanmerix.panic3dkit.P3DKConst;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.panic3dkit.fragment.SideBarFragment;
import com.lanmerix.smartview_browser.SimpleImageArrayAdapter;
import com.lanmerix.smartview_browser.config.VFSmartViewBrowserFeature;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class SmartViewBrowser_Activity extends P3DKSidebarActivity implements VFIAnalyticsScreen {

	/**
	 * Event codes the player passes to didTriggerEvent; that method reacts to FOUND, LOST and
	 * SHOWING_3D_MODEL.
	 */
	protected static final int TRACKABLE_FOUND = 17001;
	protected static final int TRACKABLE_LOST = 17002;
	protected static final int TRACKABLE_AR_BROWSER_EVENT = 17003;
	protected static final int TRACKABLE_WILL_LOAD_3D_MODEL = 17004;
	protected static final int TRACKABLE_SHOWING_3D_MODEL = 17005;
	protected static final int TRACKABLE_DELETED_CACHED_3D_MODEL = 17006;
	/**
	 * Request code sent with the camera request in didLoadScene and matched in
	 * onRequestPermissionsResult.
	 */
	private static final int SMARTVIEWBROWSER_CAMERA = 876;
	/**
	 * Set in onCreate from the intent and dereferenced by almost every method, so the extra must
	 * be present.
	 */
	VFSmartViewBrowserFeature feature = null;
	private String currentScene;
	private String currentActionId;
	private SideBarFragment sidebarFragment;
	private String onChildLoadAction = null;

	/**
	 * sceneStack holds the scene tokens left behind when a load-scene action starts; backStackMap
	 * and lastTriggerMap keep that scene's navigation stack and last trigger, keyed by the scene
	 * left.
	 */
	Stack<String> sceneStack = new Stack<>();
	Map<String, Stack<P3DKBackstackItem>> backStackMap = new HashMap<>();
	Map<String, String> lastTriggerMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// If the extra is missing this yields null and the marker call two lines below fails.
		feature = intent.getParcelableExtra("CONFIG_OBJECT_EXTRA");

		// Loading the empty scene first is what later drives didLoadScene into its "emptyscene"
		// branch, where camera setup happens.
		P3DKApi.performCommand("loadEmptyScene");
		forceSetTrackableSetPath(feature.getMarkerFilePath());
	}

	@Override
	protected int getOverlayLayout() {
		return R.layout.smartview_browser_layout;
	}

	@Override
	public void didEnterContext(int contextID) {
		super.didEnterContext(contextID);
		mUnityPlayer.requestLayout();
	}


	/*************************************************************/
	/*************************************************************/
	/*************************************************************/
	/****************** CALLBACKS *********************/

	@Override
	public void onUnityViewCreated() {

		sidebarFragment = (SideBarFragment)getFragmentManager().findFragmentById(R.id.sidebar_drawer);

		super.onUnityViewCreated();

		// View changes are posted to the UI thread, as Android requires.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((TextView)findViewById(R.id.tv_page_title)).setText(feature.getTitle());
			}
		});

		// Every LanguageSwitcherExtension in the list triggers a spinner setup.
		for(VFExtension extension: feature.getExtensions()) {
			if (extension instanceof LanguageSwitcherExtension) {
				setupLanguageSpinner();
			}
		}

		setupSideBar();
	}

	/**
	 * Clears the widget root before inflating, so rerunning it from changeLanguage replaces
	 * widgets instead of stacking duplicates.
	 */
	private void setupSideBar() {

		((ViewGroup)findViewById(R.id.widgetsRootLinearLayout)).removeAllViews();

		ImmutableMap<String, Object> variables = new ImmutableMap.Builder<String,Object>().
				put("title_widget_title", feature.getTitle()).
				build();	
		// A click runs the first feature action whose identifier equals the widget's ACTION_ID
		// variable, passing actionCallback so load-scene actions update the navigation stacks; no
		// match does nothing.
		ImmutableMap<String, Widgets.WidgetOnClickListener> clicks = new ImmutableMap.Builder<String,Widgets.WidgetOnClickListener>().
				put("action_button_widget", new Widgets.WidgetOnClickListener() {
					@Override
					public Object extendedOnClick(View v, Widget widget, Map<String, Object> variables) {
						for (VFBaseAction action: feature.getActions()) {
							if (action.getIdentifier().equals(variables.get("ACTION_ID"))) {
								action.callAction(SmartViewBrowser_Activity.this, actionCallback);
								break;
							}
						}
						return null;
					}
				}).
				build();	
		// Each widget inflates into the same root and receives the same variables and click map.
		for (Widget feature_widget: feature.getWidgets()) {
			feature_widget.inflateLayout(this, 
					(ViewGroup) findViewById(R.id.widgetsRootLinearLayout));
			feature_widget.init(variables, clicks);
		}

	}

	/**
	 * Fetches the feature item for the chosen language, reinitialises the feature with it, then
	 * reapplies everything derived from the feature: marker path, sidebar widgets and title.
	 */
	private void changeLanguage(String newLang) {

		VFFeatureItem item = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), feature.getToken(), newLang);

		feature.initFeature(item);
		forceSetTrackableSetPath(feature.getMarkerFilePath());
		setupSideBar();

		((TextView)findViewById(R.id.tv_page_title)).setText(feature.getTitle());
	}

	/**
	 * Builds a distinct language list with the app's current language moved to the front, so it
	 * becomes position 0 and the spinner's default. Example: items en, de, fr with current
	 * language de give [de, en, fr].
	 */
	private void setupLanguageSpinner() {
		List<VFFeatureItem> items = VFItemQuery.getItems(VFFeatureItem.class, feature.getToken());
		List<String> languages = new ArrayList<>();
		for (VFFeatureItem item: items) {
			if (!languages.contains(item.getLanguage())) {
				if (item.getLanguage().equals(VFApi.getUsedLang(activity))) {
					languages.add(0, item.getLanguage());
				}
				else {
					languages.add(item.getLanguage());
				}
			}
		}
		final String[] finalLanguageNames = languages.toArray(new String[languages.size()]);

		final Integer[] langicons = new Integer[finalLanguageNames.length];
		int i = 0;
		for (i=0; i<finalLanguageNames.length; i++) {
			// Falls back to the placeholder flag when a language has no entry in flagMap.
			langicons[i] = VFFlagUtil.flagMap.get(finalLanguageNames[i]);
			if (langicons[i] == null) {
				langicons[i] = VFFlagUtil.flagMap.get("placeholder");
			}
		}
		List<HashMap<String,Object>> aList = new ArrayList<HashMap<String,Object>>();
		for (i=0; i<finalLanguageNames.length; i++) {
			HashMap<String, Object> hm = new HashMap<String,Object>();
			hm.put("Name", finalLanguageNames[i]);
			hm.put("Icon", langicons[i]);
			aList.add(hm);
		}

		ImageView theImage = new ImageView(this);
		Integer resId = (Integer)aList.get(0).get("Icon");
		theImage.setBackgroundResource(resId);
		String lang = (String)aList.get(0).get("Name");

		Spinner languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
		// The adapter only holds icons; a selected position maps back to a language through
		// finalLanguageNames, which shares the same order.
		SimpleImageArrayAdapter adapter = new SimpleImageArrayAdapter(this, langicons);
		languageSpinner.setAdapter(adapter);
		// Android normally reports the initial selection through onItemSelected too, so
		// changeLanguage also runs once for position 0, the current language.
		languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				changeLanguage(finalLanguageNames[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		// The spinner is made visible only when there is a choice; with one language it keeps its
		// layout visibility.
		if (finalLanguageNames.length > 1) {
			languageSpinner.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// A grant switches to on-table mode; a denial or an empty result array, as from a
		// cancelled request, shows the camera toast.
		if (requestCode == SMARTVIEWBROWSER_CAMERA) {

			if(grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				P3DKApi.performCommand("changeToOnTable");
			} else {
				Toast.makeText(this,
						VFStringUtil.getString(this,
								"smartview_ar_camera_access_not_enabled_alert_title",
								R.string.panic3dkit_cantOpenCamera),
						Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override	
	public void didLoadScene(String scenePath) {
		super.didLoadScene(scenePath);
		setCanShowHud(false);
		// Only the initial empty scene runs the setup below; scenes loaded on trackables just hide
		// the HUD.
		if (scenePath.toLowerCase().equals("emptyscene")) {

			// finish loading scene
			didCompleteSceneLoad();

			// Reports scene completion through the same event path the player uses.
			didTriggerEvent(P3DKConst.FINISH_BUILDING_SCENE, null);

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
					== PackageManager.PERMISSION_GRANTED) {

				P3DKApi.performCommand("changeToOnTable");

			} else {
				// permission is not granted
				if(ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.CAMERA)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(VFStringUtil.getString(this,
							"smartview_ar_camera_permission_not_granted_rationale",
							R.string.panic3dkit_cameraPermissionRationale));
					builder.setPositiveButton(VFStringUtil.getString(this,
							"smartview_start_module_not_supported_alert_button",
							android.R.string.ok),
							(dialog, which) -> {
								ActivityCompat.requestPermissions(this, new String[]{
										Manifest.permission.CAMERA
								}, SMARTVIEWBROWSER_CAMERA);
								dialog.dismiss();
							}
					);
					builder.setNegativeButton(VFStringUtil.getString(this,
							"smartview_ar_camera_access_not_enabled_alert_button_cancel",
							android.R.string.cancel),
							(dialog, which) -> dialog.dismiss()
					);
					builder.show();
				} else {
					ActivityCompat.requestPermissions(this, new String[]{
							Manifest.permission.CAMERA
					}, SMARTVIEWBROWSER_CAMERA);
				}
			}

			// Hides every view-mode child and the segmented controls, leaving no way to switch
			// modes from the overlay.
			ViewGroup viewModeContainer = findViewById(R.id.viewModeContainer);

			for (int i = 0; i < viewModeContainer.getChildCount(); i++) {
				viewModeContainer.getChildAt(i).setVisibility(View.GONE);
			}

			this.runOnUiThread(() -> setShowSegmentedControls(false));
			
		}
		
	}

	@Override
	public void hideNavBar() {
		super.hideNavBar();
	}

	/*************************************************************/
	/*************************************************************/
	/*************************************************************/
	/****************** UNITY CALLBACKS ******************/

	@Override
	public void didTriggerEvent(int event, String param) {
		super.didTriggerEvent(event, param);

		// param carries the found target id; every mapping whose target_id contains it is
		// processed, not only the first.
		if (event == TRACKABLE_FOUND) {
			for(VFSmartViewBrowserFeature.TargetMapping mapping: feature.getTargetMappings()) {
				if (mapping.target_id.contains(param)) {
					if (mapping.scene_token != null && !mapping.scene_token.equals("")) {
						this.runOnUiThread(() -> findViewById(R.id.center_progress).setVisibility(View.VISIBLE));

						// Arguments form one semicolon list:
						// path;size;0;rotation;0;posx;posy;posz. Example: size 1, rotation 90 and
						// position 0,0,2 give "path;1;0;90;0;0;0;2".
						P3DKApi.performCommand("loadSceneOnImageTrackable",
								VFPathUtil.scenePathFromToken(mapping.scene_token)+";"+mapping.size+";0;"+mapping.rotation+";0;"+mapping.posx+";"+mapping.posy+";"+mapping.posz);
						// Remembered so TRACKABLE_LOST can unload it; with several matching
						// mappings only the last scene is kept.
						loadedScenePath = VFPathUtil.scenePathFromToken(mapping.scene_token);
					}

					if (mapping.action_id != null && !mapping.action_id.equals("")) {
						for(VFBaseAction action: feature.getActions()) {
							if (action.getIdentifier().equals(mapping.action_id)) {
								// Runs with a null callback, so trackable actions do not touch the
								// navigation stacks.
								action.callAction(this, null);
								break;
							}
						}
					}

					// Both an action and a title are needed for the bottom button; its tag lets
					// TRACKABLE_LOST find and hide it.
					if (mapping.detail_button_action != null && !mapping.detail_button_action.equals("") &&
							mapping.detail_button_title != null && !mapping.detail_button_title.equals("")) {
						this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MaterialButton button = findViewById(R.id.smartViewBottomButton);
								button.setTag("TargetActionButton");
								button.setVisibility(View.VISIBLE);

								button.setText(mapping.detail_button_title);
								button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// A click ends the AR browser and shows the progress
										// indicator, then acts 250 ms later on the main looper.
										P3DKApi.performCommand("endARBrowser");

										SmartViewBrowser_Activity.this.runOnUiThread(() -> findViewById(R.id.center_progress).setVisibility(View.VISIBLE));

										new Handler().postDelayed(new Runnable() {
											      @Override
											      public void run() {

										// Values of at most 15 characters once "action" is removed
										// are looked up as feature action identifiers; longer
										// values are loaded as a feature token through
										// VFFeatureLoader. Example: "action12" leaves "12", length
										// 2, so it is treated as an action.
										if (mapping.detail_button_action.replace("action","").length() <= 15) {
											for(VFBaseAction action: feature.getActions()) {
												if (action.getIdentifier().equals(mapping.detail_button_action)) {
													action.callAction(SmartViewBrowser_Activity.this, null);
													break;
												}
											}

										} else {
											VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(v.getContext()), mapping.detail_button_action, feature.getToken(), SmartViewBrowser_Activity.this);
										}}}, 250);}});
							}
						});
					}
				}
			}
		}

		// Unloads only when a trackable scene was loaded, and hides the detail button only in that
		// case.
		if (event == TRACKABLE_LOST) {
			if (loadedScenePath != null) {
				P3DKApi.performCommand("unloadSceneOnImageTrackable", loadedScenePath);
				loadedScenePath = null;
				// Hides the bottom button tagged as TargetActionButton when it was set up, so it
				// does not outlive the trackable.
				if (getOverlay().findViewWithTag("TargetActionButton") != null) {
					this.runOnUiThread(() -> getOverlay().findViewWithTag("TargetActionButton").setVisibility(View.GONE));
				}
			}
		}
		
		// Hides the progress indicator, then for the first mapping whose scene_token appears in
		// param sends one texture command per slot, formatted as "imagePath,slotKey".
		if (event == TRACKABLE_SHOWING_3D_MODEL) {
			this.runOnUiThread(() -> findViewById(R.id.center_progress).setVisibility(View.GONE));

			for (VFSmartViewBrowserFeature.TargetMapping mapping: feature.getTargetMappings()) {
				if (mapping.scene_token != null && !mapping.scene_token.equals("") && param.contains(mapping.scene_token)) {
					for (Map.Entry<String,String> slot: mapping.sceneTextureSlots.entrySet()) {
						P3DKApi.performCommand("loadExternalTextureIntoPath", VFPathUtil.imagePathFromToken(slot.getValue())+","+slot.getKey());
					}

					break;
				}
			}
		}

		// Every event is logged at error level, whether handled or not.
		Logger.e("eventCode: " + event + "\nparam: " + param);
	}
	

	@Override
	public void didActivateTrigger(int triggerType, String triggerName, boolean isActive) {
		
		super.didActivateTrigger(triggerType, triggerName, isActive);
		
		// Only the first mapped trigger that matches triggerName runs its action, and the method then
		// returns, so at most one action fires per trigger.
		for (VFSmartViewBrowserFeature.TargetMapping mapping: feature.getTargetMappings()) {
			for (Map.Entry<String,String> entry: mapping.sceneMappedTriggers.entrySet()) {
				if (entry.getKey().equals(triggerName)) {
					for (VFBaseAction action: feature.getActions()) {
						if (action.getIdentifier().equals(entry.getValue())) {
							// Runs on the UI thread and fires whether isActive is true or false.
							this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									action.callAction(SmartViewBrowser_Activity.this, null);
								}
								});
							return;
						}
					}
				}
			}
		}
	}
	
	/*************************************************************/
	/*************************************************************/
	/*************************************************************/
	/****************** HELPER FUNCTIONS ******************/

	@Override
	public Object getFeature() {
		return feature;
	}

	@Override
	public String getScreenTitle() {
		return feature.getTitle();
	}

	@Override
	public String getAppTitle() {
		// Any exception, such as a missing app record, yields an empty title.
		try {
			return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
		} catch (Exception ex) {
			return "";
		}
	}
	
	/**
	 * Path of the scene placed on an image trackable: set on TRACKABLE_FOUND, cleared on
	 * TRACKABLE_LOST.
	 */
	private String loadedScenePath = null;

	@Override
	protected void playerStateChanged(PLAYER_STATE previous, PLAYER_STATE current) {
		super.playerStateChanged(previous, current);
		// Reaching VIRTUAL_MODEL from any state other than PREPARING ends the AR browser and,
		// after 250 ms, closes this screen and kills the whole app process.
		if (current == PLAYER_STATE.VIRTUAL_MODEL && previous != PLAYER_STATE.PREPARING) {
			P3DKApi.performCommand("endARBrowser");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					killSelf();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}, 250);
		}
	}
	
	/**
	 * Passed only to sidebar widget actions. For load-scene actions it parks the current
	 * navigation stack plus the current layout under currentScene, starts an empty stack, saves
	 * and clears the last trigger, and makes the new scene token current. currentScene starts
	 * null, so the first save uses a null key, which HashMap allows.
	 */
	private IVFActionCallback actionCallback = new IVFActionCallback() {

		@Override
		public void didBeginAction(VFBaseAction action) {
			if (action instanceof VFLoadSceneAction) {
				Stack<P3DKBackstackItem> bis = getNavigationStack();
				bis.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, SmartViewBrowser_Activity.this._currentLayout));
				backStackMap.put(currentScene, bis);
				setNavigationStack(new Stack<P3DKBackstackItem>());

				lastTriggerMap.put(currentScene, _lastTrigger);
				_lastTrigger = null;

				sceneStack.push(currentScene);
				currentScene = ((VFLoadSceneAction)action).getSceneFileToken();
			}
		}

		@Override
		public void didFinishAction(VFBaseAction action) {
			if (action instanceof VFLoadSceneAction) {
				// Records the child scene's on-load action; onNextActionCalled records it too,
				// together with the stack bookkeeping.
				onChildLoadAction = ((VFLoadSceneAction)action).getOnLoadAction();
				Logger.e("Setting on Child loaded action from FinishAction");
			}
		}

		@Override
		public void onNextActionCalled(VFBaseAction action) {
			if (action instanceof VFLoadSceneAction) {
				Stack<P3DKBackstackItem> bis = getNavigationStack();
				bis.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, SmartViewBrowser_Activity.this._currentLayout));
				backStackMap.put(currentScene, bis);
				setNavigationStack(new Stack<P3DKBackstackItem>());

				lastTriggerMap.put(currentScene, _lastTrigger);
				_lastTrigger = null;

				sceneStack.push(currentScene);
				currentScene = ((VFLoadSceneAction)action).getSceneFileToken();
				onChildLoadAction = ((VFLoadSceneAction)action).getOnLoadAction();
				Logger.e("Setting on Child loaded action from NextAction");
			}
		}

		@Override
		public List<VFBaseAction> getActionList() {
			// Action lists come straight from the feature, so they follow any language change made
			// by changeLanguage.
			return feature.getActions();
		}
	};

	@Override
	public String getFeatureName() {
		// A fixed name, independent of the feature's title or language.
		return "SmartView";
	}


}
