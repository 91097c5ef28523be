/*
 * Serializer contract exposing child and type-parameter serializers; the default helper returns
 * the shared EmptySerializers.ARRAY.
 */
package unnamed;

public interface GeneratedSerializer extends Serializer {
    Serializer[] childSerializers();

    abstract class DefaultImpls {
        public static Serializer[] typeParametersSerializers(GeneratedSerializer serializer) {
            return EmptySerializers.ARRAY;
        }
    }

    Serializer[] typeParametersSerializers();
}
