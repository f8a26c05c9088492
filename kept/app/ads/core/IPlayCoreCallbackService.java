/*
 * Binder interface with five remote calls: deliver an Intent, attach an IWrapper callback, pass
 * permission request results with a callback, report destruction, and request an action naming a
 * calling and a target package. Each call may throw RemoteException.
 */
package app.ads.core;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import wrapper.IWrapper;

public interface IPlayCoreCallbackService extends IInterface {
    void notifyIntent(Intent intent) throws RemoteException;

    void attachCallback(IWrapper callback) throws RemoteException;

    void onPermissionsResult(String[] requiredPermissions, int[] permissionGrantResult, IWrapper callback) throws RemoteException;

    void notifyDestroyed() throws RemoteException;

    void requestAction(IWrapper mediator, String callingPackage, String targetPackage) throws RemoteException;
}
