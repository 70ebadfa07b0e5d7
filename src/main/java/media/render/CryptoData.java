package media.render;

/** The key a sample is encrypted with. */
public class CryptoData {
  public final byte[] encryptionKey;

  public CryptoData(byte[] encryptionKey) {
    this.encryptionKey = encryptionKey;
  }
}
