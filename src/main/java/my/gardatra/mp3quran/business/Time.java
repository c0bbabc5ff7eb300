package my.gardatra.mp3quran.business;

public class Time {
    /*
    * number of Milliseconds in One second
    * */
    public static final int MILLIS_PER_SECOND = 1000 ;
    public static final String DURATION_NOT_FOUND_YET = "-:--" ;
    public static final String DURATION_NOT_FOUND_YET2 = "---" ;

    /**
     * @param time is in ms
     * @return when time&lt;=0, return "-:--" else return time in <b> hh:mm:ss </b> format
     */
    public static String getTimeFormat (int time){
        // Zero or negative times count as unknown and show the placeholder.
        return (time > 0) ? convertIntoTimeFormat(time) : DURATION_NOT_FOUND_YET;
    }

    /**
     * @param time is in ms
     * @return when time&lt;=0, return "---" else return time in <b> hh:mm:ss </b> format
     */
    public static String getTimeFormat2 (int time){
        return (time > 0) ? convertIntoTimeFormat(time) : DURATION_NOT_FOUND_YET2;
    }

    /**
     * @param duration format in : ms
     * @return <b>hh:mm:ss</b> format, or <b>mm:ss</b> when under one hour
     */
    private static String convertIntoTimeFormat(long duration) {
        // Adding 500 ms rounds to the nearest second: 1499 ms gives 1 s and 1500 ms gives 2 s.
        long totalSeconds = (duration + 500) / MILLIS_PER_SECOND;
        long hours = totalSeconds / (60 * 60);
        long minutes = totalSeconds / 60 % 60;
        long second = totalSeconds % 60;
        // Locale.ENGLISH keeps ASCII digits on any device. With %2d, 3723 s gives " 1:02:03" and
        // 125 s gives "02:05".
        return hours > 0 ? String.format(java.util.Locale.ENGLISH, "%2d:%02d:%02d",hours, minutes, second) : String.format(java.util.Locale.ENGLISH, "%02d:%02d",minutes, second);
    }
}
