/*
 * Holds a sample's encryption key, mode number and pattern block counts as final fields set once
 * by the constructor.
 */
package media.render;

/** The key a sample is encrypted with, its mode (1: counter, 2: block chaining) and pattern. */
public class CryptoData {
  public final byte[] encryptionKey;
  public final int cryptoMode;
  /** Of each pattern, the blocks encrypted and then the blocks left clear; both 0 for none. */
  public final int encryptedBlocks;
  public final int clearBlocks;

  public CryptoData(byte[] encryptionKey, int cryptoMode, int encryptedBlocks, int clearBlocks) {
    this.encryptionKey = encryptionKey;
    this.cryptoMode = cryptoMode;
    // As an example, encryptedBlocks 1 and clearBlocks 9 mean one block encrypted, then nine left
    // clear, repeating.
    this.encryptedBlocks = encryptedBlocks;
    this.clearBlocks = clearBlocks;
  }
}
