/*
 * Null-safe equality: two nulls are equal, a null first argument equals only null, otherwise
 * obj1.equals decides.
 */
package com.lanrovia.app.util.objects;

public class ObjectUtils {

    public static boolean equalObjects(Object obj1, Object obj2) {
        return (obj1 == obj2) || ((obj1 == null) ? obj2 == null : obj1.equals(obj2));
    }
}
