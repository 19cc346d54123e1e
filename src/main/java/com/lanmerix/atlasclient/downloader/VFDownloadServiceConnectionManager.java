package com.lanmerix.atlasclient.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * This class manages the connection to the VFDownloadService. The activities or fragments that manage
 * or check the status of an ongoing download should use this class in order to register themselves
 * as listener of the VFDownloadService. This manager will guarantee that the activity or fragment
 * will be noticed about ongoing information of running downloads.
 */
public class VFDownloadServiceConnectionManager {

    /* vfDownloadService where connection is bound to */
    private VFDownloadService vfDownloadService;
    /* indicator to check if connection was already bound*/
    private boolean mBound = false;
    /* Context used to bind service */
    private Context context;

    /* current download listener */
    private VFDownloadService.DownloadListener downloadListener;
    /* ServiceConnection listener. Interface to be notified about service connects or disconnects */
    private ServiceConnectionCallbacks connectionCallbacks;

    /**
     * The cast only holds for the service's in-process LocalBinder. onBind runs before the
     * listener is registered with the service.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            VFDownloadService.LocalBinder binder = (VFDownloadService.LocalBinder) service;
            vfDownloadService = binder.getService();
            mBound = true;
            connectionCallbacks.onBind();
            vfDownloadService.registerDownloadListener(downloadListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this only when the connection is lost unexpectedly, not after
            // unbindService. So onStop does not trigger onUnBind.
            mBound = false;
            if (vfDownloadService != null)
                vfDownloadService.unregisterDownloadListener(downloadListener);
            vfDownloadService = null;
            connectionCallbacks.onUnBind();
        }
    };

    /**
     * Standard constructor.
     * @param context context activity that uses the service.
     * @param connectionCallbacks callback interface for ServiceConnection.
     *                            This interface has to be used by the listening class.
     * @param downloadListener download listener of the listening activity or fragment.
     */
    public VFDownloadServiceConnectionManager(Context context, ServiceConnectionCallbacks connectionCallbacks, VFDownloadService.DownloadListener downloadListener) {

        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.downloadListener = downloadListener;
    }

    /**
     * Updates the context the service relates to. The context is only replaced while the
     * service is not bound.
     * @param context Context calling activity or fragment
     */
    public void updateContext(Context context) {
        // only replace the context while the service is not bound
        if (!mBound)
            this.context = context;
    }

    public VFDownloadService getService() {
        return vfDownloadService;
    }

    public VFDownloadService.DownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    /**
     * Binds the download service.
     */
    public void bindService() {
        // BIND_AUTO_CREATE creates the service if it is not running. Binding completes
        // asynchronously; mBound is set once the bind is requested, so onStop can unbind it.
        Intent mIntent = new Intent(context, VFDownloadService.class);
        context.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
        mBound = true;
    }

    /**
     * Standard life cycle method to bind service. The service is only bound if it is
     * already running.
     */
    public void onStart() {

        // Unlike bindService(), this does not start a stopped service; it only reattaches to one
        // already running.
        if (VFDownloadService.isServiceRunning) {
            Intent mIntent = new Intent(context, VFDownloadService.class);
            context.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
            mBound = true;
        }
    }

    /**
     * Standard life cycle method to unbind service and stop providing information
     * to the bound callbacks.
     */
    public void onStop() {
        // The listener is removed before unbinding, so no callbacks reach a stopped activity or
        // fragment.
        if (vfDownloadService != null)
            vfDownloadService.unregisterDownloadListener(this.downloadListener);
        if (mBound) {
            context.unbindService(mConnection);
            mBound = false;
        }
    }

    /**
     * Callback interface that should be used by class that requires service connection. The interface
     * is used to provide a possibility to add information or set up activity based on if the service
     * can be bound or not.
     */
    public interface ServiceConnectionCallbacks {
        void onBind();
        void onUnBind();
    }

}
