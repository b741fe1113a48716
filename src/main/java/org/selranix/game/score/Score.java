/*
 * Holds a score as a list of ints compared and combined position by position, with any missing
 * position read as zero. Arithmetic builds a new Score each time, and comparison runs from the
 * first value to the last, so earlier values outrank later ones.
 */
package org.selranix.game.score;

import java.util.Arrays;

public class Score implements Comparable<Score> {

	/**
	 * new Score() passes an empty varargs array, so NONE holds no values and reads as zero at
	 * every position.
	 */
	public static final Score NONE = new Score();
	
	private final int[] values;
	
	public Score(int ...values){
		this.values = values;
	}
	
	public int[] getValues(){
		// A null array, possible only through an explicit null argument, is treated as empty.
		return values==null?new int[]{}:values;
	}
	
	public int getValue(int i){
		int[] values = getValues();
		// Past the end reads as zero, e.g. for [3], getValue(2) is 0.
		if (values.length <= i){
			return 0;
		}
		return values[i];
	}
	
	public Score plus(Score other){
		if (other == null){
			return new Score(getValues());
		} else {
			// The shorter score is padded with zeros, e.g. [1,2] plus [5] gives [6,2].
			int size = Math.max(getValues().length, other.getValues().length);
			int[] newValues = new int[size]; 
			for (int i = 0 ; i < size ; i++){
				newValues[i] = getValue(i) + other.getValue(i);
			}
			return new Score(newValues);
		}
	}
	
	public Score minus(Score other){
		if (other == null){
			return new Score(getValues());
		} else {
			int size = Math.max(getValues().length, other.getValues().length);
			int[] newValues = new int[size]; 
			for (int i = 0 ; i < size ; i++){
				newValues[i] = getValue(i) - other.getValue(i);
			}
			return new Score(newValues);
		}
	}
	
	public boolean isGreaterThan(Score other){
		return compareTo(other) > 0;
	}
	
	public boolean isLessThan(Score other){
		return compareTo(other) < 0;
	}
	
	public boolean isEqual(Score other){
		return compareTo(other) == 0;
	}

	public double percentOf(Score totalScore) {
		// Only the first value counts; a total of zero gives Infinity or NaN rather than an
		// exception.
		int myScore = getValue(0);
		int otherScore = totalScore.getValue(0);
		return myScore * 1.0 / otherScore;
	}

	@Override
	public int compareTo(Score o) {
		// A null score ranks below every score.
		if (o == null){
			return 1;
		}
		
		// Missing positions count as zero, so [2] equals [2,0], and [1,5] is less than [2].
		int size = Math.max(getValues().length, o.getValues().length);
		for (int i = 0 ; i < size ; i++){
			int myCurrentValue = getValue(i);
			int otherCurrentValue = o.getValue(i);
			if (myCurrentValue != otherCurrentValue){
				return Integer.compare(myCurrentValue, otherCurrentValue);
			}
		}
		
		return 0;
	}
	
	public String toString() {
		return (Arrays.toString(values));
	}

}
