package app.ui.shape;

import android.graphics.Path;

/**
 * 路径形状抽象基类
 */
public abstract class PathShape<T> {

    /**
     * 构建路径
     *
     * @param path          Path 对象
     * @param minRadius     第一个尺寸参数
     * @param maxRadius     第二个尺寸参数
     * @param segments      段数
     * @param coordinatesX  路径点 X
     * @param coordinatesY  路径点 Y
     */
    public abstract void buildPath(Path path, float minRadius, float maxRadius, int segments,
                                   float[] coordinatesX, float[] coordinatesY);

    /**
     * 沿线段采样点
     *
     * @param factor        采样进度
     * @param sampledPoints 采样点缓存
     * @param startRadius   起始半径
     * @param endRadius     结束半径
     */
    public abstract void sampleSegment(float factor, float[] sampledPoints, float startRadius, float endRadius);

    /**
     * 计算偏移量
     *
     * @param radiusRange 半径范围
     * @param pointIndex  挂点索引
     */
    public abstract float computeOffset(float radiusRange, int pointIndex);

    /**
     * 计算长度
     *
     * @param baseRadius 基础半径
     */
    public abstract float computeLength(float baseRadius);

    /**
     * 判断是否为闭合路径
     */
    public abstract boolean isClosed();
}
