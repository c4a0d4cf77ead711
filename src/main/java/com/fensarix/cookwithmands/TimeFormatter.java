/*
 * Turns durations into short text such as "1h 2m 5s" and leaves out parts that are zero.
 */
package com.fensarix.cookwithmands;

public class TimeFormatter {
	
	/**
	 * E.g. 3725 s: 1 hour leaves 125, 2 minutes leave 5, giving "1h 2m 5s"; 0 gives an empty
	 * string.
	 */
	public static String formatSeconds(int seconds){
		String text = "";
		int remainingSeconds = seconds;
		
		// Hours
		int secondsPerHour = 60 * 60;
		int hours = remainingSeconds / secondsPerHour;
		if (hours > 0){
			remainingSeconds -= hours * secondsPerHour;
			text += hours + "h ";
		}
		
		// Minutes
		int secondsPerMinute = 60;
		int minutes = remainingSeconds / secondsPerMinute;
		if (minutes > 0){
			remainingSeconds -= minutes * secondsPerMinute;
			text += minutes + "m ";
		}
		
		// Seconds
		if ( remainingSeconds > 0 ){
			text += remainingSeconds + "s";
		}
		
		return text;
	}


	/**
	 * E.g. 135 gives "2h 15m " with a trailing space, and 60 gives "1h ".
	 */
	public static String formatMinutes(int totalMinutes){
		String text = "";
		int remainingMinutes = totalMinutes;

		// Hours
		int minutesPerHour = 60;
		int hours = remainingMinutes / minutesPerHour;
		if (hours > 0){
			remainingMinutes -= hours * minutesPerHour;
			text += hours + "h ";
		}

		// Minutes
		int minutes = remainingMinutes;


		if ( minutes > 0 ){
			text += minutes + "m ";
		}

		return text;
	}

}
