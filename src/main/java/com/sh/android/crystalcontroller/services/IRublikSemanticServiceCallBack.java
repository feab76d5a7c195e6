/*
 * Callback contract the voice service calls with Unity 3D state updates, camera triggers and
 * voice-number and voice-content results; it declares no Stub.
 */
package com.sh.android.crystalcontroller.services;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener that RublikSemanticService fans its output out to.
 */
public interface IRublikSemanticServiceCallBack extends IInterface {

	void updateUnity3d(int state, String body) throws RemoteException;

	void autoCamera(int teleconnection) throws RemoteException;

	void voiceBack(int voiceNumber) throws RemoteException;

	void voiceContentBack(String voiceContent) throws RemoteException;
}
