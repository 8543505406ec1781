/*
 * An image view that is always measured square, sized to the width it is given.
 */
package com.renvenor.estep.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView(context: Context, attrs: AttributeSet?, defStyle: Int) : AppCompatImageView(context, attrs,defStyle){

    constructor(context: Context): this(context,null)

    constructor(context: Context,attrs: AttributeSet?): this(context,attrs,0)

    // Height follows width to keep the view square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec twice makes the height obey the same constraints as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
