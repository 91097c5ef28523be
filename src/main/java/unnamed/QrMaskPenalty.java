package unnamed;

/**
 * Applies mask penalty rules to determine the appropriate mask to apply to minimize run-length and
 * promote legibility.
 */
abstract class QrMaskPenalty {

  /**
   * Generate the N1 penalty for adjacent modules, summed over rows and columns.
   * {@link QrMatrix}
   * @return the Rule N1 score
   */
  static int calculatePenalty(QrMatrix matrix) {
    return runLengthPenalty(matrix, true) + runLengthPenalty(matrix, false);
  }

  /**
   * Generate an N1 penalty number for adjacent modules in a row or column depending on the mask
   * matrix. N1 adds 3 points for each group of five or more same-colored modules in a row (or
   * column).
   * {@link QrMatrix}
   * @return the Rule N1 score
   */
  private static int runLengthPenalty(QrMatrix matrix, boolean isHorizontal) {
    int major;
    int minor;

    if (isHorizontal) {
      major = matrix.getHeight();
      minor = matrix.getWidth();
    } else {
      major = matrix.getWidth();
      minor = matrix.getHeight();
    }

    int penalty = 0;
    byte [][] array = matrix.getArray();
    for (int i = 0; i < major; ++i) {
      byte value = -1;
      int lengthCount = 0;

      for (int j = 0; j < minor; ++j) {
        byte aValue = isHorizontal ? array[i][j] : array[j][i];
        if (aValue == value) {
          lengthCount++;
        } else {
          if (lengthCount >= 5) {
            penalty += (lengthCount - 5) + 3;
          }
          value = aValue;
          lengthCount = 1;
        }
      }
      if (lengthCount >= 5) {
        penalty += (lengthCount - 5) + 3;
      }
    }

    return penalty;
  }

  /**
   * Generate an N2 penalty for 2x2 groups of same colored modules in the mask matrix.
   * N2 adds 3 points for each 2x2 block of same-colored modules in the matrix.
   * {@link QrMatrix}
   * @return the Rule N2 score
   */
  static int blockPenalty(QrMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;

    for (int y = 0; y < height - 1; y++) {
      byte[] arrayY = array[y];

      for (int x = 0; x < width - 1; x++) {
        byte val = arrayY[x];
        if (val == arrayY[x + 1]) {
          byte[] arrayYPlus = array[y + 1];
          if (val == arrayYPlus[x] && val == arrayYPlus[x + 1]) {
            penalty++;
          }
        }
      }
    }
    return penalty * 3;
  }

  /**
   * Generate an N3 penalty for the mask matrix. For orthogonal rows and columns,
   * N3 adds 40 points for each pattern of dark-light-dark-dark-dark-light-dark that has four
   * light modules before or after it.
   * {@link QrMatrix}
   * @return the Rule N3 score
   */
  static int finderPatternPenalty(QrMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        byte[] arrayY = array[y];

        if (x + 6 < width && arrayY[x] == 1 && arrayY[x + 1] == 0
            && arrayY[x + 2] == 1 && arrayY[x + 3] == 1 && arrayY[x + 4] == 1
            && arrayY[x + 5] == 0 && arrayY[x + 6] == 1
            && (isClearRun(arrayY, x - 4, x)
            || isClearRun(arrayY, x + 7, x + 11))) {
          penalty++;
        }

        if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0
            && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1
            && array[y + 5][x] == 0 && array[y + 6][x] == 1
            && (isClearColumn(array, x, y - 4, y)
            || isClearColumn(array, x, y + 7, y + 11))) {
          penalty++;
        }
      }
    }

    return penalty * 40;
  }

  /**
   * Generate an N4 penalty for the mask matrix. N4 adds 10 points for each full 5%
   * the amount of dark modules deviates from 50%. Per specifications: 50% +/- 5% = 0,
   * 50% +/- (5-10%) = 1, etc.
   * {@link QrMatrix}
   * @return the Rule N4 score
   */
  static int balancePenalty(QrMatrix matrix) {
    int numDarkCells = 0;
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();

    for (int y = 0; y < height; y++) {
      byte[] arrayY = array[y];
      for (int x = 0; x < width; x++) {
        if (arrayY[x] == 1) {
          numDarkCells++;
        }
      }
    }
    int numTotalCells = matrix.getHeight() * matrix.getWidth();
    return Math.abs(numDarkCells * 2 - numTotalCells) * 10 / numTotalCells * 10;
  }

  /**
   * Returns whether the module at the given position is masked by the given mask pattern.
   */
  static boolean isMasked(int maskPattern, int x, int y) {
    switch (maskPattern) {
      case 0:
          x += y;
          return ((x & 0x1) == 0);
      case 1:
        return ((y & 0x1) == 0);
      case 2:
        return x % 3 == 0;
      case 3:
          x += y;
          return x % 3 == 0;
      case 4:
          y = y / 2;
          x = x / 3;
          y += x;
          return ((y & 0x1) == 0);
      case 5:
          y *= x;
          return ((y & 0x1) + (y % 3)) == 0;
      case 6:
          y *= x;
          x = ((y & 0x1) + (y % 3)) & 0x1;
          return (x == 0);
      case 7:
          x = (((x + y) & 0x1) + ((x * y) % 3));
          return (x & 0x1) == 0;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
  }

  /**
   * Helper method for N3 which looks for white runs on a given line within a repeating finder
   * pattern.
   *
   * @return true if there is white run on the line within the specified range.
   */
  private static boolean isClearRun(byte[] array, int from, int to) {
    if (from < 0 || array.length < to) {
      return false;
    }
    for (int i = from; i < to; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Helper method for N3 which looks for white runs on a given line within a repeating finder
   * pattern.
   *
   * @return true if there is white run on the line within the specified range.
   */
  private static boolean isClearColumn(byte[][] array, int x, int from, int to) {
    if (from < 0 || array.length < to) {
      return false;
    }
    for (int i = from; i < to; i++) {
      if (array[i][x] == 1) {
        return false;
      }
    }
    return true;
  }
}
