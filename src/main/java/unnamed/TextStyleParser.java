/*
 * Reads a text style object through a PropertyReader, filling in optional text-range and outline
 * parts that are returned together in a TextStyleResult. Each parse method opens an object,
 * matches each key by its index in its Options list, and skips unknown keys. The nested parts are
 * handed to ValueParser, and all of them share the caller's ParseContext, which collects warnings.
 * Any part whose key is absent stays null in the result.
 */
package unnamed;

import java.io.EOFException;
import java.util.Collections;

public abstract class TextStyleParser {
  private static final PropertyReader.Options BODY_KEYS = PropertyReader.Options.of( "s", "a");
  private static final PropertyReader.Options TEXT_RANGE_KEYS = PropertyReader.Options.of( "s", "e", "o", "r");
  private static final PropertyReader.Options OUTLINE_KEYS = PropertyReader.Options.of( "fc", "sc", "sw", "t", "o");

  public static TextStyleResult parse(PropertyReader reader, ParseContext ctx)
      throws EOFException, ParseException {

    TextBodyData text = null;
    OutlineData outline = null;

    reader.beginObject();
    while (reader.hasNext()) {
      // Index 0 is key "s" (the text range) and 1 is key "a" (the outline); an unmatched key has
      // its name and then its value skipped, so the loop goes on to the next key.
      switch (reader.selectName(BODY_KEYS)) {
        case 0:
          text = parseTextBody(reader, ctx);
          break;
        case 1:
          outline = parseOutlineData(reader, ctx);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return new TextStyleResult(outline, text);
  }

  /**
   * Reads keys "s", "e" and "o" as integer keyframe lists, and "r" as the range units.
   */
  private static TextBodyData parseTextBody(PropertyReader reader, ParseContext ctx)
      throws EOFException, ParseException {

    KeyframeList start = null;
    KeyframeList end = null;
    KeyframeList offset = null;
    RangeUnits units = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(TEXT_RANGE_KEYS)) {
        case 0:
          start = ValueParser.parseIntegerValue(reader, ctx);
          break;
        case 1:
          end = ValueParser.parseIntegerValue(reader, ctx);
          break;
        case 2:
          offset = ValueParser.parseIntegerValue(reader, ctx);
          break;
        case 3:
          int rawUnits = reader.nextInt();
          // Only 1 (PERCENT) and 2 (INDEX) are accepted; any other code, such as 3, adds a warning
          // and falls back to INDEX.
          if (rawUnits != 1 && rawUnits != 2) {
            ctx.addWarning("Unsupported text range units: " + rawUnits);
            units = RangeUnits.INDEX;
          } else {
            units = rawUnits == 1 ? RangeUnits.PERCENT : RangeUnits.INDEX;
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    // When only "e" is given, start becomes a single keyframe of 0, so the range runs from 0 to
    // the end; when neither key is given, both stay null.
    if (start == null && end != null) {
      start = new KeyframeList(Collections.singletonList(new Keyframe<>(0)));
    }

    return new TextBodyData(start, end, offset, units);
  }

  /**
   * Reads "fc" and "sc" as colors, "sw" and "t" as floats, and "o" as an integer keyframe list;
   * unmatched keys are skipped.
   */
  private static OutlineData parseOutlineData(PropertyReader reader, ParseContext ctx)
      throws EOFException, ParseException {

    AnimatableColor fillColor = null;
    AnimatableColor strokeColor = null;
    AnimatableFloat width = null;
    AnimatableFloat tracking = null;
    KeyframeList offset = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(OUTLINE_KEYS)) {
        case 0:
          fillColor = ValueParser.parseColor(reader, ctx);
          break;
        case 1:
          strokeColor = ValueParser.parseColor(reader, ctx);
          break;
        case 2:
          width = ValueParser.parseFloat(reader, ctx);
          break;
        case 3:
          tracking = ValueParser.parseFloat(reader, ctx);
          break;
        case 4:
          offset = ValueParser.parseIntegerValue(reader, ctx);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return new OutlineData(fillColor, strokeColor, width, tracking, offset);
  }
}
