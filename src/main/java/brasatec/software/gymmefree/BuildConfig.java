package brasatec.software.gymmefree;

/** Auto-generated class. Do not modify. */
public final class BuildConfig {

	/** Whether the build type is debug or not. Will be <code>true</code> for debug builds, <code>false</code> otherwise. */
	public static final boolean DEBUG = true;
}
