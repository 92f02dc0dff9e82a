package com.google.qrcode.encoder;

/**
 * Example: builds a small matrix, prints it, its four mask penalties and the cells that mask
 * pattern 0 covers.
 */
public final class MaskExample {

  private MaskExample() {
  }

  public static void main(String[] args) {
    // A finder-like row over a block of ones and a row of zeros.
    String[] rows = {
        "1011101000",
        "1111100000",
        "1111100000",
        "0000000000",
    };
    // ByteMatrix takes width then height, so the first row's length sets the width; every row must
    // be as long as the first.
    ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
    for (int y = 0; y < rows.length; y++) {
      for (int x = 0; x < rows[y].length(); x++) {
        // Subtracting '0' turns the characters '0' and '1' into the cell values 0 and 1.
        matrix.set(x, y, rows[y].charAt(x) - '0');
      }
    }
    System.out.print(matrix);
    // calculateMaskPenalty is the penalty for runs of one colour in rows and columns, hence the
    // label.
    System.out.println("run penalty:     " + MaskUtil.calculateMaskPenalty(matrix));
    System.out.println("block penalty:   " + MaskUtil.calculateBlockPenalty(matrix));
    System.out.println("finder penalty:  " + MaskUtil.calculateFinderPenalty(matrix));
    System.out.println("balance penalty: " + MaskUtil.calculateBalancePenalty(matrix));

    int maskPattern = 0;
    ByteMatrix mask = new ByteMatrix(matrix.getWidth(), matrix.getHeight());
    for (int y = 0; y < mask.getHeight(); y++) {
      for (int x = 0; x < mask.getWidth(); x++) {
        // True marks a cell that the pattern covers.
        mask.set(x, y, MaskUtil.isMaskPatternMatch(maskPattern, x, y));
      }
    }
    System.out.println("cells of mask pattern " + maskPattern + ":");
    System.out.print(mask);
  }
}
