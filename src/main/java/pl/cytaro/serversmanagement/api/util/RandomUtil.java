/*
 * Shares one Random instance, created when the class loads, across all callers.
 */
package pl.cytaro.serversmanagement.api.util;

import java.util.Random;

public class RandomUtil {

    private static Random r = new Random();

    public static Random get() {
        return r;
    }
}
