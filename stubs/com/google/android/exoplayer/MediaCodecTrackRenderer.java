package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's MediaCodecTrackRenderer: not the real library; only its nested
 * exception, which the app reads. The stand-in player has no decoders.
 */
public abstract class MediaCodecTrackRenderer
{
    public static class DecoderInitializationException extends Exception
    {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        /** Null when no decoder could be chosen. */
        public final String decoderName;

        /**
         * The real r1 exception is built from a MediaFormat, from which it takes the mime type;
         * here each field is passed in directly.
         */
        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired, String decoderName, Throwable cause)
        {
            super(cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}
