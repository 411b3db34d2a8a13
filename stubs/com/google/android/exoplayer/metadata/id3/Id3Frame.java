package com.google.android.exoplayer.metadata.id3;

/**
 * Stand-in for ExoPlayer r1's Id3Frame: not the real library; only the members the app reads. An ID3
 * frame of timed metadata, named by its id.
 */
public abstract class Id3Frame
{
    public final String id;

    public Id3Frame(String id)
    {
        this.id = id;
    }
}
