/*
 * Binder contract for driving the voice service: clients register callbacks under a key, start,
 * stop or feed speech and text understanding, have answers spoken, and trigger calls, SMS and
 * batched actions.
 */
package com.sh.android.crystalcontroller.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of RublikSemanticService, bound in-process by the voice screens.
 */
public interface IRublikSemanticService extends IInterface {

	void addCallBack(String key, IRublikSemanticServiceCallBack callBack) throws RemoteException;

	void removeCallBack(String key) throws RemoteException;

	void stopAudio() throws RemoteException;

	void startUnderstander() throws RemoteException;

	void unity3dVoiceSpeak(String answer, int type) throws RemoteException;

	void callTelephone(String name) throws RemoteException;

	void sendMessage(String phone, String message) throws RemoteException;

	void batchedAction(int actionType, String params) throws RemoteException;

	void startUnderstanderOnPress() throws RemoteException;

	void clickVoice() throws RemoteException;

	void startTextUnderstander(String text) throws RemoteException;

	void stopTts() throws RemoteException;

	void stopSpeechUnderstander() throws RemoteException;

	abstract class Stub extends Binder implements IRublikSemanticService {
		/**
		 * The same DESCRIPTOR is used by attachInterface and queryLocalInterface, and the cast in
		 * asInterface relies on the attached owner being this Stub.
		 */
		private static final String DESCRIPTOR = "com.sh.android.crystalcontroller.services.IRublikSemanticService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder; otherwise returns the locally attached Stub, or null for
		 * a binder from another process, because no proxy exists.
		 */
		public static IRublikSemanticService asInterface(IBinder obj) {
			return obj == null ? null : (IRublikSemanticService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
