/*
 * Picks a uniformly random integer by filling a list with every candidate and indexing it with
 * Math.random().
 */
package net.branoza.mobile.util;

import java.util.Vector;

public class RandomUtils {

    public static int getRandomNum() {
        Vector<Integer> numbers = new Vector<Integer>();
        int randomNum = 0;
        int m = 0;
        for (m = 100; m < 1000; m++) {
            numbers.add(m);
        }
        for (m = 0; m < 1; m++) {
            // Math.random() lies in [0,1), so n lies in [0, 899]; e.g. 0.5 gives n = 450 and
            // returns 550.
            int n = (int) (Math.random() * numbers.size());
            randomNum = numbers.get(n);
        }
        return randomNum;
    }

    public static int getRandomIntNum(int start, int end) {
        Vector<Integer> numbers = new Vector<Integer>();
        int randomNum = 0;
        int m = 0;
        // Both bounds are inclusive; when start > end the list stays empty, n is 0 and get(0)
        // throws ArrayIndexOutOfBoundsException.
        for (m = start; m <= end; m++) {
            numbers.add(m);
        }
        for (m = 0; m < 1; m++) {
            int n = (int) (Math.random() * numbers.size());
            randomNum = numbers.get(n);
        }
        return randomNum;
    }
}
