package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a parameter as a named query parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParam {
  String value();

  /**
   * Flag specifying whether the query parameter represented by this annotation is already URL
   * encoded (<code>true</code>) or should be encoded when building the request URL (<code>
   * false</code>). The default value is <code>false</code>.
   */
  boolean encoded() default false;
}
