/*
 * Static helpers that turn seconds into whole minutes and meters into kilometers with two
 * decimals.
 */
package com.yc.elefit.bleModule.util;

public class DevDataUtils {
	private DevDataUtils(){}

	public static int getMinuteFromSecond(int seconds){
		return seconds / 60;
	}

	/***
	 * 获取公里
	 * ***/
	public static String getKmFromM(int m){
		return String.format("%.2f", 1F * m / 1000);
	}

}
