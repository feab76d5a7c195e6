/*
 * Listener contract for toothbrush link events: state changes with the device name, incoming data
 * tagged by a type index, and a write's result.
 */
package com.sh.android.crystalcontroller.services;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener that ISyncService reports the toothbrush link to.
 */
public interface callback extends IInterface {

	void onUpdateState(int state, String bleName) throws RemoteException;

	void onReceiveData(byte[] data, int typeIndex) throws RemoteException;

	void syncSendValuesResult(boolean result) throws RemoteException;
}
