/*
 * Checks the four mask penalty rules and the eight mask patterns on small matrices built from
 * digit strings. Each result is compared with a score worked out by hand.
 */
package com.google.qrcode.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MaskUtilTest {

  /**
   * Each string is one row, and each character's digit becomes a cell value. The width is taken
   * from the first row, so every row must have that length.
   */
  private static ByteMatrix matrix(String... rows) {
    ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
    for (int y = 0; y < rows.length; y++) {
      for (int x = 0; x < rows[y].length(); x++) {
        matrix.set(x, y, rows[y].charAt(x) - '0');
      }
    }
    return matrix;
  }

  @Test
  public void runPenaltyCountsRowsAndColumns() {
    // A run of five scores 3 whether it lies in a row or a column, and a run of four scores
    // nothing.
    assertEquals(3, MaskUtil.calculateMaskPenalty(matrix("11111")));
    assertEquals(3, MaskUtil.calculateMaskPenalty(matrix("1", "1", "1", "1", "1")));
    assertEquals(0, MaskUtil.calculateMaskPenalty(matrix("11110")));
    // a run of seven costs 3 + 2; the run that ends the row counts too
    assertEquals(5 + 3, MaskUtil.calculateMaskPenalty(matrix("000000011111")));
  }

  @Test
  public void blockPenaltyCountsEachOverlappingBlock() {
    // A solid 3x3 square holds four overlapping 2x2 blocks at 3 each, giving 12.
    assertEquals(12, MaskUtil.calculateBlockPenalty(matrix("111", "111", "111")));
    // Only the top-left 2x2 block is all one colour, so a single block scores 3.
    assertEquals(3, MaskUtil.calculateBlockPenalty(matrix("001", "000", "110")));
    assertEquals(0, MaskUtil.calculateBlockPenalty(matrix("10", "01")));
  }

  @Test
  public void finderPenaltyNeedsAClearSide() {
    // The 1011101 pattern with four zeros before it scores 40.
    assertEquals(40, MaskUtil.calculateFinderPenalty(matrix("00001011101")));
    // Here the pattern starts at the top edge with only one zero below it, and it still scores 40.
    assertEquals(40, MaskUtil.calculateFinderPenalty(matrix("1", "0", "1", "1", "1", "0", "1", "0")));
    // The pattern is walled in by ones on both sides, so it scores nothing.
    assertEquals(0, MaskUtil.calculateFinderPenalty(matrix("111110111011111")));
  }

  @Test
  public void balancePenaltyGrowsWithTheImbalance() {
    assertEquals(0, MaskUtil.calculateBalancePenalty(matrix("10", "01")));
    // With all four cells dark, |2*4 - 4| * 10 / 4 gives 10 steps of 10 each, so 100.
    assertEquals(100, MaskUtil.calculateBalancePenalty(matrix("11", "11")));
    // 3 of 7: 1 * 10 / 7 truncates to 1
    assertEquals(10, MaskUtil.calculateBalancePenalty(matrix("1110000")));
  }

  @Test
  public void maskPatternsCoverTheirCells() {
    // Each entry is three rows of six cells joined by slashes, with 1 where the pattern covers (x,
    // y).
    String[] expected = {
        "101010/010101/101010", "111111/000000/111111", "100100/100100/100100", "100100/001001/010010",
        "111000/111000/000111", "111111/100000/100100", "111111/111000/110110", "101010/000111/100011",
    };
    for (int pattern = 0; pattern < 8; pattern++) {
      StringBuilder cells = new StringBuilder();
      for (int y = 0; y < 3; y++) {
        for (int x = 0; x < 6; x++) {
          cells.append(MaskUtil.isMaskPatternMatch(pattern, x, y) ? '1' : '0');
        }
        cells.append(y < 2 ? "/" : "");
      }
      assertEquals("pattern " + pattern, expected[pattern], cells.toString());
    }
    // Patterns run from 0 to 7, so 8 is rejected.
    assertThrows(IllegalArgumentException.class, () -> MaskUtil.isMaskPatternMatch(8, 0, 0));
  }
}
