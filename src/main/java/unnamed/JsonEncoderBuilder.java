package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collects object and value encoders per type and builds JSON string encoders from them.
 */
public final class JsonEncoderBuilder implements ScopeBinder {

  /**
   * Used for any type with no registered encoder. It always throws.
   */
  private static final ObjectTypeEncoder FALLBACK_ENCODER =
      (obj, encoderContext) -> encodeUnknown(obj, (ObjectEncodingContext) encoderContext);

  private static final ValueTypeEncoder STRING_ENCODER =
      (obj, writerContext) -> encodeString((String) obj, (ValueEncodingContext) writerContext);

  private static final ValueTypeEncoder BOOLEAN_ENCODER =
      (obj, writerContext) -> encodeBoolean((Boolean) obj, (ValueEncodingContext) writerContext);

  private static final IsoDateEncoder DATE_ENCODER = new IsoDateEncoder();

  private final Map objectEncoders = new HashMap();

  private final Map valueEncoders = new HashMap();

  private ObjectTypeEncoder fallbackEncoder = FALLBACK_ENCODER;

  private boolean ignoreNullValues = false;

  /**
   * String, Boolean and Date work by default. Registering another encoder for any of these types
   * replaces the default.
   */
  public JsonEncoderBuilder() {
    registerValueEncoder(String.class, STRING_ENCODER);
    registerValueEncoder(Boolean.class, BOOLEAN_ENCODER);
    registerValueEncoder(Date.class, DATE_ENCODER);
  }

  /**
   * Writes boolean values to the value context.
   */
  public static void encodeBoolean(Boolean value, ValueEncodingContext context) throws IOException {
    context.writeBoolean(value);
  }

  /**
   * Encodes an unknown Object which shall lead to a {@link EncodingException}
   */
  public static void encodeUnknown(Object obj, ObjectEncodingContext encoderContext) {
    throw new EncodingException(
        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }

  /**
   * Writes the given String value to the value context.
   */
  public static void encodeString(String value, ValueEncodingContext context) throws IOException {
    context.writeString(value);
  }

  /**
   * The builder's maps, fallback and flag are read on every encode call, so changes made later
   * still affect the returned encoder.
   */
  public StringEncoder createStringEncoder() {
    return new StringEncoder() {

      @Override
      public void encode(Object obj, Writer writer) throws IOException {
        JsonEncodingWriter stream =
            new JsonEncodingWriter(
                writer,
                objectEncoders,
                valueEncoders,
                fallbackEncoder,
                ignoreNullValues);
        // finish runs only if the write returned normally; an exception skips it.
        stream.write(obj, false);
        stream.finish();
      }

      @Override
      public String encodeToString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
          encode(obj, stringWriter);
        } catch (IOException ignored) {
          // Writing to a StringWriter does not throw IOExceptions.
        }
        return stringWriter.toString();
      }
    };
  }

  public JsonEncoderBuilder configure(EncoderConfigurator cfg) {
    cfg.configure(this);
    return this;
  }

  /** Sets the flag handed to the writers of the encoders built afterwards. */
  public JsonEncoderBuilder setIgnoreNullValues(boolean optionIn) {
    this.ignoreNullValues = optionIn;
    return this;
  }

  /** {@inheritDoc} */
  @Override
  public JsonEncoderBuilder bind(Class arg0, ObjectTypeEncoder arg1) {
    // A type lives in only one map. Binding an object encoder drops any value encoder for that
    // type, and registerValueEncoder does the reverse.
    objectEncoders.put(arg0, arg1);
    valueEncoders.remove(arg0);
    return this;
  }

  /**
   * Registers a custom {@link ValueTypeEncoder} for the given type in the context of JSON
   * encoding.
   */
  public JsonEncoderBuilder registerValueEncoder(Class arg0, ValueTypeEncoder encoder) {
    valueEncoders.put(arg0, encoder);
    objectEncoders.remove(arg0);
    return this;
  }

  /**
   * Encodes dates as ISO 8601 strings in UTC; the shared formatter is not thread-safe.
   */
  private static final class IsoDateEncoder implements ValueTypeEncoder {

    private static final DateFormat formatter;

    static {
      // Epoch 0 formats as 1970-01-01T00:00:00.000Z. The Z is a literal, so the zone must stay UTC
      // for the output to be correct.
      formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /** Encode the date object. */
    public void writeDate(Date date, ValueEncodingContext context) throws IOException {
      context.writeString(formatter.format(date));
    }

    @Override
    public void encode(Object o, Object o1) throws IOException {
      writeDate((Date) o, (ValueEncodingContext) o1);
    }
  }
}
