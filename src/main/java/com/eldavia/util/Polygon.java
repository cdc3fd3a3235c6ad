package com.eldavia.util;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private final List<Point> mPoints = new ArrayList<Point>();

    public void addPoint(Point point) {
        addPoint(point.x, point.y);
    }

    public void addPoint(int x, int y) {
        mPoints.add(new Point(x, y));
    }

    //
    // Even-odd rule: a ray from the point crosses the edges an odd number of times when inside
    public boolean contains(int x, int y) {
        boolean inside = false;

        for (int i = 0, j = mPoints.size() - 1; i < mPoints.size(); j = i++) {
            Point a = mPoints.get(i);
            Point b = mPoints.get(j);

            if ((a.y > y) != (b.y > y) &&
                    x < (float) (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x)
                inside = !inside;
        }

        return inside;
    }
}
