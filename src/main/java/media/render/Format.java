/*
 * Holds every property of a media format as a final field. A single constructor assigns the fields
 * one for one, with no defaults and no checks. Numeric fields take whatever the caller passes, so
 * an unknown value is whatever marker the caller chose; only subsampleOffsetUs has a documented
 * marker. colorInfo, drmInitData and metadata are typed Object, so readers have to cast them to
 * the type the producer used.
 */
package media.render;

import java.util.List;

/** A media format. Immutable: a changed value makes a new Format. */
public final class Format {
  public final String id;
  public final String containerMimeType;
  public final String sampleMimeType;
  public final String codecs;
  public final int bitrate;
  public final int maxInputSize;
  public final int width;
  public final int height;
  public final float frameRate;
  public final int rotationDegrees;
  public final float pixelWidthHeightRatio;
  public final byte[] projectionData;
  public final int stereoMode;
  public final Object colorInfo;
  public final int channelCount;
  public final int sampleRate;
  public final int pcmEncoding;
  public final int encoderDelay;
  public final int encoderPadding;
  public final int selectionFlags;
  public final String language;
  public final int accessibilityChannel;
  /** Long.MAX_VALUE when samples have no subsample offset. */
  public final long subsampleOffsetUs;
  /**
   * One byte array per entry, in the order the caller gave.
   */
  public final List<byte[]> initializationData;
  public final Object drmInitData;
  public final Object metadata;

  /**
   * Parameters run in the same order as the fields. Neighbouring parameters of the same type, such
   * as width and height or encoderDelay and encoderPadding, are swapped without any error if
   * passed out of order.
   */
  public Format(String id, String containerMimeType, String sampleMimeType, String codecs,
      int bitrate, int maxInputSize, int width, int height, float frameRate, int rotationDegrees,
      float pixelWidthHeightRatio, byte[] projectionData, int stereoMode, Object colorInfo,
      int channelCount, int sampleRate, int pcmEncoding, int encoderDelay, int encoderPadding,
      int selectionFlags, String language, int accessibilityChannel, long subsampleOffsetUs,
      List<byte[]> initializationData, Object drmInitData, Object metadata) {
    this.id = id;
    this.containerMimeType = containerMimeType;
    this.sampleMimeType = sampleMimeType;
    this.codecs = codecs;
    this.bitrate = bitrate;
    this.maxInputSize = maxInputSize;
    this.width = width;
    this.height = height;
    this.frameRate = frameRate;
    this.rotationDegrees = rotationDegrees;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.projectionData = projectionData;
    this.stereoMode = stereoMode;
    this.colorInfo = colorInfo;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.pcmEncoding = pcmEncoding;
    this.encoderDelay = encoderDelay;
    this.encoderPadding = encoderPadding;
    this.selectionFlags = selectionFlags;
    this.language = language;
    this.accessibilityChannel = accessibilityChannel;
    this.subsampleOffsetUs = subsampleOffsetUs;
    this.initializationData = initializationData;
    this.drmInitData = drmInitData;
    this.metadata = metadata;
  }
}
