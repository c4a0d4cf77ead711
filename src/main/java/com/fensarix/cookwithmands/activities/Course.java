/*
 * Integer codes for courses, plus a lookup from lowercase course names to those codes.
 */
package com.fensarix.cookwithmands.activities;

import java.util.HashMap;
import java.util.Map;

public class Course {
    public static final Integer UNKNOWN = 0;
    public static final Integer STARTER = 1;
        public static final Integer MAIN = 2;
        public static final Integer DESSERT = 3;
        public static final Integer ALL = 99;

    private static final Map<String, Integer> stringsToCourses = new HashMap<String, Integer>();

    static {
        stringsToCourses.put("starter", STARTER);
        stringsToCourses.put("main", MAIN);
        stringsToCourses.put("dessert", DESSERT);
    }
    /**
     * Matching is case-sensitive; any other name, including "all" or null, gives null rather than
     * UNKNOWN.
     */
    public static Integer courseFromString(String course) {
        return stringsToCourses.get(course);
    }

}
