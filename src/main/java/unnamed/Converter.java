/*
 * Turns a SourceValue into a ConvertResult through a single method.
 */
package unnamed;

public interface Converter {
    public ConvertResult convert(SourceValue post);
}
