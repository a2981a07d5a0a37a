/*
 * Compares keys by String.compareTo, which is case-sensitive UTF-16 order, so "B" sorts before
 * "a".
 */
package mobi.ixderia.littlegamecenter.view;

import java.util.Comparator;

/**
 * Orders map keys alphabetically.
 */
public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
