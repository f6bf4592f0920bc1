/*
 * Maps the default JVM locale to a one-byte language code by testing prefixes of Locale.toString()
 * in order and returning the first match; any locale not listed gets 0, the same code as English.
 */
package com.yc.elefit.bleModule.util;

import com.yc.elefit.utils.LogUtil;

import java.util.Locale;

public class LanguageUtil {
	private LanguageUtil(){}
	public static byte getLanguageCode(){
		// Stays 0 when nothing matches, so "zh" with no country, or an unlisted language such as
		// "nl_NL", falls back to the English code.
		byte result = 0;
		Locale locale = Locale.getDefault();
		String stringLocal = locale.toString();
		LogUtil.e("语言:->locale/"+locale.getLanguage());
		LogUtil.e("语言:->stringLocal/"+locale.toString());

		// Prefix tests tolerate script suffixes: "zh_CN_#Hans" still gives 1 and "zh_TW_#Hant"
		// gives 10.
		if(stringLocal.startsWith("zh_CN")){
			result = 1;
		}else if(stringLocal.startsWith("en_")){
			result = 0;
		}else if(stringLocal.startsWith("es_")){
			result = 2;
		}else if(stringLocal.startsWith("pt_")){
			result = 3;
		}else if(stringLocal.startsWith("fr_")){
			result = 4;
		}else if(stringLocal.startsWith("de_")){
			result = 5;
		}else if(stringLocal.startsWith("ja_")){
			result = 6;
		}else if(stringLocal.startsWith("ru_")){
			result = 7;
		}else if(stringLocal.startsWith("pl_")){
			result = 8;
		}else if(stringLocal.startsWith("ko_")){
			result = 9;
		}else if(stringLocal.startsWith("zh_TW")||stringLocal.startsWith("zh_HK")){
			result = 10;
		}else if(stringLocal.startsWith("ar_")){
			result = 11;
		}else if(stringLocal.startsWith("th_")){
			result = 12;
		}else if(stringLocal.startsWith("ms_")){
			result = 13;
		}else if(stringLocal.startsWith("in_")){
			result = 14;
		}else if(stringLocal.startsWith("tl_")){
			result = 15;
		}else if(stringLocal.startsWith("it_")){
			result = 16;
		}

		return result;
	}

}
