/*
 * Cuts a time range out of a video file without re-encoding: MediaExtractor reads compressed
 * samples from the input, and MediaMuxer writes them to a new MP4 under the app's external "video"
 * files directory. decodeVideo runs the whole job on the calling thread and reports through
 * OnEditFinishListener: onStartTrim first, then onFinish with the output path or onFailed. Video
 * samples are copied first, then audio, each from the clip point. Each track's timestamps are
 * rewritten from zero in steps of that track's measured sample interval. The extractor and muxer
 * are fields so doReleaseRes can free them on every exit path.
 */
package com.mi.global.shopcomponents.review.videocut.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;

import file.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.UUID;

public class VideoClipper {

    private static final String TAG = "VideoClipper";

    private MediaExtractor mediaExtractor;
    private MediaMuxer mediaMuxer;
    private MediaFormat mediaFormat;
    private String mime = null;
    /**
     * Output file of the latest run; passed to onFinish.
     */
    private String videoPath;
    private OnEditFinishListener mFinishListener;
    /**
     * True only between mediaMuxer.start() and the next doReleaseRes.
     */
    private boolean mMuxerStarted;

    /**
     * Use a fresh instance per clip, because the extractor, muxer, format and path fields hold one
     * run's state.
     */
    public static VideoClipper newInstance() {
        return new VideoClipper();
    }

    /**
     * 裁剪视频
     *
     * @param clipPoint    视频裁剪开始的微秒值
     * @param clipDuration 截取视频的总时长
     */
    public boolean decodeVideo(Context context, String inputVideoPath, long clipPoint, long clipDuration) {
        // Called before any work, so it also precedes the early failure returns below.
        if (mFinishListener != null) {
            mFinishListener.onStartTrim();
        }
        mediaExtractor = new MediaExtractor();
        try {
            // The input must resolve to a content Uri through FileUtils; a null Uri fails the clip
            // before any output is created.
            Uri uri = FileUtils.getVideoContentUri(context, inputVideoPath);
            if (uri == null) {
                doReleaseRes();
                if (mFinishListener != null) {
                    mFinishListener.onFailed();
                }
                return false;
            }
            mediaExtractor.setDataSource(context, uri, null);
            UUID uuid = UUID.randomUUID();
            File externalFilesDir = context.getExternalFilesDir(null);
            // Null when external storage is unavailable; the clip fails before a muxer exists.
            if (externalFilesDir == null) {
                doReleaseRes();
                if (mFinishListener != null) {
                    mFinishListener.onFailed();
                }
                return false;
            }

            externalFilesDir = context.getExternalFilesDir("video");
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdir();
            }
            // A random UUID in the name keeps each run from overwriting an earlier output, giving
            // paths like <external files>/video/<uuid>_output.mp4.
            videoPath = externalFilesDir.getAbsolutePath() + "/" + uuid + "_output.mp4";
            // From here on, the muxer holds the output path, and every exit path releases it
            // through doReleaseRes.
            mediaMuxer = new MediaMuxer(videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Read from the video track's format; it sizes the single sample buffer that both copy
            // passes share.
            int mInputMaxSize = 0;

            // Extractor track numbers. muxerVideoTrack and muxerAudioTrack stay -1 when no track
            // of that kind was added, which skips that kind's copy pass.
            int videoTrackIndex = 0;
            int audioTrackIndex = 0;

            int muxerVideoTrack = -1;
            int muxerAudioTrack = -1;

            // If there are several tracks of one kind, the last one wins. A track whose format
            // cannot be read is logged and skipped, except a video track, which ends the clip.
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                try {
                    // Cleared first, so an unreadable track is not taken for the previous one's kind.
                    mime = null;
                    mediaFormat = mediaExtractor.getTrackFormat(i);
                    mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                    // be sure extract the video track
                    if (mime.startsWith("video/")) {
                        videoTrackIndex = i;
                        int rotation = 0;
                        if (mediaFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                            rotation = mediaFormat.getInteger(MediaFormat.KEY_ROTATION);
                        }
                        // Orientation must be set before mediaMuxer.start(); it carries the
                        // input's rotation into the output.
                        mediaMuxer.setOrientationHint(rotation);
                        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        mInputMaxSize = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);

                        long videoDuration = mediaFormat.getLong(MediaFormat.KEY_DURATION);
                        // A start at or past the end leaves nothing to copy, so the clip fails;
                        // for example, duration 10,000,000 us with clipPoint 10,000,000 fails.
                        if (clipPoint >= videoDuration) {
                            Log.e(TAG, "clip point is error!");
                            doReleaseRes();
                            if (mFinishListener != null) {
                                mFinishListener.onFailed();
                            }
                            return false;
                        }

                        // An end past the video is clamped: duration 10,000,000 us, clipPoint
                        // 8,000,000 and clipDuration 5,000,000 give clipDuration 2,000,000. A
                        // clipDuration of 0 means copy to the end and is left unchanged.
                        if (clipDuration != 0 && (clipPoint + clipDuration) >= videoDuration) {
                            clipDuration = videoDuration - clipPoint;
                            Log.e(TAG, "clip duration is error!");
                        }
                        Log.d(TAG, "width and height is " + width + " " + height + ";maxInputSize is " + mInputMaxSize + ";duration is " + videoDuration);

                        // Tracks can only be added before the muxer starts, which is why all
                        // formats are read in this loop first.
                        muxerVideoTrack = mediaMuxer.addTrack(mediaFormat);

                    } else if (mime.startsWith("audio/")) {
                        audioTrackIndex = i;
                        int sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                        int cMaxInputSize = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        long audioDuration = mediaFormat.getLong(MediaFormat.KEY_DURATION);
                        Log.d(TAG, "sampleRate is " + sampleRate + ";channelCount is " + channelCount + ";audioMaxInputSize is "
                                + cMaxInputSize + ";audioDuration is " + audioDuration);

                        muxerAudioTrack = mediaMuxer.addTrack(mediaFormat);

                    }
                    Log.d(TAG, "file mime is " + mime);
                } catch (Exception e) {
                    Log.e(TAG, " read error " + e.getMessage());
                    if (mime != null && mime.startsWith("video/")) {
                        throw e;
                    }
                }

            }

            // read sample data to bytebuffer
            ByteBuffer byteBuffer = ByteBuffer.allocate(mInputMaxSize);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // All tracks are added by now; setting mMuxerStarted lets doReleaseRes stop the muxer
            // before releasing it.
            mediaMuxer.start();
            mMuxerStarted = true;

            if (muxerVideoTrack != -1) {
                // Only one track is selected at a time, so readSampleData returns samples of this
                // track alone.
                mediaExtractor.selectTrack(videoTrackIndex);
                // Output timestamps ignore the source times: they start at 0 and grow by
                // videoSampleTime per written sample, e.g. 0, 33333, 66666 for an interval of
                // 33333 us.
                bufferInfo.presentationTimeUs = 0;
                // The interval comes from two consecutive samples: the first sample is skipped if
                // it is a sync frame, then the next two timestamps are compared.
                mediaExtractor.readSampleData(byteBuffer, 0);
                if (mediaExtractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                    mediaExtractor.advance();
                }
                mediaExtractor.readSampleData(byteBuffer, 0);
                long firstPTS = mediaExtractor.getSampleTime();
                mediaExtractor.advance();
                mediaExtractor.readSampleData(byteBuffer, 0);
                long secondPTS = mediaExtractor.getSampleTime();

                // 计算视频帧之间的时间间隔(第二帧时间戳-第一帧时间戳)
                long videoSampleTime = Math.abs(secondPTS - firstPTS);
                Log.d(TAG, "videoSampleTime is " + videoSampleTime);
                // 从裁剪起点重新提取
                mediaExtractor.seekTo(clipPoint, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                // SEEK_TO_PREVIOUS_SYNC starts at the last key frame at or before clipPoint, so
                // the first written frame can be decoded. The loop ends at end of stream or at the
                // first sample past clipPoint + clipDuration. Either way it unselects the track,
                // so the audio pass reads audio only.
                while (true) {
                    int readVideoSampleSize = mediaExtractor.readSampleData(byteBuffer, 0);
                    if (readVideoSampleSize < 0) {
                        mediaExtractor.unselectTrack(videoTrackIndex);
                        break;
                    }

                    int sampleTrackIndex = mediaExtractor.getSampleTrackIndex();
                    long presentationTimeUs = mediaExtractor.getSampleTime();
                    int sampleFlag = mediaExtractor.getSampleFlags();
                    //debug log
                    Log.d(TAG, "trackIndex is " + sampleTrackIndex + ";presentationTimeUs is " + presentationTimeUs + ";sampleFlag is " + sampleFlag + ";sampleSize is " + readVideoSampleSize);
                    // Example: clipPoint 2,000,000 and clipDuration 3,000,000 keep samples up to
                    // and including 5,000,000 us, and a sample at 5,033,333 ends the pass.
                    if (clipDuration != 0 && presentationTimeUs > (clipPoint + clipDuration)) {
                        mediaExtractor.unselectTrack(videoTrackIndex);
                        break;
                    }
                    mediaExtractor.advance();
                    bufferInfo.offset = 0;
                    bufferInfo.size = readVideoSampleSize;
                    // Source flags are passed through, so key frames stay marked in the output.
                    bufferInfo.flags = sampleFlag;
                    mediaMuxer.writeSampleData(muxerVideoTrack, byteBuffer, bufferInfo);
                    bufferInfo.presentationTimeUs += videoSampleTime;
                }
            }

            if (muxerAudioTrack != -1) {
                // The audio pass mirrors the video pass. A fresh BufferInfo restarts its
                // timestamps at 0, and the first sample is skipped when its time is 0 rather than
                // when it is a sync frame.
                mediaExtractor.selectTrack(audioTrackIndex);
                bufferInfo = new MediaCodec.BufferInfo();
                bufferInfo.presentationTimeUs = 0;
                mediaExtractor.readSampleData(byteBuffer, 0);
                if (mediaExtractor.getSampleTime() == 0) {
                    mediaExtractor.advance();
                }
                mediaExtractor.readSampleData(byteBuffer, 0);
                long firstPTS = mediaExtractor.getSampleTime();
                mediaExtractor.advance();
                mediaExtractor.readSampleData(byteBuffer, 0);
                long secondPTS = mediaExtractor.getSampleTime();

                long audioSampleTime = Math.abs(secondPTS - firstPTS);
                Log.d(TAG, "AudioSampleTime is " + audioSampleTime);
                // SEEK_TO_CLOSEST_SYNC starts audio at the sync sample nearest clipPoint, which
                // can lie before or after it.
                mediaExtractor.seekTo(clipPoint, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                while (true) {
                    int readSampleSize = mediaExtractor.readSampleData(byteBuffer, 0);
                    if (readSampleSize < 0) {
                        mediaExtractor.unselectTrack(audioTrackIndex);
                        break;
                    }

                    int sampleTrackIndex = mediaExtractor.getSampleTrackIndex();
                    long presentationTimeUs = mediaExtractor.getSampleTime();

                    //debug log
                    Log.d(TAG, "trackIndex is " + sampleTrackIndex + ";presentationTimeUs is " + presentationTimeUs);

                    if (clipDuration != 0 && presentationTimeUs > (clipPoint + clipDuration)) {
                        mediaExtractor.unselectTrack(audioTrackIndex);
                        break;
                    }
                    mediaExtractor.advance();
                    bufferInfo.offset = 0;
                    bufferInfo.size = readSampleSize;
                    mediaMuxer.writeSampleData(muxerAudioTrack, byteBuffer, bufferInfo);
                    bufferInfo.presentationTimeUs += audioSampleTime;
                }
            }
            // Resources are released before onFinish, so stop() has finalized the MP4 by the time
            // the listener reads videoPath.
            doReleaseRes();
            if (mFinishListener != null) {
                mFinishListener.onFinish(videoPath);
            }

        } catch (Exception e) {
            // Any exception lands here, including a video-track format error rethrown from the
            // track loop; resources are released, onFailed is called, and the method returns
            // false.
            Log.e(TAG, "error path" + e.getMessage());
            doReleaseRes();
            if (mFinishListener != null) {
                mFinishListener.onFailed();
            }
            return false;
        }
        return true;

    }

    /**
     * Stops the muxer, if it was started, before releasing it, and nulls both fields so that a second call does
     * nothing.
     */
    public void doReleaseRes() {
        if (mediaMuxer != null) {
            if (mMuxerStarted) {
                mMuxerStarted = false;
                mediaMuxer.stop();
            }
            mediaMuxer.release();
            mediaMuxer = null;
        }
        if (mediaExtractor != null) {
            mediaExtractor.release();
            mediaExtractor = null;
        }
    }

    /**
     * Set before decodeVideo; with a null listener, every callback is skipped.
     */
    public void setFinishListener(OnEditFinishListener listener) {
        mFinishListener = listener;
    }

    /**
     * onStartTrim comes first; onFinish receives the output MP4 path, while onFailed carries no
     * reason.
     */
    public interface OnEditFinishListener {
        void onFinish(String editPath);

        void onStartTrim();

        void onFailed();
    }
}
