/*
 * Receives each decoded Metadata once its presentation time is reached.
 */
package metadata.render;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
