/*
 * Classes of active connection that InternetChecker.getNetwork returns.
 */
package my.gardatra.mp3quran.business;

public enum NetworkTypes {
	WIFI,
	MOBILE_NETWORK,
	UNKNOWN,
	NO_CONNECTION
}
