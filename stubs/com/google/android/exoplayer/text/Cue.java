package com.google.android.exoplayer.text;

/**
 * Stand-in for ExoPlayer r1's Cue: not the real library; the app only passes cues on. The stand-in
 * player decodes no captions, so no cue is ever made.
 */
public class Cue
{
}
