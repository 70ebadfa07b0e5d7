/*
 * Pairs the IV and per-subsample clear and encrypted byte counts with a framework
 * MediaCodec.CryptoInfo, which is created only from API 16. The pattern holder is built on that
 * framework object.
 */
package media.render;

import android.media.MediaCodec;

/** How a sample is encrypted, mirrored into the framework's CryptoInfo. */
public class CryptoInfo {
  public byte[] iv;
  public int[] numBytesOfClearData;
  public int[] numBytesOfEncryptedData;
  public final MediaCodec.CryptoInfo frameworkCryptoInfo =
      Util.SDK_INT >= 16 ? new MediaCodec.CryptoInfo() : null;
  /** Only from API 24, where the framework has patterns. */
  public final PatternHolder patternHolder =
      Util.SDK_INT >= 24 ? new PatternHolder(frameworkCryptoInfo) : null;
}
