/*
 * Callbacks through which GameServicesManager reports Play Games connection success, service
 * availability and unrecoverable connection errors.
 */
package com.valvirio.android_googleplay.StarOceanj;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

interface GameServicesListener {

	void	onConnected(Bundle connectionHint);
	
	void	onGooglePlayServicesAvailable();
	void	onError(ConnectionResult errorCode);
	
}
