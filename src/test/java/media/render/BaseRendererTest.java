/*
 * Tests BaseRenderer's state machine and its readData against a hand-built SampleQueue. The fields
 * wire a renderer whose hooks record into calls, a metadata queue read through its slot 0, and a
 * chain of 65536-byte allocation nodes. enable links the nodes and registers the queue under id 0
 * of a MediaPeriod held by the StreamHolder before enabling the renderer. queue fills slot 0 and
 * copies the sample bytes into the first allocation. The tests then check readData's return codes
 * -5, -4 and -3 and what lands in the buffer.
 */
package media.render;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: CryptoInfo reads Build.VERSION.SDK_INT.
@RunWith(RobolectricTestRunner.class)
public class BaseRendererTest {
  final List<Object> calls = new ArrayList<>();
  final BaseRenderer r = new BaseRenderer(1) {
    public void onEnabled(boolean joining) { calls.add("enabled"); }
    public void onPositionReset(long positionUs, boolean joining) { calls.add(positionUs); }
    public void onStarted() { calls.add("started"); }
    public void onStopped() { calls.add("stopped"); }
    public void onDisabled() { calls.add("disabled"); }
  };
  /**
   * n0 covers absolute positions 0 to 65535 and n1 starts at 65536, so a sample can span the two.
   */
  final AllocationNode n0 = node(0), n1 = node(65536);
  /**
   * Whatever the queue passes to its first constructor argument also goes into calls. In the
   * cross-allocation test it receives the first node's allocation after the renderer's "enabled"
   * and 5L entries.
   */
  final SampleQueue q = new SampleQueue(calls::add, n0);
  final SampleMetadataQueue m = q.metadataQueue;
  final StreamHolder h = new StreamHolder();
  final FormatHolder fh = new FormatHolder();
  final DecoderInputBuffer b = new DecoderInputBuffer(ByteBuffer.allocate(40));
  final Format f = format(10);

  static AllocationNode node(long start) {
    AllocationNode n = new AllocationNode(start, 65536);
    n.allocation = new Allocation(new byte[65536]);
    return n;
  }

  static Format format(long subsampleOffsetUs) {
    // Every field is zero or null except the id "f" and subsampleOffsetUs.
    return new Format("f", null, null, null, 0, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
        null, 0, subsampleOffsetUs, null, null, null);
  }

  void enable() throws Exception {
    n0.next = n1;
    n1.next = node(131072);
    h.host = new MediaPeriod();
    h.host.sampleQueues.put(0, q);
    // Position 5 reaches onPositionReset. The 1000 is added to times read back: subsampleOffsetUs
    // 10 becomes 1010 and sample time 5 becomes 1005.
    r.enable(null, null, h, 5, false, 1000);
  }

  void queue(long timeUs, int flags, int size, long offset, byte[] bytes) {
    m.formats[0] = f;
    m.timesUs[0] = timeUs;
    m.flags[0] = flags;
    m.sizes[0] = size;
    m.offsets[0] = offset;
    m.length = 1;
    // A sample whose offset plus size passes 65536 continues into n1, which the caller fills
    // itself.
    System.arraycopy(bytes, 0, n0.allocation.data, (int) offset, bytes.length);
  }

  @Test
  public void stateMachine() throws Exception {
    enable();
    assertEquals(1, r.getState());
    assertSame(h, r.getStreamHolder());
    assertFalse(r.isReady());
    r.start();
    // disable throws while started and only succeeds after stop.
    assertThrows(IllegalStateException.class, r::disable);
    r.setStreamFinal();
    // replaceStream throws once the stream is final. resetPosition(7) records 7 and lets the next
    // replaceStream pass.
    assertThrows(IllegalStateException.class, () -> r.replaceStream(null, h, 0));
    r.resetPosition(7);
    r.replaceStream(null, h, 0);
    r.stop();
    r.disable();
    assertEquals(0, r.getState());
    assertNull(r.getStreamHolder());
    assertThrows(IllegalStateException.class, r::start);
    // Hook order: enable, position reset to 5, start, reset to 7, stop, disable.
    assertEquals(asList("enabled", 5L, "started", 7L, "stopped", "disabled"), calls);
  }

  @Test
  public void readsFormatThenSampleAcrossAllocations() throws Exception {
    enable();
    m.upstreamFormat = f;
    // With only an upstream format and no samples, the first read returns -5 with a format whose
    // offset is 10 + 1000. The next read returns -3 with nothing to deliver.
    assertEquals(-5, r.readData(fh, b, false));
    assertEquals(1010, fh.format.subsampleOffsetUs);
    assertEquals(-3, r.readData(fh, b, false));
    h.host.lastSeekPositionUs = 6;
    // Time 5 lies before the seek position 6. Size 10 at offset 65530 takes 6 bytes from n0 (65530
    // to 65535) and 4 from n1 starting at 0.
    queue(5, 1, 10, 65530, new byte[] {1, 2, 3, 4, 5, 6});
    n1.allocation.data[3] = 9;
    Allocation a0 = n0.allocation;
    assertEquals(-4, r.readData(fh, b, false));
    assertEquals(1005, b.timeUs);
    // Flags come back as the sample's 1 with bit 0x80000000 added.
    assertEquals(0x80000001, b.flags);
    assertEquals(10, b.data.position());
    assertEquals(6, b.data.get(5));
    // Buffer index 9 is n1's byte 3, set to 9 above, since indices 0 to 5 came from n0.
    assertEquals(9, b.data.get(9));
    assertSame(a0, calls.get(2));
    // Reading past n0 moved the read node to n1 and released n0's allocation into calls.
    assertSame(n1, q.readAllocationNode);
  }

  @Test
  public void readsEncryptedSample() throws Exception {
    enable();
    q.downstreamFormat = f;
    // Key {7}, mode 2, pattern encrypt 1 and skip 9, as checked below.
    m.cryptoDatas[0] = new CryptoData(new byte[] {7}, 2, 1, 9);
    // signal 0x88, 8-byte IV, 2 subsamples (clear 3, encrypted 4; clear 1, encrypted 2), 10 bytes
    queue(0, 0x40000000, 33, 0, new byte[] {(byte) 0x88, 1, 2, 3, 4, 5, 6, 7, 8, 0, 2,
        0, 3, 0, 0, 0, 4, 0, 1, 0, 0, 0, 2, 42});
    // The 33-byte size is 1 signal byte, 8 IV bytes, a 2-byte subsample count, two 6-byte entries
    // (2-byte clear, 4-byte encrypted) and 10 payload bytes: 1 + 8 + 2 + 12 + 10 = 33.
    assertEquals(-4, r.readData(fh, b, false));
    CryptoInfo c = b.cryptoInfo;
    assertEquals(8, c.iv[7]);
    assertArrayEquals(new int[] {3, 1}, c.numBytesOfClearData);
    assertArrayEquals(new int[] {4, 2}, c.numBytesOfEncryptedData);
    assertEquals(2, c.frameworkCryptoInfo.numSubSamples);
    assertEquals(7, c.frameworkCryptoInfo.key[0]);
    assertEquals(2, c.frameworkCryptoInfo.mode);
    assertEquals(1, c.patternHolder.pattern.getEncryptBlocks());
    assertEquals(9, c.patternHolder.pattern.getSkipBlocks());
    // After the header is parsed, only the 10 payload bytes are in data, beginning with 42.
    assertEquals(10, b.data.position());
    assertEquals(42, b.data.get(0));
  }

  @Test
  public void readsASampleIntoABufferThatGrows() throws Exception {
    enable();
    q.downstreamFormat = f;
    queue(0, 1, 6, 0, new byte[] {1, 2, 3, 4, 5, 6});
    DecoderInputBuffer grows = new DecoderInputBuffer(ByteBuffer.allocate(4)) {
      // The override swaps the 4-byte buffer for one of the requested length, so readData must ask
      // for 6 bytes of space before it copies.
      @Override public void ensureSpaceForWrite(int length) { data = ByteBuffer.allocate(length); }
    };
    assertEquals(-4, r.readData(fh, grows, false));
    assertEquals(6, grows.data.get(5));
  }

  @Test
  public void endOfStreamOnlyOnceFinal() throws Exception {
    enable();
    // With loading finished but no samples, reads return -3 and the renderer is ready. Only after
    // setStreamFinal does a read return -4 with an end-of-stream buffer.
    h.host.loadingFinished = true;
    assertEquals(-3, r.readData(fh, b, false));
    assertTrue(r.isReady());
    r.setStreamFinal();
    assertEquals(-4, r.readData(fh, b, false));
    assertTrue(b.isEndOfStream());
  }
}
