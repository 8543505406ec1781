/*
 * Fills itself with a thumbnail collage of one, two or three image sources loaded by Glide, each
 * cropped to fill its slot and replaced by the app logo if loading fails. Each call to setList
 * clears the previous images first, and a list of any other size leaves the view empty.
 */
package com.renvenor.estep.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.AdaptScreenUtils
import com.bumptech.glide.Glide
import com.renvenor.estep.R

class ImageThumbView :LinearLayout{

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context,attrs)

    /**
     * Expects entries that Glide can load from a String, such as paths or URLs.
     */
    fun setList(list: List<String>){
        this.removeAllViews()
        when(list.size){
            1->{
                orientation = HORIZONTAL
                val imageView = ImageView(context)
                imageView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(context).load(list[0]).error(R.drawable.ic_logo).into(imageView)
                this.addView(imageView)
            }
            2->{
                orientation = HORIZONTAL
                for (index in 0 until 2){
                    val imageView = ImageView(context)
                    // Zero width with weight 1 splits the width evenly between the two images.
                    val imageParams = LayoutParams(0,LayoutParams.MATCH_PARENT,1f)
                    // Only the second image gets a start margin, which leaves a 1 pt gap between
                    // the pair, while the first gets 0.
                    imageParams.marginStart = if (index == 1) AdaptScreenUtils.pt2Px(1f) else 0f.toInt()
                    imageView.layoutParams = imageParams
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(context).load(list[index]).error(R.drawable.ic_logo).into(imageView)
                    this.addView(imageView)
                }
            }
            3->{
                // One large image on the left, two stacked on the right
                orientation = HORIZONTAL
                val imageView = ImageView(context)
                imageView.layoutParams = LayoutParams(0,LayoutParams.MATCH_PARENT,1f)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setPadding(0,0,0,0)
                Glide.with(context).load(list[0]).error(R.drawable.ic_logo).into(imageView)
                this.addView(imageView)
                val linearLayout = LinearLayout(context)
                // The right column takes the other half of the width and is offset 1 pt from the
                // left image.
                val params = LayoutParams(0,LayoutParams.MATCH_PARENT,1f)
                params.marginStart = AdaptScreenUtils.pt2Px(1f)
                linearLayout.layoutParams = params
                linearLayout.orientation = LinearLayout.VERTICAL
                this.addView(linearLayout)
                for (index in 1 until 3){
                    val imageView = ImageView(context)
                    // Zero height with weight 1 stacks the two right images at half the height
                    // each.
                    imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,0,1f)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    // The lower image alone gets 1 pt of top padding, which separates it from the
                    // one above.
                    imageView.setPadding(0,if (index == 2) AdaptScreenUtils.pt2Px(1f) else 0,0,0)
                    Glide.with(context).load(list[index]).error(R.drawable.ic_logo).into(imageView)
                    linearLayout.addView(imageView)
                }
            }
        }
    }

}
