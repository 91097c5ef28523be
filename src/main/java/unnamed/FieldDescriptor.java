/*
 * Describes a named field together with annotations keyed by their annotation type. A descriptor
 * is created either bare through of, or through the Builder, which gathers annotations and then
 * freezes a copy of them into an unmodifiable map. Equality and hashing use both the name and that
 * map.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  private final Map<Class<?>, Object> properties;

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  /** Gets the name of the field this descriptor describes. */
  public String getName() {
    return name;
  }

  /** Gets a property for this key, or null if it is not set. */
  public Annotation getAnnotation(Class<?> annotationClass) {
    // Lookup is by the annotation's type, the same key addAnnotation stores under, so the cast
    // holds for values added through the builder.
    return (Annotation) properties.get(annotationClass);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof FieldDescriptor)) {
      return false;
    }

    FieldDescriptor that = (FieldDescriptor) o;

    return this.name.equals(that.name) && this.properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Only the annotation values are printed, not their keys.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Builder for a {@link FieldDescriptor}. */
  public static final class Builder {
    private final String name;
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      // Copying before wrapping means later addAnnotation calls on this builder do not change
      // descriptors already built.
      return new FieldDescriptor(
          name,
          properties == null
              ? Collections.<Class<?>, Object>emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    /**
     * The map is created on first use; a second annotation of the same type replaces the first.
     */
    public Builder addAnnotation(Annotation annotation) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      properties.put(annotation.annotationType(), annotation);
      return this;
    }
  }
}
