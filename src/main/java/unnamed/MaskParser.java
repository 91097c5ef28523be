/*
 * Reads one mask object from a JSON reader into a Mask. One-letter mode codes map to mask modes,
 * the path and opacity are parsed through KeyframeParser, and unknown keys are skipped.
 */
package unnamed;

import java.io.EOFException;

abstract class MaskParser {
  static Mask parse(JsonReader reader, LogSink logger) throws EOFException, JsonParseException {
    Mask.MaskMode maskMode = null;
    PathData maskPath = null;
    OpacityData opacity = null;
    boolean inverted = false;

    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        case "inv":
          inverted = reader.nextBoolean();
          break;
        case "mode":
          String modeName = reader.nextString();

          switch (modeName) {
            case "a":
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
              break;
            case "s":
              maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
              break;
            case "n":
              maskMode = Mask.MaskMode.MASK_MODE_NONE;
              break;
            case "i":
              logger.warn("Animation contains intersect masks. They are not " +
                  "supported but will be treated like add masks.");
              maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
              break;
            default:
              Log2.info("Unknown mask mode " + modeName + ". Defaulting to Add.");
              // Any other mode string falls back to add instead of failing, so parsing continues.
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
          }
          break;
        case "pt":
          maskPath = KeyframeParser.parsePath(reader, logger);
          break;
        case "o":
          opacity = KeyframeParser.parseOpacity(reader, logger);
          break;
        default:
          // Skipping the value keeps the reader positioned at the next name.
          reader.skipValue();
      }
    }
    reader.endObject();
    // Fields absent from the object stay null (mode, path, opacity) or false (inverted) when the
    // Mask is built.
    return new Mask(maskMode, maskPath, opacity, inverted);
  }
}
