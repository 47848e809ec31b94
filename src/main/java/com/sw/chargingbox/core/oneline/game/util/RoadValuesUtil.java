/*
 * Builds the puzzle's level table once, when the class is first loaded, by parsing the LEVELS
 * strings into BeanRoad objects grouped by level. Readers index roadValuesList by level and then
 * by road, so the outer order follows LEVELS and the inner order follows each string.
 */
package com.sw.chargingbox.core.oneline.game.util;

import com.sw.chargingbox.core.oneline.game.bean.BeanRoad;

import java.util.ArrayList;
import java.util.List;

/**
 * The puzzle's levels, easiest first, nine roads each. A road is "rows x columns:" and its cells
 * (row-major) in solution order; the first is the start, cells not on the road are walls.
 */
public class RoadValuesUtil {
    /**
     * Roads inside a level are split on exactly " / ", and cells on "," with no trimming. A stray
     * space makes Integer.valueOf throw, which fails class initialisation.
     */
    private static final String[] LEVELS = {
            "3x3:8,7,4,5,2,1,0,3,6 / 3x3:4,3,6,7,8,5,2,1,0 / 3x3:4,3,0,1,2,5,8,7,6 / 3x3:6,7,8,5,2,1,4,3,0 / 3x3:6,3,0,1,4,7,8,5,2 / 3x3:6,7,4,3,0,1,2,5,8 / 3x3:8,7,6,3,4,5,2,1,0 / 3x3:2,5,8,7,6,3,0,1,4 / 3x3:2,1,4,5,8,7,6,3,0",
            "4x4:9,5,1,2,3,7,11,10,14,13,12,8,4,0 / 4x4:6,10,9,13,14,15,11,7,3,2,1,5,4,0 / 4x4:8,4,5,6,10,14,15,11,7,3,2,1,0 / 4x4:0,1,5,9,10,6,7,11,15,14,13,12,8,4 / 4x4:1,0,4,8,9,13,14,15,11,10,6,7,3,2 / 4x4:12,8,9,10,14,15,11,7,6,2,1,5,4,0 / 4x4:12,13,9,5,4,0,1,2,3,7,6,10,14,15,11 / 4x4:0,4,8,12,13,14,10,9,5,1,2,6,7,11,15 / 4x4:11,7,3,2,6,10,14,13,12,8,9,5,1,0,4",
            "5x5:23,24,19,18,17,12,13,8,9,4,3,2,1,0,5,10,15,20,21,22 / 5x5:17,18,13,8,7,6,1,2,3,4,9,14,19,24,23,22,21,20,15,10,11,16 / 5x5:4,9,14,13,18,19,24,23,22,17,12,7,6,5,0,1,2,3,8 / 5x5:9,4,3,2,1,0,5,6,7,8,13,18,23,22,17,12,11,16,15,10 / 5x5:13,14,9,4,3,2,7,6,1,0,5,10,11,12,17,16,21,22,23,18,19,24 / 5x5:1,2,7,8,3,4,9,14,13,12,17,18,23,22,21,20,15,10,11,16 / 5x5:13,8,7,2,3,4,9,14,19,24,23,22,21,20,15,16,11,6,1,0,5,10 / 5x5:10,11,16,15,20,21,22,17,18,19,14,9,4,3,2,1,6,5,0 / 5x5:14,9,4,3,8,13,18,19,24,23,22,17,12,7,2,1,6,5,0"
    };

    /**
     * Filled only by the static block below, so it is complete before any code can read it.
     */
    public static final List<List<BeanRoad>> roadValuesList = new ArrayList<>();

    static {
        for (String level : LEVELS) {
            List<BeanRoad> roads = new ArrayList<>();
            for (String road : level.split(" / ")) {
                // For "3x3:8,7,4,…" the text before ':' is "3x3", which splits into ["3","3"].
                // size[0] becomes rows and size[1] becomes columns.
                String[] size = road.substring(0, road.indexOf(':')).split("x");
                List<Integer> cells = new ArrayList<>();
                // The text after ':' becomes the cells in their listed order, for example 8, 7, 4,
                // …, so the start cell is index 0.
                for (String cell : road.substring(road.indexOf(':') + 1).split(",")) {
                    cells.add(Integer.valueOf(cell));
                }
                roads.add(new BeanRoad(Integer.parseInt(size[0]), Integer.parseInt(size[1]), cells));
            }
            roadValuesList.add(roads);
        }
    }
}
