/*
 * Pairs a reciter with one of its translations so the two can be passed around and compared as a
 * single item.
 */
package my.gardatra.mp3quran.data.model;

import java.util.Objects;

public class ReciterWithTranslation {

    private Reciter reciter;
    private ReciterTranslation translation;

    public ReciterWithTranslation(Reciter reciter, ReciterTranslation translation)
    {
        this.reciter = reciter;
        this.translation = translation;
    }

    public Reciter getReciter() {
        return reciter;
    }

    public void setReciter(Reciter reciter) {
        this.reciter = reciter;
    }

    public ReciterTranslation getTranslation() {
        return translation;
    }

    public void setTranslation(ReciterTranslation translation) {
        this.translation = translation;
    }

    /**
     * Two pairs are equal when both the reciter ids and the translation ids match. Both fields
     * must be non-null on each side, because they are dereferenced here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReciterWithTranslation that = (ReciterWithTranslation) o;
        return  (reciter.getReciterId() == that.getReciter().getReciterId() &&
                Objects.equals(translation.id, that.getTranslation().id));
    }

    /**
     * Hashes only the translation id. Equal pairs always share that id, so the hash stays
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(translation.id);
    }
}
