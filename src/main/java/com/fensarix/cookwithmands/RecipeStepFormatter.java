/*
 * Prepares recipe step data for display: replaces the timer markers in the instructions with tags
 * the caller supplies and chooses a timer length in seconds.
 */
package com.fensarix.cookwithmands;

import com.fensarix.cookwithmands.db.RecipeStep;

public class RecipeStepFormatter {
	
	public static String formattedInstructions(RecipeStep recipeStep, String openTimerTag, String closeTimerTag){ 
		String formattedInstructions = recipeStep.getInstructions().replace("<timer>", openTimerTag);
		formattedInstructions = formattedInstructions.replace("</timer>", closeTimerTag);
		
		return formattedInstructions;
	}
	
	public static int seconds(RecipeStep step){
		// The lower bound is used if it is nonzero, else the upper bound, else 0; e.g. bounds 0
		// and 90 give 90.
		return (step.getTimerSecondsLowerBound() != 0) ? step.getTimerSecondsLowerBound() : (step.getTimerSecondsUpperBound() != 0) ? step.getTimerSecondsUpperBound() : 0;
	}
}
