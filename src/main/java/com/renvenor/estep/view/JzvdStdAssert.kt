package com.renvenor.estep.view

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JZDataSource
import cn.jzvd.JzvdStd
import com.renvenor.estep.R

/**
 * Background video player without controls (layout empty_control_video): the clip loops and taps
 * do nothing.
 */
class JzvdStdAssert : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.empty_control_video

    override fun setUp(jzDataSource: JZDataSource, screen: Int, mediaInterfaceClass: Class<*>?) {
        jzDataSource.looping = true
        super.setUp(jzDataSource, screen, mediaInterfaceClass)
    }

    override fun onClickUiToggle() {}

    // The layout has no start button or loading bar to resize.
    override fun changeStartButtonSize(size: Int) {}
}
