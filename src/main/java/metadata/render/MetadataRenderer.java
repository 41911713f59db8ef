/*
 * ExoPlayer renderer that reads metadata samples, decodes them and hands each Metadata to a
 * MetadataOutput once playback reaches its timestamp. Decoded items wait in a five-slot ring made
 * of pendingMetadata and presentationTimesUs, read from head with pendingCount slots filled. Each
 * render call reads at most one sample while space remains and emits at most one due item. Output
 * goes through a Handler on the given Looper, or straight to the output when no Looper is
 * supplied. A position reset or disabling empties the ring, and a stream change replaces the
 * decoder.
 */
package metadata.render;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    private final MetadataInputBuffer buffer;
    private MetadataDecoder decoder;
    private final MetadataDecoderFactory decoderFactory;
    /**
     * Slot of the oldest pending item.
     */
    private int head;
    private boolean inputEnded;
    private final MetadataOutput output;
    private final Handler outputHandler;
    private final FormatHolder formatHolder;
    private final Metadata[] pendingMetadata;
    /**
     * Number of filled slots, from 0 to 5.
     */
    private int pendingCount;
    private final long[] presentationTimesUs;

    /**
     * Uses the default decoder factory. A null Looper makes delivery synchronous on the rendering
     * thread.
     */
    public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
        this(output, outputLooper, MetadataDecoderFactory.DEFAULT);
    }

    /**
     * Nulls every slot so dropped Metadata can be collected, then empties the ring.
     */
    private void clearPendingMetadata() {
        Arrays.fill(this.pendingMetadata, null);
        this.head = 0;
        this.pendingCount = 0;
    }

    /**
     * With a handler, a message with what 0 carries the metadata to handleMessage on the output
     * Looper.
     */
    private void dispatchMetadata(Metadata metadata) {
        Handler handler = this.outputHandler;
        if (handler != null) {
            handler.obtainMessage(0, metadata).sendToTarget();
        } else {
            invokeOutput(metadata);
        }
    }

    private void invokeOutput(Metadata metadata) {
        this.output.onMetadata(metadata);
    }

    @Override // com.google.android.exoplayer2.BaseRenderer
    protected void onStreamChanged(Format[] formats, long offsetUs) {
        // Only the first format of the new stream is used to choose the decoder.
        this.decoder = this.decoderFactory.createDecoder(formats[0]);
    }

    @Override // com.google.android.exoplayer2.RendererCapabilities
    public int supportsFormat(Format format) {
        // Returns 4 when the factory decodes the format and its DRM is supported, 2 when only the
        // DRM fails, and 0 when the factory cannot decode the format.
        if (this.decoderFactory.supportsFormat(format)) {
            return BaseRenderer.supportsFormatDrm(null, format.drmInitData) ? 4 : 2;
        }
        return 0;
    }

    @Override // com.google.android.exoplayer2.Renderer
    public boolean isEnded() {
        // Reports ended as soon as end of stream is read, even while decoded items are still
        // pending.
        return this.inputEnded;
    }

    @Override // com.google.android.exoplayer2.Renderer
    public boolean isReady() {
        // Metadata never holds back playback readiness.
        return true;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        // dispatchMetadata sends only code 0, so any other code is rejected.
        if (msg.what != 0) {
            throw new IllegalStateException();
        }
        invokeOutput((Metadata) msg.obj);
        return true;
    }

    @Override // com.google.android.exoplayer2.Renderer
    public void render(long positionUs, long elapsedRealtimeUs) {
        // Reading stops when input has ended or all five slots are full, so undelivered items are
        // never overwritten.
        if (!this.inputEnded && this.pendingCount < 5) {
            // Clearing before each read keeps the previous sample's data and flags from carrying
            // over.
            this.buffer.clear();
            // -4: a buffer was read from the source
            if (readSource(this.formatHolder, this.buffer, false) == -4) {
                if (this.buffer.isEndOfStream()) {
                    this.inputEnded = true;
                } else if (!this.buffer.isDecodeOnly()) {
                    MetadataInputBuffer metadataInputBuffer = this.buffer;
                    metadataInputBuffer.subsampleOffsetUs = this.formatHolder.format.subsampleOffsetUs;
                    // flip makes the written data readable from its start before it is decoded.
                    metadataInputBuffer.flip();
                    // tail is the first free slot. For example, head 3 with 4 pending gives (3 +
                    // 4) % 5 = 2.
                    int tail = (this.head + this.pendingCount) % 5;
                    this.pendingMetadata[tail] = this.decoder.decode(this.buffer);
                    this.presentationTimesUs[tail] = this.buffer.timeUs;
                    this.pendingCount++;
                }
            }
        }
        int i = this.pendingCount;
        if (i > 0) {
            long[] jArr = this.presentationTimesUs;
            int i2 = this.head;
            // Only the head item is checked, so items come out in read order and at most one per
            // call.
            if (jArr[i2] <= positionUs) {
                dispatchMetadata(this.pendingMetadata[i2]);
                Metadata[] metadataArr = this.pendingMetadata;
                int i3 = this.head;
                metadataArr[i3] = null;
                // Advances head with wraparound, so 4 becomes 0.
                this.head = (i3 + 1) % 5;
                this.pendingCount--;
            }
        }
    }

    @Override // com.google.android.exoplayer2.BaseRenderer
    protected void onDisabled() {
        clearPendingMetadata();
        this.decoder = null;
    }

    @Override // com.google.android.exoplayer2.BaseRenderer
    protected void onPositionReset(long positionUs, boolean joining) {
        // Queued items belong to the old position, so they are discarded and reading resumes.
        clearPendingMetadata();
        this.inputEnded = false;
    }

    public MetadataRenderer(MetadataOutput output, Looper outputLooper, MetadataDecoderFactory decoderFactory) {
        // BaseRenderer takes the renderer's track type as its argument.
        super(4);
        this.output = (MetadataOutput) Assertions.checkNotNull(output);
        // The handler uses this renderer as its callback, so messages arrive in handleMessage on
        // outputLooper.
        this.outputHandler = outputLooper == null ? null : new Handler(outputLooper, this);
        this.decoderFactory = (MetadataDecoderFactory) Assertions.checkNotNull(decoderFactory);
        this.formatHolder = new FormatHolder();
        this.buffer = new MetadataInputBuffer();
        // Both arrays hold 5 entries, matching the modulo-5 arithmetic in render.
        this.pendingMetadata = new Metadata[5];
        this.presentationTimesUs = new long[5];
    }
}
