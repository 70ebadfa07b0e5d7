/*
 * Base renderer that keeps lifecycle state and the current stream, and reads samples or format
 * changes for one track from the host period's sample queue. The final lifecycle methods check the
 * state value, update the shared fields and then call the abstract or overridable hooks that
 * subclasses fill in. enable must come first: it sets the state, calls onEnabled, installs the
 * stream through replaceStream and then calls onPositionReset. readData is the data path. It reads
 * under the metadata queue's lock and fills either the format holder or the buffer, copies sample
 * bytes out of the allocation chain, and then shifts times by streamOffset.
 */
package media.render;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public abstract class BaseRenderer implements Renderer {

  public final int trackType;

  public int index;
  /**
   * Lifecycle value checked by the final methods: enable moves it from 0 to 1, start from 1 to 2,
   * stop from 2 to 1 and disable from 1 to 0, each asserting the expected starting value first.
   */
  public int state;
  public SampleStream stream;
  /**
   * Returned by isReady. It is true at construction, cleared by replaceStream and resetPosition,
   * and set again only when readData meets an end-of-stream buffer.
   */
  public boolean readyToRead;
  /**
   * Set by setStreamFinal and cleared by resetPosition and disable. replaceStream asserts it is
   * false, and readData passes an end-of-stream result through only once it is set.
   */
  public boolean streamFinal;
  /**
   * Added to every sample time and to a format's subsampleOffsetUs in readData; each replaceStream
   * sets a new value.
   */
  public long streamOffset;

  /**
   * Holds the host period and track index that readData reads from; disable sets it to null.
   */
  public StreamHolder streamHolder;

  public BaseRenderer(int trackType) {
    this.trackType = trackType;
    readyToRead = true;
  }

  @Override
  public final void setIndex(int index) {
    this.index = index;
  }

  @Override
  public final BaseRenderer asRenderer() {
    return this;
  }

  @Override
  public final int getTrackType() {
    return trackType;
  }

  @Override
  public final int getState() {
    return state;
  }

  @Override
  public final void enable(SampleStream stream, Format[] formats, StreamHolder streamHolder, long positionUs,
                               boolean joining, long offsetUs) throws ExoPlaybackException {
    // Only a renderer in state 0 can be enabled. The holder and offset are installed by
    // replaceStream before onPositionReset, so that hook already sees the new stream.
    // replaceStream asserts streamFinal is false, which a fresh renderer or disable leaves it.
    Assertions.checkState(state == 0);
    this.stream = stream;
    state = 1;
    onEnabled(joining);
    replaceStream(formats, streamHolder, offsetUs);
    onPositionReset(positionUs, joining);

  }
  @Override
  public final void start() {
    Assertions.checkState(state == 1);
    state = 2;
    onStarted();
  }


  @Override
  public final void replaceStream(Format[] formats, StreamHolder streamHolder, long offsetUs)
      {
    // A stream marked final cannot be replaced until resetPosition or disable clears the flag.
    // Clearing readyToRead makes isReady report false until readData meets end of stream.
    Assertions.checkState(!streamFinal);
    this.streamHolder = streamHolder;
    readyToRead = false;
    this.streamOffset = offsetUs;
    onStreamChanged(formats, offsetUs);
  }

  /**
   * Hook called at the end of replaceStream with the new formats and offset; it does nothing
   * unless overridden.
   */
  public void onStreamChanged(Format[] formats, long offsetUs) {
  }

  @Override
  public MediaClock getMediaClock() {
    // No clock by default; subclasses can override this because it is not final.
    return null;
  }

  @Override
  public final StreamHolder getStreamHolder() {
    return streamHolder;
  }

  @Override
  public final boolean isReady() {
    return readyToRead;
  }

  @Override
  public final void setStreamFinal() {
    streamFinal = true;
  }

  @Override
  public final boolean isStreamFinal() {
    return streamFinal;
  }

  @Override
  public final void resetPosition(long positionUs) throws ExoPlaybackException {
    // Clearing streamFinal lets a later replaceStream pass its assertion. onPositionReset always
    // gets joining false on this path.
    streamFinal = false;
    readyToRead = false;
    onPositionReset(positionUs, false);
  }

  @Override
  public final void stop() {
    Assertions.checkState(state == 2);
    state = 1;
    onStopped();
  }

  @Override
  public final void disable() {
    Assertions.checkState(state == 1);
    state = 0;
    streamHolder = null;
    streamFinal = false;
    onDisabled();
  }

  public abstract void onEnabled(boolean joining);

  public abstract void onPositionReset(long positionUs, boolean joining)
          throws ExoPlaybackException;

  /**
   * Called when the renderer is started.
   */
  public abstract void onStarted();

  /**
   * Called when the renderer is stopped.
   */
  public abstract void onStopped();

  public abstract void onDisabled();

  @Override
  public final void reset() {
    // Dereferences streamHolder and its host, so it relies on enable or replaceStream having set a
    // holder that disable has not yet cleared.
    streamHolder.host.tracker.setLastLoadedChunkIndex(Integer.MIN_VALUE);
  }

  /**
   * Returns -5 when a format was put in formatHolder, and -3 when nothing was read. It returns -4
   * when buffer got a sample, or got flags 4 because loading has finished. An end-of-stream buffer
   * yields -4 only after setStreamFinal and -3 before it.
   */
  public final int readData(
      FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
    StreamHolder streamHolder = this.streamHolder;
    MediaPeriod host = streamHolder.host;
    int track = streamHolder.track;
    int result;
    // While the host has a discontinuity to report or a reset pending, the queue is not touched
    // and the result is -3.
    if (!host.notifyDiscontinuity && !host.isPendingReset()) {
      SampleQueue sampleQueue = host.sampleQueues.valueAt(track);
      boolean loadingFinished = host.loadingFinished;
      long decodeOnlyUntilUs = host.lastSeekPositionUs;
      SampleMetadataQueue metadataQueue = sampleQueue.metadataQueue;
      Format downstreamFormat = sampleQueue.downstreamFormat;
      SampleExtrasHolder extrasHolder = sampleQueue.extrasHolder;
      int readResult;
      read: {
        synchronized (metadataQueue) {
          if (metadataQueue.hasNextSample()) {
            // With formatRequired set, the next sample's format is returned with -5 even if
            // unchanged, and no sample is consumed.
            if (!formatRequired) {
              Format[] formats = metadataQueue.formats;
              int relativeReadIndex = metadataQueue.relativeReadIndex;
              // A sample is consumed only when its format is the one last sent downstream.
              // Otherwise its format is returned first with -5, and the sample is read on a later
              // call.
              if (formats[relativeReadIndex] == downstreamFormat) {
                // With a null data buffer the sample stays queued and the result is -3.
                if (buffer.data != null) {
                  long timeUs = buffer.timeUs = metadataQueue.timesUs[relativeReadIndex];
                  buffer.flags = metadataQueue.flags[relativeReadIndex];
                  extrasHolder.size = metadataQueue.sizes[relativeReadIndex];
                  extrasHolder.offset = metadataQueue.offsets[relativeReadIndex];
                  extrasHolder.cryptoData = metadataQueue.cryptoDatas[relativeReadIndex];
                  metadataQueue.largestDequeuedTimestampUs =
                      Math.max(metadataQueue.largestDequeuedTimestampUs, timeUs);
                  // length counts the samples still queued. relativeReadIndex walks a ring of
                  // capacity slots: with capacity 1000, index 999 advances to 1000 and wraps to 0.
                  // readPosition counts reads and does not wrap.
                  int remaining = --metadataQueue.length;
                  int nextIndex = metadataQueue.relativeReadIndex + 1;
                  metadataQueue.relativeReadIndex = nextIndex;
                  metadataQueue.readPosition++;
                  if (nextIndex == metadataQueue.capacity) {
                    metadataQueue.relativeReadIndex = 0;
                    nextIndex = 0;
                  }
                  // nextOffset is where the following sample's data starts. With none queued it is
                  // the end of this sample, so offset 1000 and size 200 give 1200. After the copy,
                  // the read point moves to it.
                  extrasHolder.nextOffset = remaining > 0
                      ? metadataQueue.offsets[nextIndex]
                      : extrasHolder.offset + extrasHolder.size;
                  readResult = -4;
                  break read;
                }
                readResult = -3;
                break read;
              }
              formatHolder.format = metadataQueue.formats[metadataQueue.relativeReadIndex];
            } else {
              formatHolder.format = metadataQueue.formats[metadataQueue.relativeReadIndex];
            }
          } else {
            // With no queued sample and loading finished, the buffer gets flags 4 and no data.
            if (loadingFinished) {
              buffer.flags = 4;
              readResult = -4;
              break read;
            }
            Format upstreamFormat = metadataQueue.upstreamFormat;
            // Without an upstream format, or when it equals the format already sent downstream and
            // none is required, there is nothing to report.
            if (upstreamFormat == null || !formatRequired && upstreamFormat == downstreamFormat) {
              readResult = -3;
              break read;
            }
            formatHolder.format = upstreamFormat;
          }
          readResult = -5;
        }
      }
      if (readResult == -5) {
        // Recording the delivered format lets the next call read samples of this format instead of
        // returning the format again.
        sampleQueue.downstreamFormat = (Format) formatHolder.format;
        result = -5;
      } else if (readResult == -4) {
        if (!buffer.isEndOfStream()) {
          // Compared before streamOffset is added: samples earlier than the last seek position are
          // still returned, but with bit 0x80000000 added to their flags.
          if (buffer.timeUs < decodeOnlyUntilUs) {
            buffer.flags |= 0x80000000;
          }
          if (buffer.getFlag(1073741824)) {
            // Encrypted sample: read the signal byte, the IV and the subsample layout.
            SampleExtrasHolder extras = sampleQueue.extrasHolder;
            long offset = extras.offset;
            sampleQueue.scratch.reset(1);
            sampleQueue.readData(offset, sampleQueue.scratch.data, 1);
            long ivOffset = offset + 1L;
            byte signalByte = sampleQueue.scratch.data[0];
            // The signal byte's top bit says whether a subsample table follows; its low seven bits
            // give the length of the IV read right after it.
            int subsampleEncryption = signalByte & 0x80;
            int ivSize = signalByte & 0x7f;
            CryptoInfo cryptoInfo = (CryptoInfo) buffer.cryptoInfo;
            if (cryptoInfo.iv == null) {
              cryptoInfo.iv = new byte[16];
            }
            sampleQueue.readData(ivOffset, cryptoInfo.iv, ivSize);
            long position = ivOffset + ivSize;
            int subsampleCount;
            if (subsampleEncryption != 0) {
              sampleQueue.scratch.reset(2);
              sampleQueue.readData(position, sampleQueue.scratch.data, 2);
              position += 2L;
              // The table starts with an unsigned 16-bit count of entries.
              subsampleCount = sampleQueue.scratch.readUnsignedShort();
            } else {
              subsampleCount = 1;
            }
            CryptoInfo sizesInfo = (CryptoInfo) buffer.cryptoInfo;
            int[] clearDataSizes = sizesInfo.numBytesOfClearData;
            // Existing arrays are reused when they hold at least subsampleCount entries and are
            // replaced otherwise; they are stored back into the crypto info below.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
              clearDataSizes = new int[subsampleCount];
            }
            int[] encryptedDataSizes = sizesInfo.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
              encryptedDataSizes = new int[subsampleCount];
            }
            if (subsampleEncryption != 0) {
              // Each entry is 6 bytes, an unsigned 16-bit clear byte count followed by a 32-bit
              // encrypted byte count, so 2 subsamples take 12 bytes.
              int subsampleDataLength = subsampleCount * 6;
              sampleQueue.scratch.reset(subsampleDataLength);
              sampleQueue.readData(position, sampleQueue.scratch.data, subsampleDataLength);
              position += (long) subsampleDataLength;
              sampleQueue.scratch.setPosition(0);
              for (int i = 0; i < subsampleCount; i++) {
                clearDataSizes[i] = sampleQueue.scratch.readUnsignedShort();
                encryptedDataSizes[i] = sampleQueue.scratch.readUnsignedIntToInt();
              }
            } else {
              // Without a table, the rest of the sample is one encrypted run: size 500 with an
              // 8-byte IV gives 500 - (1 + 8) = 491 encrypted bytes.
              clearDataSizes[0] = 0;
              encryptedDataSizes[0] = extras.size - (int) (position - extras.offset);
            }
            CryptoData cryptoData = extras.cryptoData;
            CryptoInfo bufferCryptoInfo = (CryptoInfo) buffer.cryptoInfo;
            byte[] key = cryptoData.encryptionKey;
            byte[] iv = bufferCryptoInfo.iv;
            bufferCryptoInfo.numBytesOfClearData = clearDataSizes;
            bufferCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            bufferCryptoInfo.iv = iv;
            int sdkInt = Util.SDK_INT;
            // Framework crypto fields are filled only on API 16 and above. The sample's pattern is
            // also set on API 24 and above.
            if (sdkInt >= 16) {
              MediaCodec.CryptoInfo frameworkCryptoInfo = bufferCryptoInfo.frameworkCryptoInfo;
              frameworkCryptoInfo.numSubSamples = subsampleCount;
              frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
              frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
              frameworkCryptoInfo.key = key;
              frameworkCryptoInfo.iv = iv;
              frameworkCryptoInfo.mode = cryptoData.cryptoMode;
              if (sdkInt >= 24) {
                PatternHolder patternHolder = bufferCryptoInfo.patternHolder;
                patternHolder.pattern.set(cryptoData.encryptedBlocks, cryptoData.clearBlocks);
                patternHolder.frameworkCryptoInfo.setPattern(patternHolder.pattern);
              }
            }
            long extrasOffset = extras.offset;
            // The header just parsed is dropped from the sample. A 16-byte IV with a 2-entry table
            // spans 1 + 16 + 2 + 12 = 31 bytes, so offset grows by 31 and size shrinks by 31,
            // leaving only payload to copy.
            int bytesRead = (int) (position - extrasOffset);
            extras.offset = extrasOffset + bytesRead;
            extras.size -= bytesRead;
          }
          int size = sampleQueue.extrasHolder.size;
          ByteBuffer data = (ByteBuffer) buffer.data;
          if (data == null) {
            // A buffer that allows replacement gets a new data buffer here; else this throws.
            buffer.ensureSpaceForWrite(size);
            data = (ByteBuffer) buffer.data;
          }
          int capacity = data.capacity();
          // Room is counted from the buffer's current position, so bytes already in the buffer are
          // kept and the sample is appended after them.
          int requiredCapacity = ((ByteBuffer) buffer.data).position() + size;
          if (capacity < requiredCapacity) {
            buffer.ensureSpaceForWrite(requiredCapacity);
          }
          SampleExtrasHolder holder = sampleQueue.extrasHolder;
          long absolutePosition = holder.offset;
          ByteBuffer target = (ByteBuffer) buffer.data;
          int remaining = holder.size;
          // The loop takes readAllocationNode as the node holding absolutePosition, so the read
          // point is first moved to the sample's start.
          sampleQueue.advanceReadTo(absolutePosition);
          // Copy the sample data out of the allocations, releasing each one once fully read.
          while (remaining > 0) {
            int positionInAllocation = (int) (absolutePosition - sampleQueue.readAllocationNode.startPosition);
            // Allocations are taken as 65536 bytes long. Starting 65000 bytes into a node with
            // 1000 bytes left copies 536 bytes here and the other 464 from the next node, after
            // this one is released.
            int toCopy = Math.min(remaining, 65536 - positionInAllocation);
            Allocation allocation = (Allocation) sampleQueue.readAllocationNode.allocation;
            target.put(allocation.data, positionInAllocation, toCopy);
            absolutePosition += (long) toCopy;
            remaining -= toCopy;
            if (absolutePosition == sampleQueue.readAllocationNode.endPosition) {
              sampleQueue.allocator.release(allocation);
              AllocationNode node = sampleQueue.readAllocationNode;
              node.allocation = null;
              sampleQueue.readAllocationNode = (AllocationNode) node.next;
            }
          }
          sampleQueue.advanceReadTo(sampleQueue.extrasHolder.nextOffset);
        }
        result = -4;
      } else {
        result = -3;
      }
    } else {
      result = -3;
    }
    if (result == -4) {
      if (buffer.isEndOfStream()) {
        // Meeting end of stream marks the renderer ready. The end is reported as -4 only once the
        // stream is final, and as -3 before that.
        this.readyToRead = true;
        return streamFinal ? -4 : -3;
      }
      // Sample times are shifted by the stream offset: a time of 2000 with offset 1000000 becomes
      // 1002000.
      buffer.timeUs += streamOffset;

    } else if (result == -5) {
      Format format = (Format) formatHolder.format;
      // A subsampleOffsetUs of Long.MAX_VALUE is kept as it is. Any other value is copied into a
      // new Format with streamOffset added, while the queue keeps the original object as its
      // downstream format.
      if (format.subsampleOffsetUs != Long.MAX_VALUE) {
        formatHolder.format =
            new Format(format.id, format.containerMimeType, format.sampleMimeType, format.codecs,
                format.bitrate, format.maxInputSize, format.width, format.height, format.frameRate,
                format.rotationDegrees, format.pixelWidthHeightRatio, format.projectionData,
                format.stereoMode, format.colorInfo, format.channelCount, format.sampleRate,
                format.pcmEncoding, format.encoderDelay, format.encoderPadding, format.selectionFlags,
                format.language, format.accessibilityChannel, format.subsampleOffsetUs + streamOffset,
                format.initializationData, format.drmInitData, format.metadata);
      }
    }
    return result;
  }

}
