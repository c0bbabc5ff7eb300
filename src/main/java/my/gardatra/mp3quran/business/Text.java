package my.gardatra.mp3quran.business;

public class Text {
    /**
     * @param number number to transform
     * @return the number left-padded with zeros to at least three digits
     */
    public static String getNumberAsString(int number){
        // 7 gives "007", 42 gives "042", and 123 or more stays unchanged.
        return (number < 10) ? "00"+ number : (number < 100) ? "0" + number : "" + number;
    }
}
