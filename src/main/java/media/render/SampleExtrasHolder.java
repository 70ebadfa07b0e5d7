/*
 * Plain mutable fields that are overwritten per sample; cryptoData stays null until it is
 * assigned.
 */
package media.render;

/** Where the sample being read lies, and where the next one starts. */
public class SampleExtrasHolder {
  public int size;
  public long offset;
  public long nextOffset;
  public CryptoData cryptoData;
}
