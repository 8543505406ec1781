/*
 * Shows selected pictures in a list that ends with a placeholder "add" item, mDefault, while fewer
 * than mMaxSelect pictures are held. Tapping the placeholder opens the gallery, compresses the
 * chosen images with Luban and appends them; tapping a picture opens a preview of all real
 * pictures. mSelectNum tracks how many real pictures are held and decides whether the placeholder
 * is shown. Both additions and deletions are reported to the OnAddDataListener; deletions are
 * reported before the item is removed.
 */
package com.renvenor.estep.module.mine.setting

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.databinding.ItemSelectPicBinding
import com.renvenor.estep.utils.setGlideResource
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import unnamed.GlideImageEngine
import java.io.File

class SelectPictureAdapter : BaseQuickAdapter<LocalMedia, SelectPictureAdapter.VH> {

    /**
     * Upper limit of real pictures; once mSelectNum reaches it, no placeholder is appended.
     */
    var mMaxSelect = 5
    /**
     * Count of real pictures in data, excluding the placeholder.
     */
    var mSelectNum = 0
    /**
     * Empty LocalMedia used as the add-button item; items are compared with it by == to tell the
     * placeholder from real pictures.
     */
    private val mDefault = LocalMedia()
    private val mOnAddDataListener: OnAddDataListener
    val data: MutableList<LocalMedia>
    private val mActivity: Activity
    constructor(data: MutableList<LocalMedia>, mActivity: Activity, mOnAddDataListener: OnAddDataListener) : super(data) {
        this.data = data
        this.mActivity = mActivity
        this.mOnAddDataListener = mOnAddDataListener
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }



    override fun onBindViewHolder(holder: VH, position: Int, item: LocalMedia?) {
        holder.run {
            binding.ivImage.setOnClickListener {
                if (item == mDefault) {
                    // The gallery allows only the remaining slots, e.g. max 5 with 3 held lets 2
                    // more be picked.
                    PictureSelector.create(mActivity)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(mMaxSelect - mSelectNum)
                        .setCompressEngine(CompressFileEngine { context, source, call ->
                            Luban.with(MyApplication.context).load(source).ignoreBy(100)
                                .setCompressListener(object : OnNewCompressListener{
                                    override fun onStart() {
                                    }

                                    // Passes the compressed file's path back so the selector
                                    // stores it as the compressed path shown in onBindViewHolder.
                                    override fun onSuccess(source: String?, compressFile: File) {
                                        call?.onCallback(source,compressFile.absolutePath)
                                    }

                                    // On failure the source path is returned as the result, so the
                                    // picture is still kept, uncompressed.
                                    override fun onError(source: String?, e: Throwable?) {
                                        call?.onCallback(source,source)
                                    }

                                }).launch()
                        })
                        .setRecordVideoMaxSecond(14) //录制最長时间
                        .setFilterVideoMaxSecond(15)
                        .setFilterVideoMinSecond(1)
                        .setImageEngine(GlideImageEngine.createGlideEngine())
                        .forResult(object  :OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result:java.util.ArrayList<LocalMedia>) {
                                if (result.isNotEmpty()) {
                                    //判断是否存在加号
                                    if (data.size > 0) {
                                       // The placeholder is removed first so new pictures land
                                       // before it and it can be re-added at the end.
                                       if (data.last() == mDefault) {
                                           removeAt(data.size - 1)
                                       }
                                    }
                                    result.forEach {
                                        add(it)
                                    }
                                    // Runs after the placeholder is removed, so the count covers
                                    // only pictures: 3 held plus 2 picked gives 5.
                                    mSelectNum = data.size
                                    //达到最大数量则不添加
                                    if (mSelectNum != mMaxSelect) {
                                        // Reached only below the limit; with 5 of 5 the list ends
                                        // without the add item.
                                        add(mDefault)
                                    }
                                    // Receives only the newly picked pictures, not the whole list.
                                    mOnAddDataListener.onAddData(result)
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                } else {
                    // Copies the pictures without the placeholder for the preview.
                    val medialist = ArrayList<LocalMedia>()
                    data.forEach {
                        if (it != mDefault) {
                            medialist.add(it)
                        }
                    }
                    // Because the placeholder is always last, the tapped adapter position equals
                    // the picture's index in medialist.
                    PictureSelector.create(context)
                        .openPreview()
                        .setImageEngine(GlideImageEngine.createGlideEngine())
                        .setExternalPreviewEventListener(object : OnExternalPreviewEventListener{
                            // A delete in the preview uses the same path as the delete button:
                            // listener first, then removal.
                            override fun onPreviewDelete(position: Int) {
                                mOnAddDataListener.onDeleteData(position)
                                deletePos(position)
                            }

                            override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                                return false
                            }

                        })
                        .startActivityPreview(absoluteAdapterPosition, true, medialist)
                }
            }
            binding.ivPicDel.setOnClickListener {
                mOnAddDataListener.onDeleteData(bindingAdapterPosition)
                deletePos(bindingAdapterPosition)
            }

            // The placeholder shows the add icon and no delete button; real pictures load their
            // compressed path.
            if (item == mDefault) {
                binding.ivImage.setGlideResource(mActivity,R.drawable.ic_select_pic)
                binding.ivPicDel.visibility = View.GONE
            } else {
                binding.ivImage.setGlideResource(mActivity,item!!.compressPath)
                binding.ivPicDel.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Example at the limit: 5 pictures and no placeholder; the placeholder is appended, the count
     * drops to 4 and the picture at pos is removed, leaving 4 pictures plus the add item.
     */
    fun deletePos(pos: Int) {
        if (mSelectNum == mMaxSelect) {
            add(mDefault)
        }
        mSelectNum--
        data.removeAt(pos)
        notifyItemRemoved(pos)
    }


    /**
     * The binding is inflated from the parent's context by default and not attached to the parent.
     */
    class VH(parent: ViewGroup, val binding: ItemSelectPicBinding=
        ItemSelectPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)


    /**
     * Callbacks to the owner: onAddData with the new pictures after they are added, onDeleteData
     * with the position before it is removed.
     */
    interface OnAddDataListener {
        fun onAddData(list: List<LocalMedia>)
        fun onDeleteData(pos: Int)
    }
}
