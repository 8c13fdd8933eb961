/*
 * Paints a TextView's text with a horizontal LinearGradient chosen by an integer type and, for
 * types 2 and 3, scrolls the gradient by redrawing on a timer. onSizeChanged builds the first
 * shader from the measured width. setType only records the type, and onDraw rebuilds the shader
 * whenever type differs from lastType. Each onDraw shifts a shared Matrix, sets it as the
 * gradient's local matrix and, for types 2 and 3, queues the next frame.
 */
package com.jalvetor.mutter.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import com.jalvetor.mutter.utils.DisplayUtils

/**
    按类型绘制渐变色的文字
 */
@SuppressLint("AppCompatCustomView")
class CustomsTextView  : TextView {

    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 渐变色
    private var paint: Paint? = null
    private var gradient: LinearGradient? = null
    /**
     * Stays null until onSizeChanged sees a positive width, and onDraw skips all shader work while
     * it is null.
     */
    private var matrix: Matrix? = null

    // 位移
    private var translateX = 0
    /**
     * Width the gradient spans: usually the measured width, but for type 3 the value of
     * DisplayUtils.dpToPx(120f).
     */
    private var viewWidth = 0

    // 记录选符类型
    private var lastType: Int = 0 //0:原始颜色，1：粉色，2：金色

    // 选符类型
    private var  type = 0

    /**
     * Only stores the type; the shader is swapped in the next onDraw, because type then differs
     * from lastType.
     */
    fun setType(type: Int) {
        this.type = type
        // 延迟刷新
        postInvalidateDelayed(200)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (viewWidth == 0 || w != viewWidth) {
            viewWidth = measuredWidth
            if (viewWidth > 0) {
                //获得画笔
                paint = getPaint()

                if (type !in 1..3) {
                    gradient = LinearGradient(
                        0f, 0f, viewWidth.toFloat(), 0f,
                        intArrayOf(currentTextColor, currentTextColor), null,
                        Shader.TileMode.REPEAT
                    )
                } else if (type == 1) {
                    val color = -0x16aa6
                    gradient = LinearGradient(
                        0f, 0f, viewWidth.toFloat(), 0f,
                        intArrayOf(color, color), null,
                        Shader.TileMode.REPEAT
                    )
                } else if (type == 2) {
                    val darHeight = DisplayUtils.dpToPx(20f)
                    var lightingPoint = 0.5f
                    var f = 1f
                    // The colour stops form one highlight band. If viewWidth is 200 and darHeight
                    // is 50, f = 0.25 and the second colour peaks at 0.125, with the base colour
                    // from f to the end. On narrower views the peak sits at 0.5.
                    if (viewWidth > darHeight) {
                        f = darHeight / viewWidth.toFloat()
                        lightingPoint = f / 2
                    }
                    val color = -0x256cd2
                    val color2 = -0xeb9
                    gradient = LinearGradient(
                        0f,
                        0f,
                        viewWidth.toFloat(),
                        0f,
                        intArrayOf(color, color2, color, color),
                        floatArrayOf(0f, lightingPoint, f, 1f),
                        Shader.TileMode.REPEAT
                    )
                } else if (type == 3) {
                    // Type 3 spans a fixed width rather than the view's, so the repeating gradient
                    // tiles at that length on wider text.
                    viewWidth = DisplayUtils.dpToPx(120f)
                    val color0 = -0x66ad
                    val color50 = -0x11883
                    val color100 = -0x3acad
                    gradient = LinearGradient(
                        0f, 0f, viewWidth.toFloat(), 0f,
                        intArrayOf(color0, color50, color100, color0), null, Shader.TileMode.REPEAT
                    )
                }
                paint?.shader = gradient
                // 设置矩阵
                matrix = Matrix()
                lastType = type
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        matrix?.let {
            // Each frame moves the gradient by a fifteenth of viewWidth and wraps past twice
            // viewWidth; with viewWidth 300, the offset steps by 20 up to 600 and then jumps to
            // -300.
            translateX += viewWidth / 15
            if (translateX > viewWidth * 2) {
                translateX = -viewWidth
            }
            if (type == 1) {// 类型1不滚动
                translateX = 0
            }

            // Runs after a type change from setType. It uses the same stops as onSizeChanged but
            // reads the width again, taking measuredWidth for every type but 3.
            if (lastType != type) {
                viewWidth = if (type == 3) DisplayUtils.dpToPx(120f) else measuredWidth
                when (type) {
                    !in 1..3 -> {
                        gradient = LinearGradient(
                            0f, 0f, viewWidth.toFloat(), 0f,
                            intArrayOf(currentTextColor, currentTextColor), null,
                            Shader.TileMode.REPEAT
                        )
                    }
                    1 -> {
                        val color = -0x16aa6
                        gradient = LinearGradient(
                            0f, 0f, viewWidth.toFloat(), 0f,
                            intArrayOf(color, color), null,
                            Shader.TileMode.REPEAT
                        )
                    }
                    2 -> {
                        val darHeight = DisplayUtils.dpToPx(20f)
                        var lightingPoint = 0.5f
                        var lightingEndPoint = 1f
                        if (viewWidth > darHeight) {
                            lightingEndPoint = darHeight / viewWidth.toFloat()
                            lightingPoint = lightingEndPoint / 2
                        }
                        val color = -0x256cd2
                        val color2 = -0xeb9
                        gradient = LinearGradient(
                            0f,
                            0f,
                            viewWidth.toFloat(),
                            0f,
                            intArrayOf(color, color2, color, color),
                            floatArrayOf(0f, lightingPoint, lightingEndPoint, 1f),
                            Shader.TileMode.REPEAT
                        )
                    }
                    3 -> {
                        val color0 = -0x66ad
                        val color50 = -0x11883
                        val color100 = -0x3acad
                        gradient = LinearGradient(
                            0f, 0f, viewWidth.toFloat(), 0f,
                            intArrayOf(color0, color50, color100, color0), null,
                            Shader.TileMode.REPEAT
                        )
                    }
                }
                paint?.shader = gradient
            }

            // 设置矩阵
            it.setTranslate(translateX.toFloat(), 0f)
            // For types outside 1 to 3, the offset keeps changing on redraws, but the
            // single-colour gradient makes the shift invisible.
            gradient?.setLocalMatrix(it)
            // 类型2、3持续刷新，使渐变滚动
            if (type == 2 || type == 3) {
                handler?.removeMessages(1, this)
                // Frames are 150 ms apart, and the loop stops once type leaves 2 and 3, because
                // nothing else queues another redraw here.
                postInvalidateDelayed(150)
            }
        }
        // Updated even while matrix is null, so a type set before the first size change is built
        // by onSizeChanged rather than rebuilt in onDraw.
        lastType = type
    }
}
