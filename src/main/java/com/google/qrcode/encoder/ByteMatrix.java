package com.google.qrcode.encoder;

/**
 * A class which wraps a 2D array of bytes. The default usage is signed. If you want to use it as a
 * unsigned container, it's up to you to do byteValue & 0xff at each location.
 */
public final class ByteMatrix {
  private final int width;
  private final int height;
  private final byte[][] bytes;

  public ByteMatrix(int width, int height) {
    // Storage is row-major: get and set take x first but index bytes[y][x].
    bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  /**
   * Get the byte value for the selected pixel
   * @param x - x coordinate
   * @param y - y coordinate
   * @return byte value of that pixel
   */
  public byte get(int x, int y) {
    return bytes[y][x];
  }

  public int getHeight() {
    return height;
  }

  /**
   * Clear the matrix to the passed in byte value
   * @param value
   */
  public void clear(byte value) {
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        bytes[y][x] = value;
      }
    }
  }

  public void set(int x, int y, byte value) {
    bytes[y][x] = value;
  }

  public void set(int x, int y, int value) {
    // Only the low 8 bits are kept, so 255 is stored as -1.
    bytes[y][x] = (byte) value;
  }

  public void set(int x, int y, boolean value) {
    bytes[y][x] = (byte) (value ? 1 : 0);
  }

  public int getWidth() {
    return width;
  }

  /**
   * This is the live array, so writes through it change the matrix.
   */
  public byte[][] getBytes() {
    return bytes;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        // Each cell prints as two characters; values other than 0 and 1 print as blanks.
        switch (bytes[y][x]) {
        case 0:
          result.append(" 0");
          break;
        case 1:
          result.append(" 1");
          break;
        default:
          result.append("  ");
          break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

}
