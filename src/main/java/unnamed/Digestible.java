package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Defines the contract of an object which can be hashed.
 */
public interface Digestible {

  /**
   * Interface fields are implicitly public static final, so every implementer shares this one
   * UTF-8 charset instance.
   */
  final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Update message digest with the object's content.
   *
   * @param messageDigest {@link MessageDigest} implementation of some digest algorithm
   */
  void updateDigest(MessageDigest messageDigest);

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * @param other the reference object with which to compare.
   * @return {@code true} if this object is the same as the obj argument; {@code false}
   * otherwise.
   */
  @Override
  boolean equals(Object other);

  /**
   * Returns a hash code value for the object.
   *
   * @return a hash code value for this object.
   */
  @Override
  int hashCode();
}
