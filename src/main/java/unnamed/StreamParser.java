/*
 * Reads effect entries from an animation JSON stream: parseItems scans an object for the "ef"
 * array, and parseItem turns each element into an EffectItem. Other keys are skipped together with
 * their values.
 */
package unnamed;

import java.io.EOFException;

abstract class StreamParser {
  private final static JsonCursor.Keys efKey = JsonCursor.Keys.of("ef");
  private final static JsonCursor.Keys tyVersionKey = JsonCursor.Keys.of("ty", "v");

  /**
   * Parses the effect entries and returns the last item found, or null.
   */
  static EffectItem parseItems(JsonCursor reader, AnimationComposition composition)
          throws EOFException, JsonFormatException {
    EffectItem returnValue = null;
    while (reader.hasNext()) {
      switch (reader.selectName(efKey)) {
        case 0:
          reader.beginArray();
          while (reader.hasNext()) {
            EffectItem item = parseItem(reader, composition);
            // Items that yield null do not clear the result, and a later non-null item replaces an
            // earlier one, so only the last is returned.
            if (item != null) {
              returnValue = item;
            }
          }
          reader.endArray();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    return returnValue;
  }

  private static EffectItem parseItem(JsonCursor reader, AnimationComposition composition)
          throws EOFException, JsonFormatException {
    EffectItem returnValue = null;

    reader.beginObject();
    boolean jsonPeek = false;
    while (reader.hasNext()) {
      switch (reader.selectName(tyVersionKey)) {
        case 0:
          int fileType = reader.nextInt();
          // Only a type of 0 allows "v" to be parsed. The flag is checked when "v" arrives, so in
          // an object like {"v":..., "ty":0} the value has already been skipped and null is
          // returned.
          jsonPeek = fileType == 0;
          break;
        case 1:
          if (jsonPeek) {
            returnValue = new EffectItem(AnimatableValueReader.parse(reader, composition));
          } else {
            reader.skipValue();
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return returnValue;
  }
}
