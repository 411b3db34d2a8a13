package com.google.android.exoplayer.metadata.id3;

/**
 * Stand-in for ExoPlayer r1's GeobFrame: not the real library; only the members the app reads. A
 * general encapsulated object frame.
 */
public class GeobFrame extends Id3Frame
{
    public final String mimeType;
    public final String filename;
    public final String description;

    /**
     * The real frame also takes and keeps the object's bytes in a data field, which this stub
     * lacks.
     */
    public GeobFrame(String mimeType, String filename, String description)
    {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
    }
}
