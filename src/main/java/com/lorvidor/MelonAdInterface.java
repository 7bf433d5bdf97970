/*
 * Keeps the ad lifecycle hooks callable while every one of them does nothing.
 */
package com.lorvidor;

public class MelonAdInterface {
	// this channel shows no ads
	public static void init()
	{
	}

	public static void onResume()
	{
	}

	public static void onPause()
	{
	}
}
