/*
 * The contract for one named action: logic receives the script's data and a callback that answers
 * that call.
 */
package org.cocos2dx.lib;

public interface GleeBridgeAction {
	void logic(String data, GleeBridgeCallback callback);
}
