/*
 * A bottom sheet with three action rows (delete, rename, move) whose clicks are forwarded to the
 * listener given at construction. The rows are looked up in onCreate, so setSelectedNum only
 * changes the rename row once the popup has been created; before that its safe call does nothing.
 */
package com.renvenor.estep.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.renvenor.estep.R
import com.lxj.xpopup.core.BottomPopupView

class DeviceBottomBarPopup(context: Context, listener: OnDeleteListener): BottomPopupView(context) {

    var llDel : LinearLayout? = null
    var llReName : LinearLayout? = null
    var llMove : LinearLayout? = null

    var onDeleteListener = listener

    override fun getImplLayoutId(): Int {
        return R.layout.device_bar_2
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * Fixed at 100 dp, converted to pixels, whatever the inflated layout's own height is.
     */
    override fun getPopupHeight(): Int {
        return ConvertUtils.dp2px(100.0f)
    }

    override fun onCreate() {
        super.onCreate()
        llDel = findViewById(R.id.ll_del)
        llReName = findViewById(R.id.ll_reName)
        llMove = findViewById(R.id.ll_move)

        llDel!!.setOnClickListener {
            onDeleteListener.onDelete()
        }

        llReName!!.setOnClickListener {
            onDeleteListener.onReName()
        }

        llMove!!.setOnClickListener {
            onDeleteListener.onMove()
        }
    }

    /**
     * For example, num 0 or 1 shows the rename row and num 2 hides it.
     */
    fun setSelectedNum(num: Int) {
        // Renaming is only offered for a single selection
        if (num <= 1) {
            llReName?.visibility = View.VISIBLE
        } else {
            llReName?.visibility = View.GONE
        }
    }

    interface OnDeleteListener {
        fun onDelete()
        fun onReName()
        fun onMove()
    }

}
