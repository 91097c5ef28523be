/*
 * Supplies ProcessingPipeline objects. get pulls one value from each of its five providers, casts
 * each to the matching constructor argument type, and builds a new pipeline on every call. The
 * static newInstance does the same construction from values that are already at hand.
 */
package unnamed;

/**
 * Creates {@link ProcessingPipeline} instances from five providers.
 */
public final class ParameterizedFactory
    implements ValueProvider {
  private final Provider providerA;

  private final Provider providerB;

  private final Provider providerC;

  private final Provider providerD;

  private final Provider providerE;

  public ParameterizedFactory(
      Provider providerA,
      Provider providerB,
      Provider providerC,
      Provider providerD,
      Provider providerE) {
      this.providerA = providerA;
      this.providerB = providerB;
      this.providerC = providerC;
      this.providerD = providerD;
      this.providerE = providerE;
  }

  @Override
  public ProcessingPipeline get() {
    // Providers A and B both supply EncodingSpec values, C a PayloadTransformer, D a TaskExecutor
    // and E a SessionHandle. A provider of another type fails here with ClassCastException.
    return newInstance((EncodingSpec) providerA.get(), (EncodingSpec) providerB.get(),
        (PayloadTransformer) providerC.get(), (TaskExecutor) providerD.get(),
        (SessionHandle) providerE.get());
  }

  public static ParameterizedFactory create(Provider providerA, Provider providerB, Provider providerC, Provider providerD, Provider providerE) {
    return new ParameterizedFactory(providerA, providerB, providerC, providerD, providerE);
  }

  public static ProcessingPipeline newInstance(EncodingSpec spec, EncodingSpec protoEncoder, PayloadTransformer transformer, TaskExecutor executor, SessionHandle handle) {
    return new ProcessingPipeline(spec, protoEncoder, transformer, executor, handle);
  }
}
