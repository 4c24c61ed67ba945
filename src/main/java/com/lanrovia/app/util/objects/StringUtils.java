/*
 * String equality through ObjectUtils.equalObjects, so two null strings count as equal.
 */
package com.lanrovia.app.util.objects;

public class StringUtils {

    public static boolean equalStrings(String str1, String str2) {
        return ObjectUtils.equalObjects(str1, str2);
    }
}
