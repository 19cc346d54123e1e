/*
 * Runs as a full-screen splash screen in front of the 3-D player. On its first resume it checks
 * the device and the scene API versions of the config, copies the bundled native player assets
 * into app storage on a background task, then starts the player activity with the same config. A
 * version file next to the copied files lets later launches skip the copy when it matches the
 * player's version constant. When it resumes after the player has started, it loads a feature
 * named by a broadcast from the 3-D process, or returns to the config's previous feature, or
 * finishes. Its finish relaunches the app when it is the task root.
 */
package com.lanmerix.panic3dkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.config.Standard3DConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Scanner;

import org.json.JSONObject;

public class P3DKStandardStartupActivity extends AppCompatActivity
{
	protected ProgressBar progressBar;
	protected ViewGroup rootView;
	/**
	 * Set just before the player intent is sent; onResume uses it to tell the first resume, which
	 * runs setup, from a return from the player.
	 */
	private boolean hasStartedFeature = false;
	/**
	 * Read from the launching intent and passed unchanged to the started activity; setupActivity
	 * reads its scene tokens, and onResume casts it when it is a VFFeature.
	 */
	protected Standard3DConfig configObject;
	public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// If the extra is absent this is null; the scene loop in setupActivity then throws inside
		// its outer catch, and the scenes count as supported.
		configObject =  getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);

		// Forwarded unchanged to the player activity under the same extra name.
		isPreview = getIntent().getBooleanExtra("isPreview", false);
		Log.d("ispreview", "3dk mit preview intent: "+isPreview);

		setContentView(R.layout.activity_standard_startup);

		this.progressBar = (ProgressBar) findViewById( R.id.progressBar );
		DrawableCompat.setTint(this.progressBar.getIndeterminateDrawable(), Color.BLACK);

		this.rootView = (ViewGroup) findViewById( R.id.rootView );

		// Hiding the support action bar is best effort; an IllegalStateException from it is
		// ignored so that startup continues.
		try {
			if (getSupportActionBar() != null)
				getSupportActionBar().hide();
		} catch (IllegalStateException e) {
			// ignored
		}

		// Fills the whole window, and touches outside the window do not finish the activity.
		getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		setFinishOnTouchOutside( false );


		// Registered here and unregistered in onDestroy; both calls must stay paired. The receiver
		// only stores the intent, and onResume acts on it. The sender is this app's 3-D process, so
		// from API 33 it is registered as not exported (required when targeting API 34).
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) registerReceiver(start3DFrom3DActionReceiver, start3DFrom3DActionIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		else registerReceiver(start3DFrom3DActionReceiver, start3DFrom3DActionIntentFilter);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        P3DKApi.configParam("p3d.camera.tap.sensitivity", 2.5f);
	}

	private boolean isPreview;

	/**
	 * Empty override, so orientation requests on this activity are ignored.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {}

	@Override
	protected void onDestroy() {
		unregisterReceiver(start3DFrom3DActionReceiver);
		super.onDestroy();
	}

	/**
	 * Back is ignored, so the user cannot leave the splash screen while the copy or the player
	 * start is pending.
	 */
	@Override
	public void onBackPressed() {}

	/**
	 * Holds the last intent received from the 3-D process. It is null until one arrives and is
	 * never cleared, so every later resume still sees it.
	 */
	private Intent broadCastData = null;
	private BroadcastReceiver start3DFrom3DActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			broadCastData = intent;
		}
	};
	private IntentFilter start3DFrom3DActionIntentFilter = new IntentFilter("com.lanmerix.open3DFeatureFrom3D");


	@Override
	protected void onResume() {
		super.onResume();

		long time_alive;
		time_alive = processAliveSince();
		System.out.println("time_alive: " + time_alive);

		// A resume within 3000 ms of process start finishes the activity instead of running setup;
		// the finish is posted, so it runs after onResume returns.
		if (time_alive < 3000) {
			new Handler().post(new Runnable()
			{
				public void run()
				{
					finish();
				}
			});
		} else if (!hasStartedFeature) {
			// First resume: check support, then copy and start the player; hasStartedFeature
			// becomes true only when the player intent is sent.
			setupActivity();
		} else if (broadCastData != null) {
			// Back from the player after a broadcast: the target token and previous feature name
			// the feature to load. On success the activity finishes once loading has been started;
			// otherwise it shows a toast and finishes.
			String targetToken = broadCastData.getStringExtra("target_token");
			String previousFeature = broadCastData.getStringExtra("previous_feature");
			System.out.println("Previous Feature: " + previousFeature);
			if (VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(this), targetToken, previousFeature, this)) {

				new Handler().post(new Runnable() {
					public void run() {
						finish();
					}
				});
			} else {
				Toast.makeText(this, "Eintrag nicht verlinkt!", Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			//Try to return to previous feature via previousFeatureToken
			try {
				// Without a broadcast, a config that is a VFFeature with a previous feature token
				// tries to load that feature again; any throwable on this path only finishes the
				// activity.
				if (configObject instanceof VFFeature && ((VFFeature) configObject).getPreviousFeatureToken() != null) {
					String previousFeature = ((VFFeature) configObject).getPreviousFeatureToken();
					if (VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(this), previousFeature, this)) {
						new Handler().post(new Runnable() {
							public void run() {
								finish();
							}
						});
						// Returns so that the trailing posted finish below is not queued a second
						// time.
						return;
					}
					else
					{
						Toast.makeText(this, "Eintrag nicht verlinkt!", Toast.LENGTH_SHORT).show();
					}
				}
			}
			catch(Throwable e)
			{
				new Handler().post(new Runnable()
				{
					public void run()
					{
						finish();
					}
				});
				return;
			}
			// Reached when no previous feature was loaded, including after a failed load and its
			// toast.
			new Handler().post(new Runnable()
			{
				public void run()
				{
					finish();
				}
			});
		}

	}

	/**
	 * Subclasses override this to start a different player activity; the default is
	 * P3DKStandardActivity.
	 */
	protected Class getActivityToStartClass()
	{
		return P3DKStandardActivity.class;
	}

	/**
	 * Kept so onPause can cancel it; cancel(true) makes isCancelled true and may interrupt the
	 * worker thread.
	 */
	private AsyncTask<Void,Void,Void> copyPlayerTask = null;
	protected void copyNativePlayerToSDCard()
	{
		copyPlayerTask = new AsyncTask<Void, Void, Void>() {

			// Set when the copy is cancelled or fails, so that onPostExecute does not start the
			// player.
			boolean dontStart = false;

			@Override
			protected Void doInBackground(Void... voids) {
				// Player files live in panic3d/ under the app's private files dir, and the assets
				// are copied to panic3d/bin.
				File nativePlayer_files = new File( getFilesDir().getAbsolutePath() + "/panic3d" );

				if ( nativePlayer_files.exists() ) {

					// The stored version text is joined line by line and compared with
					// PlayerInfo.P3D_PLAYERVERSION, read by reflection. If the text contains it
					// (file text 42, constant 42), the copy is skipped and onPostExecute starts
					// the player at once.
					File versionFile = new File(nativePlayer_files.getAbsolutePath() + "/p3dversion");
					if (versionFile.exists()) {
						try {
							Scanner scanner = new Scanner(versionFile);
							String text = "";
							while(scanner.hasNextLine())
								text = text + scanner.nextLine();
							scanner.close();

							String version = text;

							Class playerInfo = Class.forName("com.lanmerix.p3dplayer.PlayerInfo");
							int info = (int)playerInfo.getDeclaredField("P3D_PLAYERVERSION").get(null);

							if(version.contains(info+""))
							{
								return null;
							}
						} catch (FileNotFoundException | ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
							// Errors reading the version are sent to Bugsnag by reflection, and
							// only when that class can be loaded; in every case the old files are
							// then deleted and copied again.
							final Exception finalException = e;
							try {
								Class bugsnag = Class.forName("com.bugsnag.android.Bugsnag");
								Method notify = bugsnag.getMethod("notify",Throwable.class);
								notify.invoke(null,new Exception(){
									@Override
									public String getMessage() {
										return "Error copying p3dplayer!\n"+finalException.getMessage();
									}
								});
							} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e1) {
								e.printStackTrace();
							}
						}
					}

					// Reached when the version file is missing or does not match; the whole
					// panic3d directory is removed before the fresh copy.
					deleteRecursive( nativePlayer_files );
				}

				try {
					// Copies the bin asset tree recursively. The copy does not check for
					// cancellation, so isCancelled is checked only after it has finished.
					copyDirOrfileFromAssetManager( "bin", getFilesDir().getAbsolutePath() + "/panic3d/bin", P3DKStandardStartupActivity.this );

					if( isCancelled() )
					{
						// Marks this run as not starting the player and reports the cancel; the
						// version file below is still written.
						dontStart = true;
						try {
							Class bugsnag = Class.forName("com.bugsnag.android.Bugsnag");
							Method notify = bugsnag.getMethod("notify",Throwable.class);
							notify.invoke(null,new Exception(){
								@Override
								public String getMessage() {
									return "P3DPlayer copying player was cancelled!";
								}
							});
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}

					// Records the player version so the next launch can skip the copy;
					// playerVersion gives an empty string when PlayerInfo cannot be read.
					PrintWriter writer = new PrintWriter(nativePlayer_files.getAbsolutePath() + "/p3dversion", "UTF-8");
					writer.println(playerVersion());
					writer.close();
				} catch ( final IOException e ) {
					e.printStackTrace();
					// On an I/O failure, the Bugsnag report and the finish of this activity run on
					// the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								Class bugsnag = Class.forName("com.bugsnag.android.Bugsnag");
								Method notify = bugsnag.getMethod("notify",Throwable.class);
								notify.invoke(null,new Exception(){
									@Override
									public String getMessage() {
										return "Error copying p3dplayer!\n"+e.getMessage();
									}
								});
							} catch (ClassNotFoundException e1) {
								e1.printStackTrace();
							} catch (NoSuchMethodException e1) {
								e1.printStackTrace();
							} catch (IllegalAccessException e1) {
								e1.printStackTrace();
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
							}
							dontStart = true;
							finish();
						}
					});
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if( dontStart == true )
					return;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ActivityOptionsCompat transitionOptions =
								ActivityOptionsCompat.makeCustomAnimation( P3DKStandardStartupActivity.this, android.R.anim.fade_in, android.R.anim.fade_out);
						Intent myIntent = new Intent( P3DKStandardStartupActivity.this, getActivityToStartClass() );
						myIntent.putExtra( CONFIG_OBJECT_EXTRA, configObject );

						myIntent = setIntentParams(myIntent);

						myIntent.putExtra("isPreview", isPreview);
						// Set before startActivity so that the next onResume, on return from the
						// player, takes the return path and does not run setup again.
						hasStartedFeature= true;
						startActivity( myIntent, transitionOptions.toBundle() );
					}
				});

			}
		};
		copyPlayerTask.execute();
	}

	/**
	 * Hook for subclasses to add extras to the player intent before isPreview is put; the default
	 * returns it unchanged.
	 */
	protected Intent setIntentParams(Intent intent) {
		return intent;
	}

	public void setupActivity() {
		Drawable progressBarDrawable = progressBar.getIndeterminateDrawable();
		// Tints the spinner black again with a multiply color filter.
		progressBarDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

		int i;
		boolean panic3dKitSupported = true;
		try {
			// Each scene's meta content must have an api_version of 3214 or lower; the first scene
			// above it, such as 3215, marks the kit unsupported. A scene whose JSON lacks the key
			// or fails to read is skipped.
			for (i = 0; i < configObject.getSceneTokens().length; i++) {
				JSONObject sceneMetaContentJSON = configObject.getMetaContentJSON(configObject.getSceneTokens()[i]);

                try {
                    if (sceneMetaContentJSON.getInt("api_version") > 3214) {
                        panic3dKitSupported = false;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		} catch(Exception e) { }

		// A disabled device type is checked before the scene result. Both failure cases show a
		// non-cancelable dialog whose OK button finishes the activity; only the remaining case
		// starts the copy.
		if (P3DKManager.getDeviceType().equals("disabled")) {
            AlertDialog.Builder build = new AlertDialog.Builder(this)
                    .setMessage(R.string.panic3dkit_device_incompatible)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        finish();
                    });
            build.setCancelable(false);
            build.create().show();
        } else if (!panic3dKitSupported) {
            AlertDialog.Builder build = new AlertDialog.Builder(this).setMessage(R.string.panic3dkit_incompatible)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        finish();
                    });
            build.setCancelable(false);
            build.create().show();
        } else {
            copyNativePlayerToSDCard();
        }
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		// Cancelling on pause stops a pending start; the next resume, with hasStartedFeature still
		// false, runs setupActivity again.
		if( copyPlayerTask != null )
		{
			copyPlayerTask.cancel(true);
		}
	}

	/**
	 *
	 * @return Time since process has been started in ms
	 */
	long processAliveSince()
	{
		// Depends on P3DKManager.appStartTime; onResume compares the result with 3000.
		return System.currentTimeMillis() - P3DKManager.appStartTime;
	}

	private static String playerVersion() {
		try {
			// Reads the static version field by reflection; any lookup failure gives an empty
			// string.
			return String.valueOf(Class.forName("com.lanmerix.p3dplayer.PlayerInfo").getDeclaredField("P3D_PLAYERVERSION").get(null));
		} catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
			return "";
		}
	}

	//Helper Func
	private static void deleteRecursive(File fileOrDirectory) {
		// Deletes children first, because File.delete fails on a non-empty directory.
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	/**
	 * Mirrors an asset path into goalPath. Entries for which AssetManager.list returns nothing are
	 * copied as files, and the rest are recursed into, so bin/lib/x becomes goalPath/lib/x.
	 * Returns the target path with a leading slash.
	 */
	protected static String copyDirOrfileFromAssetManager(String inputPath, String goalPath, Context context)
			throws IOException
	{
		String assetPath = inputPath;
		String localPath = goalPath;

		// Makes the target absolute (data/x becomes /data/x) and creates it before any file is
		// written into it.
		localPath = addLeadingSlash(localPath);
		File dir = new File(localPath);
		createDir(dir);

		AssetManager a = context.getApplicationContext().getAssets();
		String[] list = a.list(assetPath);

		for (int i = 0; i < list.length; i++)
		{
			String asPath = addTrailingSlash(assetPath) + list[i];
			String[] inner = a.list(asPath);

			if (inner.length == 0)
			{
				copyAssetFile(asPath, addTrailingSlash(localPath) + list[i], context);
			}
			else
			{
				copyDirOrfileFromAssetManager(asPath, addTrailingSlash(goalPath) + list[i], context);
			}
		}
		return localPath;
	}

	private static void copyAssetFile(String assetPath, String localPath, Context context)
			throws IOException
	{
		InputStream in = context.getApplicationContext().getAssets().open(assetPath);
		try {
			// Streams the data in 1 KB chunks; both streams are closed in finally blocks even when
			// a read or write throws.
			OutputStream out = new FileOutputStream(localPath);
			try {
				byte[] buffer = new byte[1024];

				int read;

				while ((read = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	private static String addTrailingSlash(String path)
	{
		// Appends a slash only when it is missing, so bin becomes bin/ and bin/ stays as it is;
		// path must be non-empty, since charAt throws on an empty string.
		if (path.charAt(path.length() - 1) != '/')
		{
			path = path + "/";
		}

		return path;
	}

	private static String addLeadingSlash(String path)
	{
		if (path.charAt(0) != '/')
		{
			path = "/" + path;
		}

		return path;
	}

	/**
	 * Accepts an existing directory, throws if a plain file is at the path, and otherwise creates
	 * the directory with its parents, checking the result because mkdirs reports failure only
	 * through its return value.
	 */
	private static void createDir(File dir)
			throws IOException
	{
		if (dir.exists())
		{
			if (!dir.isDirectory())
			{
				throw new IOException("Can't create directory, a file is in the way");
			}
		}
		else
		{
			dir.mkdirs();
			if (!dir.isDirectory())
			{
				throw new IOException("Unable to create directory");
			}
		}
	}

	public void finish() {
		// As task root, it starts the app's launch intent in a new, cleared task and calls the
		// real finish 3000 ms later; otherwise it finishes at once.
		if (isTaskRoot()) {
			Intent xintent = getPackageManager().getLaunchIntentForPackage( getPackageName() );
			xintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(xintent);

			new Handler().postDelayed(new Runnable() { @Override public void run() { P3DKStandardStartupActivity.super.finish(); }}, 3000);
			return;
		} else super.finish();
	}
}
