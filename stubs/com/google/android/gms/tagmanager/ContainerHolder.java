package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Tag Manager's ContainerHolder: not the real SDK; only the members the app
 * calls. It holds the container read by {@link TagManager}; the stand-in never refreshes it, so no
 * newer container ever becomes available to the listener.
 */
public class ContainerHolder implements Result
{
    public interface ContainerAvailableListener
    {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final Container container;
    private final Status status;

    ContainerHolder(Container container, Status status)
    {
        this.container = container;
        this.status = status;
    }

    public Container getContainer()
    {
        return container;
    }

    @Override
    public Status getStatus()
    {
        return status;
    }

    /**
     * The listener is dropped here; the real holder keeps it and calls it when a refresh brings a
     * newer container.
     */
    public void setContainerAvailableListener(ContainerAvailableListener listener)
    {
    }
}
