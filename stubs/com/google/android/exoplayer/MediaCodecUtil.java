package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's MediaCodecUtil: not the real library; only its nested exception, which
 * the app tests for.
 */
public class MediaCodecUtil
{
    public static class DecoderQueryException extends Exception
    {
    }
}
