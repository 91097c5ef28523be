package unnamed;

/**
 * Pairs a descriptor with a method that turns a node into an object.
 */
public interface Deserializer {

  public Descriptor getDescriptor();

  public Object deserialize(Lifecycle wireNode);
}
