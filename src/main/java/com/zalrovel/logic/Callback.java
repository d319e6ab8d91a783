/*
 * Callback taking any number of untyped arguments; each caller and implementation must agree on
 * them.
 */
package com.zalrovel.logic;

public interface Callback {
	void call(Object... args);
}
