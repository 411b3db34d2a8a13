package com.google.android.exoplayer.metadata.id3;

/**
 * Stand-in for ExoPlayer r1's PrivFrame: not the real library; only the members the app reads. A
 * private frame, named by its owner.
 */
public class PrivFrame extends Id3Frame
{
    public final String owner;

    /**
     * The real frame also keeps its private data bytes; this stub keeps only the owner.
     */
    public PrivFrame(String owner)
    {
        super("PRIV");
        this.owner = owner;
    }
}
