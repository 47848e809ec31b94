/*
 * Treats a null list the same as an empty one.
 */
package com.sw.chargingbox.core.oneline.game.util;

import java.util.List;

public class ValueUtil {
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
