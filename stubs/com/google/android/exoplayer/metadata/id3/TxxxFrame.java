package com.google.android.exoplayer.metadata.id3;

/**
 * Stand-in for ExoPlayer r1's TxxxFrame: not the real library; only the members the app reads. A
 * user-defined text frame.
 */
public class TxxxFrame extends Id3Frame
{
    public final String description;
    public final String value;

    public TxxxFrame(String description, String value)
    {
        super("TXXX");
        this.description = description;
        this.value = value;
    }
}
