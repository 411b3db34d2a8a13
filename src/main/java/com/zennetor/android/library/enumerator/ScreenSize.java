package com.zennetor.android.library.enumerator;

/**
 * Screen size dimensions for the portrait and landscape orientations.
 */
public enum ScreenSize // NOPMD
{
    /**
     * Unknown screen size
     */
    UNKNOWN(-1, -1),
    /**
     * Portrait and landscape values are stored per constant; UNKNOWN uses -1 for both, so it
     * compares smaller than any real size.
     */
    PHONE_BASE(320, 480),
    TABLET_BASE(500, 800);

    private int _portScreenSize = -1;
    private int _landScreenSize = -1;

    /**
     * - Constructor
     *
     * @param portScreenSize int
     * @param landScreenSize int
     */
    ScreenSize(int portScreenSize, int landScreenSize)
    {
        _portScreenSize = portScreenSize;
        _landScreenSize = landScreenSize;
    }

    /**
     * - Get the portrait screen size
     *
     * @return int
     */
    public int getPortScreenSize()
    {
        return _portScreenSize;
    }

    /**
     * - Get the landscape screen size
     *
     * @return int
     */
    public int getLandScreenSize()
    {
        return _landScreenSize;
    }

    /**
     * Strict comparison: equal sizes give false, e.g. PHONE_BASE against itself.
     */
    public static boolean isPortLarger(ScreenSize isLarger, ScreenSize isSmaller)
    {
        return (isLarger.getPortScreenSize() > isSmaller.getPortScreenSize());
    }

    public static boolean isLandLarger(ScreenSize isLarger, ScreenSize isSmaller)
    {
        return (isLarger.getLandScreenSize() > isSmaller.getLandScreenSize());
    }

    /**
     * Compares landscape values despite the name; PHONE_BASE versus TABLET_BASE compares 480 <
     * 800.
     */
    public static boolean isPortSmaller(ScreenSize isSmaller, ScreenSize isLarger)
    {
        return (isSmaller.getLandScreenSize() < isLarger.getLandScreenSize());
    }

    /**
     * Compares portrait values despite the name; PHONE_BASE versus TABLET_BASE compares 320 < 500.
     */
    public static boolean isLandSmaller(ScreenSize isSmaller, ScreenSize isLarger)
    {
        return (isSmaller.getPortScreenSize() < isLarger.getPortScreenSize());
    }

}
