/*
 * Pairs a framework CryptoInfo with its own Pattern object, which is created with zero encrypted
 * blocks and zero skipped blocks.
 */
package media.render;

import android.media.MediaCodec;

/** The encryption pattern of a framework CryptoInfo (API 24 and above). */
public class PatternHolder {
  public final MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
  public final MediaCodec.CryptoInfo frameworkCryptoInfo;

  public PatternHolder(MediaCodec.CryptoInfo frameworkCryptoInfo) {
    this.frameworkCryptoInfo = frameworkCryptoInfo;
  }
}
