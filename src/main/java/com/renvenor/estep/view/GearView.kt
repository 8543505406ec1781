/*
 * Draws a row of vertical bars, one per gear, as a horizontal RecyclerView whose bars step in
 * height by verticalSpace, with the selected gear drawn wider and with its own image. Sizes,
 * spacing, images and count come from XML attributes in initView or from setters, are stored in
 * the fields below and are read by GearAdapter at bind time. createGearView discards the current
 * list and builds a fresh RecyclerView and adapter, so setters that call it show their change at
 * once, while the others take effect only at the next rebuild. Callers use one-based gear numbers,
 * while selectIndex is zero-based.
 */
package com.renvenor.estep.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvenor.estep.R

class GearView : LinearLayout {
    /**
     * When true the bars grow from left to right, and when false they shrink, as chosen in
     * createGearView and onBindViewHolder.
     */
    private var isReversal = false //坡度是否是顺的
    private var selectIndex = 0 //默认选择index  从0开始
    private var maxNum = 12 //档位最大数量
    private var minNum = 2 //档位最小数量
    /**
     * All sizes are held in pixels, either rounded by dip2px or read from attributes as
     * dimensions.
     */
    private var baseViewWith = dip2px(5f) //基础View的宽度
    private var selectViewWith = dip2px(5f) //选中View的宽度
    private var horizontalSpace = dip2px(4.5f) //水平间距
    private var verticalSpace = dip2px(8f) //垂直间距
    private var firstViewHeight = dip2px(120f) //最高处View的高度
    private var minimumHeight = dip2px(20f) //最小View的高度
    /**
     * Null until set by the one-argument constructor, a matching XML attribute or a setter, and
     * passed as is to setImageBitmap.
     */
    private var selectImg: Bitmap? = null
    private var baseDrawable: Bitmap? = null


    /**
     * Loads both default images, but unlike the attribute constructors it builds no bars until
     * createGearView or a rebuilding setter is called.
     */
    constructor(context: Context) : super(context) {
        selectImg = drawableToBitmap(AppCompatResources.getDrawable(context, R.drawable.gear_view_select_bg)!!)
        baseDrawable = drawableToBitmap(AppCompatResources.getDrawable(context, R.drawable.gear_view_base_bg)!!)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * The two- and three-argument constructors end here, so inflation from XML always reads the
     * attributes and builds the bars.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context, attrs)
    }

    /**
     * 初始化控件
     */
    fun createGearView() {
        removeAllViews()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        //档位长度自适应
        val recyclerView = RecyclerView(context)
        // Sets the tallest bar so that the shortest ends just above minimumHeight, and replaces
        // any value from setFirstViewHeight. Example at density 2 with the defaults: minimumHeight
        // is 40 px, verticalSpace is 16 px and maxNum is 12, so position 0 is 40 + 16*12 = 232 px
        // and the last bar is 232 - 11*16 = 56 px. When reversed, the bars run from 40 px up to
        // 216 px.
        firstViewHeight = if (isReversal) minimumHeight else minimumHeight + (verticalSpace * maxNum)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = GearAdapter()
        addView(recyclerView)
    }

    /**
     * 初始化参数
     * @param context 上下文
     * @param attrs 属性配置
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        // Only attributes present in the XML are visited through getIndex, so any absent attribute
        // keeps its field initializer.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GearView)
        val indexCount = typedArray.indexCount
        for (i in 0 until indexCount) {
            when (val attr = typedArray.getIndex(i)) {
                R.styleable.GearView_baseDrawable -> {
                    var baseImgDrawable = typedArray.getDrawable(attr)
                    if (baseImgDrawable == null) baseImgDrawable =
                        AppCompatResources.getDrawable(context, R.drawable.gear_view_base_bg)
                    baseDrawable = drawableToBitmap(baseImgDrawable!!)
                }
                R.styleable.GearView_selectDrawable -> {
                    var drawable = typedArray.getDrawable(attr)
                    if (drawable == null) drawable =
                        AppCompatResources.getDrawable(context, R.drawable.gear_view_select_bg)
                    selectImg = drawableToBitmap(drawable!!)
                }
                R.styleable.GearView_baseViewWith -> baseViewWith = typedArray.getDimension(attr, baseViewWith)
                R.styleable.GearView_selectViewWith -> selectViewWith = typedArray.getDimension(attr, selectViewWith)
                R.styleable.GearView_maxGear -> maxNum = typedArray.getInteger(attr, 12)
                R.styleable.GearView_minGear -> minNum = typedArray.getInteger(attr, 2)
                R.styleable.GearView_selectIndex -> selectIndex = typedArray.getInteger(attr, 0)
                R.styleable.GearView_horizontalSpace -> horizontalSpace = typedArray.getDimension(attr, horizontalSpace)
                R.styleable.GearView_verticalSpace -> verticalSpace = typedArray.getDimension(attr, verticalSpace)
                R.styleable.GearView_isReversal -> isReversal = typedArray.getBoolean(attr, false)
                R.styleable.GearView_minimumHeight -> minimumHeight = typedArray.getDimension(attr, minimumHeight)
            }
        }
        typedArray.recycle()
        createGearView()
    }

    /**
     * 设置选中图
     */
    fun setSelectImg(resId: Int) {
        val drawableTemp = AppCompatResources.getDrawable(context, resId)
        selectImg = drawableToBitmap(drawableTemp!!)
        createGearView()
    }

    /**
     * 设置基底图
     */
    fun setBaseImg(resId: Int) {
        val drawableTemp = AppCompatResources.getDrawable(context, resId)
        baseDrawable = drawableToBitmap(drawableTemp!!)
        createGearView()
    }

    /**
     * 设置选中档位
     */
    fun setSelectGear(gear: Int) {
        // Converts the one-based gear to the zero-based index, so gear 3 selects position 2. An
        // index outside 0 until maxNum matches no position, and then no bar is drawn as selected.
        selectIndex = gear - 1
        createGearView()
    }

    /**
     * 获取选中档位
     */
    fun getSelectGear(): Int {
        return selectIndex + 1
    }

    /**
     * 设置水平间距
     */
    fun setHorizontalSpace(spaceDp: Float) {
        // Only stores the value, which appears after the next createGearView call.
        horizontalSpace = dip2px(spaceDp)
    }

    /**
     * 设置垂直间距
     */
    fun setVerticalSpace(spaceDp: Float) {
        verticalSpace = dip2px(spaceDp)
    }

    /**
     * 设置第一个View的高度
     * @param heightDp 高度
     */
    fun setFirstViewHeight(heightDp: Float) {
        // createGearView recomputes this field from minimumHeight, verticalSpace and maxNum, so a
        // value set here is used only by binds that happen before the next rebuild.
        firstViewHeight = dip2px(heightDp)
    }

    /**
     * 设置最低View的高度
     * @param heightDp 高度
     */
    fun setMinimumHeight(heightDp: Float) {
        minimumHeight = dip2px(heightDp)
    }

    fun setBaseViewWith(widthDp: Float) {
        baseViewWith = dip2px(widthDp)
    }

    fun setSelectViewWith(widthDp: Float) {
        selectViewWith = dip2px(widthDp)
    }

    fun setMinNum(min: Int) {
        minNum = min
    }

    fun setMaxNum(max: Int) {
        // Changes both the bar count and, through createGearView, the height of the tallest bar.
        maxNum = max
        createGearView()
    }


    inner class GearAdapter : RecyclerView.Adapter<GearAdapter.ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_gear_img, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // One bar per gear, with position 0 being gear 1.
            return maxNum
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Equal margins on both sides make the gap between neighbouring bars twice
            // horizontalSpace.
            layoutParams.setMargins(horizontalSpace.toInt(), 0, horizontalSpace.toInt(), 0)
            if (isReversal) {
                layoutParams.height = (firstViewHeight + position * verticalSpace).toInt()
            } else {
                layoutParams.height = (firstViewHeight - position * verticalSpace).toInt() //设置控件高度
            }
            //设置控件的宽度
            if (position == selectIndex) {
                layoutParams.width = selectViewWith.toInt()
            } else {
                layoutParams.width = baseViewWith.toInt()
            }
            holder.item_cd.layoutParams = layoutParams
            // The image gets FrameLayout params of the same size as the card, so it fills the bar
            // exactly.
            holder.item_iv.layoutParams = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
            if (position == selectIndex) {
                holder.item_iv.setImageBitmap(selectImg)
            } else {
                holder.item_iv.setImageBitmap(baseDrawable)
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var item_iv: ImageView
            lateinit var item_cd: CardView

            init {
                item_iv = itemView.findViewById(R.id.iv_gear_view_item)
                item_cd = itemView.findViewById(R.id.cd_gear_view_item)
            }
        }
    }

    /**
     * Rounds to the nearest whole pixel and returns it as a Float. For example, 4.5 dp at density
     * 3 gives 13.5 + 0.5 = 14 px.
     */
    private fun dip2px(dipValue: Float): Float {
        val scale = resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt().toFloat()
    }

    /**
     * A GradientDrawable is painted onto a fixed 140x140 canvas, and a BitmapDrawable returns its
     * own bitmap object. Any other drawable is painted at its intrinsic size, or into a 1x1 bitmap
     * when it reports no size, as a plain colour does.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        var bitmap: Bitmap
        if (drawable is GradientDrawable) {
            bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap!!)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } else {
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                return drawable.bitmap
            }
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                bitmap = Bitmap.createBitmap(
                    1,
                    1,
                    Bitmap.Config.ARGB_8888
                ) // Single color bitmap will be created of 1x1 pixel
            } else {
                bitmap =
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }

        return bitmap
    }
}
