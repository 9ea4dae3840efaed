package cn.zenrevik.p2p;

/**
 * The P2P cache engine in the native "p2p" library, which MainService loads; used only when that
 * load succeeded.
 */
public class JNIP2P {

    public static native void init();

    public static native void enableNetwork(boolean enable);

    public static native void SetCachePath(String path);

    public static native void SetUID(long uid);

    public static native void SetInstallSource(String source);

    public static native void SetVersion(String version);
}
