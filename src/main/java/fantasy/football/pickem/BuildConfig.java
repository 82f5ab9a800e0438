package fantasy.football.pickem;

public final class BuildConfig {
	
	public final static boolean DEBUG = false;
}
