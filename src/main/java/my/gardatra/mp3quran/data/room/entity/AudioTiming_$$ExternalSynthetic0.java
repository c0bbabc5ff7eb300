/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package my.gardatra.mp3quran.data.room.entity;

public class AudioTiming_$$ExternalSynthetic0 {}
