package com.fenvaro.air.bean;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * A smoothed line across all day slots and the points it passes through, one per day.
 */
public class BezierLinePoint {
    public Path mLinePath;
    public List<PointF> mPoints;

    public BezierLinePoint(Path linePath, List<PointF> points) {
        this.mLinePath = linePath;
        this.mPoints = points;
    }
}
