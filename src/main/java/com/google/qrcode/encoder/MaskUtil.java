package com.google.qrcode.encoder;

/**
 * Penalty scoring for a matrix: each function returns a higher number for more long runs, 2x2
 * blocks, finder-like patterns or imbalance between 1 and other values.
 */
final class MaskUtil {

  // Penalty weights
  private static final int PENALTY_RUN = 3;
  private static final int PENALTY_BLOCK = 3;
  private static final int PENALTY_FINDER = 40;
  private static final int PENALTY_BALANCE = 10;

  private MaskUtil() {
    // do nothing
  }
  
  /**
   * Return the run penalty summed over all rows and all columns.
   * @param matrix source byte matrix
   * @return run penalty
   */
  static int calculateMaskPenalty(ByteMatrix matrix) {
    return calculateRunPenalty(matrix, true) + calculateRunPenalty(matrix, false);
  }
  
  /**     
   * Helper function for calculateMaskPenalty. Every run of five or more consecutive
   * modules of the same value costs {@link #PENALTY_RUN}, plus one for every module
   * past the fifth.
   * @param matrix The matrix to check.
   * @param horizontal true to scan the rows, false to scan the columns.
   * @return Run penalty.
   */
  private static int calculateRunPenalty(final ByteMatrix matrix, boolean horizontal) {
	int penalties = 0;
	// Swapping rows and cols lets one loop scan both directions; the array stays indexed
	// [row][col], so columns read array[x][y].
	int rows = horizontal ? matrix.getHeight() : matrix.getWidth();
	int cols = horizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] array = matrix.getBytes();
    
    for (int y = 0; y < rows; y++) {
      // If the first module holds -1 it matches px, but state still goes from 0 to 1, the same as
      // starting a new run.
      int px = -1, state = 0;
      for (int x = 0; x < cols; x++) {
        // determine pixel at current (x, y)
        final int pixel = horizontal ? array[y][x] : array[x][y];
        
        // extend the current run
        if (pixel == px) {
          state++;
        } else {
          // add the finished run to the penalty
          if (state >= 5)
            penalties += (PENALTY_RUN + (state - 5));
          
          // start a new run
          state = 1;
          px = pixel;
        }
      }
      
      // add the last run of the line to the penalty
      if (state >= 5)
        penalties += (PENALTY_RUN + (state - 5));
    }
    return penalties;
  }

  /**
   * Return whether the mask pattern "maskPattern" applies at "x" and "y".
   * @param maskPattern mask pattern number (0-7)
   * @param x mask x-coordinate
   * @param y mask y-coordinate
   * @return true if the mask condition holds at (x, y)
   */
  static boolean isMaskPatternMatch(int maskPattern, int x, int y) {
    switch (maskPattern) {
    case 0: return ((y + x) & 0x1) == 0;
    case 1: return (y & 0x1) == 0;
    case 2: return x % 3 == 0;
    case 3: return (y + x) % 3 == 0;
    // y / 2 and x / 3 are integer divisions, so this pattern alternates in tiles 2 rows high and 3
    // columns wide.
    case 4: return ((y / 2 + (x / 3)) & 0x1) == 0;
    case 5: return (((y * x) % 3) + ((y * x) & 0x1)) == 0;
    case 6: return ((((y * x) % 3) + ((y * x) & 0x1)) & 0x1) == 0;
    case 7: return ((((y * x) % 3) + ((y + x) & 0x1)) & 0x1) == 0;
        
    default: throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
  }

  /**
   * Helper function for the finder penalty. Checks a part of a row.
   * @param range The row.
   * @param from Start index (inclusive), clipped to 0.
   * @param to End index (exclusive), clipped to the row length.
   * @return true if no entry in the range is 1.
   */
  private static boolean isRangeClear(final byte[] range, final int from, final int to) {
	// Clipping can leave an empty range, which counts as clear; a pattern starting at x 0 always
	// passes the left check.
	int max = to < range.length ? to : range.length;
    int min = from > 0 ? from : 0;
    for(int j = min; j < max; j++) {
      if(range[j] == 1) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Helper function for the finder penalty. Checks a part of a column.
   * @param rows The matrix rows.
   * @param column The column to check.
   * @param from Start row (inclusive), clipped to 0.
   * @param to End row (exclusive), clipped to the number of rows.
   * @return true if no entry in the range is 1.
   */
  private static boolean isColumnRangeClear(final byte[][] rows, final int column, final int from, final int to) {
    // Only the row range is clipped; column must already be a valid column.
    int max = to < rows.length ? to : rows.length;
    int min = from > 0 ? from : 0;
    for(int y = min; y < max; y++) {
      if(rows[y][column] == 1) {
        return false;
      }
    }
    return true;
  }
  
	  /**
	   * Counts the 2x2 blocks of equal value and charges {@link #PENALTY_BLOCK}
	   * for each of them.
	   * @param matrix Source grid for penalty application.
	   * @return Penalty score.
	   */
	  static int calculateBlockPenalty(final ByteMatrix matrix) {
	    byte[][] bytes = matrix.getBytes();
	    final int width = matrix.getWidth(), height = matrix.getHeight();
	    int penalties = 0;
	    
	    // Stopping one short keeps x+1 and y+1 in bounds. Blocks overlap, so a 3x3 area of one
	    // value holds 4 blocks and costs 12.
	    for (int y = 0; y < height - 1; y++) {
	      for (int x = 0; x < width - 1; x++) {
	        final byte value = bytes[y][x];
	        if(value == bytes[y][x+1] && 
	            value == bytes[y+1][x] &&
	            value == bytes[y+1][x+1]) {
	          penalties+=PENALTY_BLOCK;
	        }
	      }
	    }
	    
	    return penalties;
	  }
	  
	  /**
	   * Counts each 1:0:1:1:1:0:1 pattern in a row or column that has four
	   * modules without a 1 before or after it (clipped at the edges) and
	   * charges {@link #PENALTY_FINDER} for each of them.
	   * @param matrix Source byte grid.
	   * @return Penalty score.
	   */
	  static int calculateFinderPenalty(final ByteMatrix matrix) {
	    byte[][] bytes = matrix.getBytes();
	    final int width = matrix.getWidth(), height = matrix.getHeight();
	    int penalties = 0;
	    
	    for (int y = 0; y < height; y++) {
	      for (int x = 0; x < width; x++) {
	        final byte[] row = bytes[y];
	        // horizontal pattern
	        if(x+6 < width        && 
	           row[x]   == 1     && 
	           row[x+1] == 0     && 
	           row[x+2] == 1     && 
	           row[x+3] == 1     && 
	           row[x+4] == 1     &&
	           row[x+5] == 0     &&
	           row[x+6] == 1     ) {
	          // Either clear side is enough, and a pattern clear on both sides still counts once.
	          if(isRangeClear(row, x-4, x) ||
	             isRangeClear(row, x+7, x+11)) {
	            penalties++;
	          }
	        }
	        // vertical pattern
	        if(y+6 < height          && 
	           bytes[y][x] == 1      && 
	           bytes[y+1][x] == 0    && 
	           bytes[y+2][x] == 1    && 
	           bytes[y+3][x] == 1    && 
	           bytes[y+4][x] == 1    &&
	           bytes[y+5][x] == 0    &&
	           bytes[y+6][x] == 1    ) {
	          if(isColumnRangeClear(bytes, x, y-4, y) ||
	             isColumnRangeClear(bytes, x, y+7, y+11)) {
	            penalties++;
	          }
	        }
	      }
	    }
	    
	    // Each match costs 40; two matches give 80.
	    return penalties * PENALTY_FINDER;
	  }
	  

		  /**
		   * Helper function for calculateMaskPenalty. Calculate the penalty
		   * for an imbalance between modules that are 1 and all others.
		   * @param matrix Source matrix.
		   * @return Penalty value.
		   */
		  static int calculateBalancePenalty(ByteMatrix matrix) {
		    byte[][] bytes = matrix.getBytes();
		    final int width = matrix.getWidth(), height = matrix.getHeight();
		    int count = 0;
		    
		    for(int y = 0; y < height; y++) {
		      byte[] row = bytes[y];
		      for(int x = 0; x < width; x++) {
		        // Only the value 1 is counted; every other value falls on the other side of the
		        // balance.
		        if(row[x] == 1) {
		          count++;
		        }
		      }
		    }
		    
		    int total = matrix.getHeight() * matrix.getWidth();
		    
		    // Integer division truncates: 441 modules with 300 ones gives |600 - 441| * 10 / 441 =
		    // 3, times 10 = 30. A matrix with no modules divides by zero and throws
		    // ArithmeticException.
		    return Math.abs((count << 1) - total) * 10 / total * PENALTY_BALANCE;
		  }
}
