/*
 * Receives the city import outcome: success, failure, or already loaded.
 */
package com.solmera.selviza.resources.daoutils;

public interface DbLoadCallback {

	void onSuccess();
	void onFailure();
	
	void onAlreadyLoaded();
	
}
