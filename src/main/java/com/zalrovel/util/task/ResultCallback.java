/*
 * One-method callback that receives a reported state together with its caller's code.
 */
package com.zalrovel.util.task;

/** Told the server state ("success" or "fail") of a check, with the code its caller gave. */
public interface ResultCallback {
	void onResult(String state, int resultCode);
}
