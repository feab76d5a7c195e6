/*
 * Clients connect or close the toothbrush link, send and read values by characteristic index, and
 * register callback listeners. updateState, onReceive and notifySendValuesResult carry link state,
 * received data and write results.
 */
package com.sh.android.crystalcontroller.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of SyncBleService. The service is bound in-process, so the Stub hands the
 * binder itself back as the interface.
 */
public interface ISyncService extends IInterface {

	void updateState(int state, String bleName) throws RemoteException;

	boolean sendValues(byte[] values, int characterIndex) throws RemoteException;

	void onReceive(byte[] data, int type) throws RemoteException;

	int getConnectionState() throws RemoteException;

	void connect() throws RemoteException;

	void close() throws RemoteException;

	void addCallback(callback cb) throws RemoteException;

	void removeCallback(callback cb) throws RemoteException;

	void notifySendValuesResult(boolean success) throws RemoteException;

	boolean readvlues(int characterIndex) throws RemoteException;

	abstract class Stub extends Binder implements ISyncService {
		private static final String DESCRIPTOR = "com.sh.android.crystalcontroller.services.ISyncService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder or for one without a local interface under DESCRIPTOR,
		 * since remote binders have no proxy.
		 */
		public static ISyncService asInterface(IBinder obj) {
			return obj == null ? null : (ISyncService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
