/*
 * Binds to the data download service inside the ARCore package and forwards pack open, close and
 * deferred-prepare calls to its AIDL interface. The constructor starts the bind, so a refused bind
 * fails construction. onServiceConnected stores the interface and then runs the caller's callback,
 * and onServiceDisconnected clears it again. The forwarding methods use the stored interface
 * directly, so callers should wait for the callback or check isConnected first.
 */
package com.google.ar.core.services.downloads.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.ar.core.services.downloads.aidl.CallerInfo;
import com.google.ar.core.services.downloads.aidl.IDataDownloadService;
import com.google.ar.core.services.downloads.aidl.PrepareRequest;
import com.google.ar.core.services.downloads.aidl.PrepareResponse;
import com.google.ar.core.services.downloads.aidl.SuperpackInfo;

import java.util.List;

/** Connection to the ARCore DataDownload service. */
public class DataDownloadServiceClient implements ServiceConnection {
  static final String AR_CORE_PACKAGE = "com.google.ar.core";
  private static final String DATA_DOWNLOAD_SERVICE_CLASS =
      "com.google.ar.core.services.downloads.DataDownloadService";
  private static final String TAG = "DownloadClient";

  private final Context context;
  private final Runnable connectedCallback;

  /**
   * Null until onServiceConnected runs and null again after onServiceDisconnected; isConnected
   * reports exactly this.
   */
  private IDataDownloadService service;

  public DataDownloadServiceClient(Context context, Runnable connectedCallback) {
    this.context = context;
    this.connectedCallback = connectedCallback;
    bindService();
  }

  public void bindService() {
    Intent intent = new Intent();
    intent.setClassName(AR_CORE_PACKAGE, DATA_DOWNLOAD_SERVICE_CLASS);
    // BIND_AUTO_CREATE starts the service if it is not running; a false return means no connection
    // callback will ever arrive.
    if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
      throw new IllegalStateException("Failed to bind to ARCore data service");
    }
  }

  public void closePacks(CallerInfo caller, List<String> packIds) throws RemoteException {
    service.closePacks(caller, packIds);
  }

  public boolean isConnected() {
    return service != null;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    // asInterface wraps the remote binder in a proxy implementing IDataDownloadService.
    service = IDataDownloadService.Stub.asInterface(binder);
    // The interface is stored before the callback runs, so the callback can call the forwarding
    // methods right away.
    connectedCallback.run();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Only the interface is dropped; the binding stays registered, so the system may later call
    // onServiceConnected again.
    service = null;
  }

  public List<SuperpackInfo> openPacks(CallerInfo caller, List<String> packIds)
      throws RemoteException {
    return service.openPacks(caller, packIds);
  }

  public List<PrepareResponse> prepareDeferred(
      CallerInfo caller, List<PrepareRequest> prepareRequests) throws RemoteException {
    return service.prepareDeferred(caller, prepareRequests);
  }

  public void unbindService() {
    context.unbindService(this);
  }
}
