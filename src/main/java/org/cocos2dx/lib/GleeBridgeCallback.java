/*
 * Carries one result string back to the script call it belongs to.
 */
package org.cocos2dx.lib;

public interface GleeBridgeCallback {
	void callback(String result);
}
