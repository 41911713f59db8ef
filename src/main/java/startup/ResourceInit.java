package startup;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import app.holder.AppHolder;

/**
 * Sets up, once at start, the image pipeline that the screens' image views (Fresco's
 * SimpleDraweeView) draw from. The pipeline keeps its memory in Java buffers and transcodes in
 * Java, so it starts without Fresco's native libraries.
 */
public final class ResourceInit {

    private ResourceInit() {
    }

    public static void init() {
        Application app = AppHolder.getApplication();
        if (app == null || Fresco.hasBeenInitialized()) {
            return;
        }
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(app, config, null, false);
    }
}
