/*
 * Opens image and movie files from a document library and resolves clicked link tokens to a
 * feature or an action. Images are made by writing strings into a Parcel and reading them back
 * through VFImage.CREATOR, which relies on the string layout VFImage reads. The single-item
 * launchers cast the context to VFDocumentLibraryActivity to copy its feature's status bar and
 * orientation settings. They then start from the Activity that getActivity finds.
 */
package com.lanmerix.documentlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Parcel;
import android.view.View;
import android.widget.Toast;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity;
import com.lanmerix.image_gallery.config.VFGalleryFeature;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.VFImage;
import com.lanmerix.videoviewer.config.VFVideoFeature;

import java.util.ArrayList;
import java.util.List;

public class DocumentLibraryUtils {

	/**
	 * context must itself be a VFDocumentLibraryActivity and the wrapper a
	 * VFSingleFileAtlasItemWrapper, or the casts throw ClassCastException.
	 */
	public static void loadSingleImage(VFBaseAtlasItemWrapper singleFileAtlasItemWrapper, VFManifestItem item, Context context){
		// Writes two empty strings, then the item token, then the full-size file path, in the
		// order VFImage's parcel reader consumes them.
		Parcel parcel = Parcel.obtain();
		parcel.writeString("");
		parcel.writeString("");
		parcel.writeString(item.getToken());
		parcel.writeString(((VFSingleFileAtlasItemWrapper) singleFileAtlasItemWrapper).getAbsoluteSingleFilePath());
		// Rewinding to position zero is required. Without it, createFromParcel would start reading
		// after the written data.
		parcel.setDataPosition(0);
		VFImage vfImage = VFImage.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		// Uses the same layout with the preview image path, giving a second VFImage for the
		// thumbnail.
		Parcel parcelPreview = Parcel.obtain();
		parcelPreview.writeString("");
		parcelPreview.writeString("");
		parcelPreview.writeString(item.getToken());
		parcelPreview.writeString(singleFileAtlasItemWrapper.getAbsolutePreviewImagePath());
		parcelPreview.setDataPosition(0);
		VFImage vfImagePreview = VFImage.CREATOR.createFromParcel(parcelPreview);
		parcelPreview.recycle();

		GalleryDataSetItem galleryDataSetItem= new GalleryDataSetItem("","",vfImage,vfImagePreview);

		ArrayList<GalleryDataSetItem> galleryDataSetItemsList= new ArrayList<>();
		galleryDataSetItemsList.add(galleryDataSetItem);

		GalleryDataSet galleryDataSet = new GalleryDataSet(galleryDataSetItemsList);


		VFGalleryFeature feature = new VFGalleryFeature(galleryDataSet);
		feature.setStatusBar(((VFDocumentLibraryActivity)context).getmFeature().getStatusBar());
		feature.setScreenOrientation(((VFDocumentLibraryActivity)context).getmFeature().getScreenOrientation());
		feature.setScreenOrientationTablet(((VFDocumentLibraryActivity)context).getmFeature().getScreenOrientationTablet());

		feature.startFeature(DocumentLibraryUtils.getActivity(context));

	}
	/**
	 * Builds one gallery item per entry whose type is exactly "image", keeping list order and
	 * skipping all others. An empty or image-free list yields an empty result. Each wrapper is
	 * created with the application context.
	 */
	public static ArrayList<GalleryDataSetItem> loadImageItems(List<VFManifestItem> items, Context context){
		ArrayList<GalleryDataSetItem> galleryDataSetItemsList= new ArrayList<>();

		for(VFManifestItem item: items){
			if(!item.getItemType().equals("image")){
				continue;
			}
			VFBaseAtlasItemWrapper singleFileAtlasItemWrapper = VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), item, VFStaticSetupHelper.applicationContext);
			Parcel parcel = Parcel.obtain();
			parcel.writeString("");
			parcel.writeString("");
			parcel.writeString(item.getToken());
			parcel.writeString(((VFSingleFileAtlasItemWrapper) singleFileAtlasItemWrapper).getAbsoluteSingleFilePath());
			parcel.setDataPosition(0);
			VFImage vfImage = VFImage.CREATOR.createFromParcel(parcel);
			parcel.recycle();

			Parcel parcelPreview = Parcel.obtain();
			parcelPreview.writeString("");
			parcelPreview.writeString("");
			parcelPreview.writeString(item.getToken());
			parcelPreview.writeString(singleFileAtlasItemWrapper.getAbsolutePreviewImagePath());
			parcelPreview.setDataPosition(0);
			VFImage vfImagePreview = VFImage.CREATOR.createFromParcel(parcelPreview);
			parcelPreview.recycle();
			galleryDataSetItemsList.add(new GalleryDataSetItem("","",vfImage,vfImagePreview));
		}
		return galleryDataSetItemsList;
	}

	public static void loadMovie(VFBaseAtlasItemWrapper singleFileAtlasItemWrapper, VFManifestItem item, Context context){
		VFVideoFeature feature= new VFVideoFeature(((VFSingleFileAtlasItemWrapper) singleFileAtlasItemWrapper).getAbsoluteSingleFilePath());
		feature.setStatusBar(((VFDocumentLibraryActivity)context).getmFeature().getStatusBar());
		feature.setScreenOrientation(((VFDocumentLibraryActivity)context).getmFeature().getScreenOrientation());
		feature.setScreenOrientationTablet(((VFDocumentLibraryActivity)context).getmFeature().getScreenOrientationTablet());
		feature.startFeature(DocumentLibraryUtils.getActivity(context));

	}

	public static void onFeatureOrActionClicked(View v, final String target, VFFeature feature) {
		// Removes every "!action" and "!feature" marker, so "abc!feature" becomes "abc". A target
		// made only of markers leaves an empty token, and the method returns.
		final String token = target.replace("!action","").replace("!feature", "");

		if (token == null || token.equals("")) {
			return;
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Tries to load a feature with this token first. Only if that fails are the
				// feature's actions searched, and the first whose target token or identifier
				// matches runs. Otherwise a short toast is shown.
				if (!VFFeatureLoader.getSharedInstance().loadFeature(
						VFApi.getAppToken(VFStaticSetupHelper.applicationContext),
						token, getActivity(v.getContext()))) {
					for (VFBaseAction action : feature.getActions()) {
						if (action.getTargetToken().equals(token) || action.getIdentifier().equals(token)) {
							action.callAction(getActivity(v.getContext()), null);
							return;
						}
					}
					Toast.makeText(v.getContext(), "Eintrag ist nicht verlinkt.", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// A zero delay still defers the lookup to a later turn of the current thread's looper,
		// after the click callback returns.
		new Handler().postDelayed(runnable, 0);
	}

	/**
	 * Walks the ContextWrapper chain through getBaseContext until it finds an Activity, so a
	 * ContextThemeWrapper around an Activity resolves after one step. A null context, or a chain
	 * with no Activity, gives null.
	 */
	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		}
		if (context instanceof android.content.ContextWrapper) {
			if (context instanceof android.app.Activity) {
				return (Activity) context;
			}
			return getActivity(((ContextWrapper) context).getBaseContext());
		}
		return null;
	}
}
