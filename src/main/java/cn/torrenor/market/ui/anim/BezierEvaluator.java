package cn.torrenor.market.ui.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import cn.torrenor.market.utils.BezierCurve;

/**
 * Moves a point along a quadratic Bezier curve from the start to the end value. The control point
 * lies level with the start and above the end, so the path arcs over towards its target.
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        return BezierCurve.bezier(fraction, startValue, new PointF(endValue.x, startValue.y), endValue);
    }
}
