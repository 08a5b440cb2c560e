package cn.torrenor.market.utils;

import android.graphics.PointF;

/**
 * 贝塞尔曲线
 */
public class BezierCurve {
    /**
     * 二阶贝塞尔曲线
     *
     * @param t  曲线长度比例
     * @param p0 起始点
     * @param p1 控制点
     * @param p2 终止点
     * @return 根据路程比例，返回对应的点
     */
    public static PointF bezier(float t, PointF p0, PointF p1, PointF p2) {
        // t runs from 0 to 1: t=0 gives p0, t=1 gives p2. At t=0.5 the weights are 0.25, 0.5,
        // 0.25.
        float uT = 1 - t;
        PointF point = new PointF();
        point.x = uT * uT * p0.x + 2 * t * uT * p1.x + t * t * p2.x;
        point.y = uT * uT * p0.y + 2 * t * uT * p1.y + t * t * p2.y;
        return point;
    }


    /**
     * 三阶贝塞尔曲线
     *
     * @param t  曲线长度比例
     * @param p0 起始点
     * @param p1 控制点
     * @param p2 控制点
     * @param p3 终止点
     * @return 根据路程比例，返回对应的点
     */
    public static PointF bezier(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        // At t=0.5 the weights are 0.125, 0.375, 0.375, 0.125; t=1 gives p3.
        float uT = 1 - t;
        PointF point = new PointF();
        point.x = uT * uT * uT * p0.x + 3 * uT * uT * t * p1.x + 3 * uT * t * t * p2.x + t * t * t * p3.x;
        point.y = uT * uT * uT * p0.y + 3 * uT * uT * t * p1.y + 3 * uT * t * t * p2.y + t * t * t * p3.y;
        return point;
    }
}
