/*
 * Lets the user send feedback made of required text, an optional phone number and optional
 * pictures. A submit tap with no pictures calls feedback("") at once; otherwise uploadPic uploads
 * the pictures and, on code 200, passes the returned picUrls to feedback. feedback builds a string
 * map, Base64-encodes the content and posts it, then shows a success toast and closes the screen.
 * mLocalMedia is kept in step with the picture grid through the adapter's add and delete
 * callbacks, and submit reads only that list.
 */
package com.renvenor.estep.module.mine.feedback

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.EncodeUtils
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.base.UploadMultipleFileBean
import com.renvenor.estep.databinding.ActFeedbackBinding
import com.renvenor.estep.module.mine.setting.SelectPictureAdapter
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.renvenor.estep.utils.UploadUtils
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class FeedbackActivity : BaseBindingActivity<ActFeedbackBinding>() {
    /**
     * Selected pictures as reported by the adapter; the submit handler uses it to decide whether
     * an upload is needed before feedback is sent.
     */
    private val mLocalMedia = mutableListOf<LocalMedia>()

    private lateinit var mAdapter: SelectPictureAdapter

    override fun initView() {
        binding
            .apply {
              include6.apply {
                tvTitle.text = getString(R.string.feedback)
              }
              rvPic.layoutManager = GridLayoutManager(this@FeedbackActivity, 3)
              // The adapter starts with one blank LocalMedia; that entry is not put into
              // mLocalMedia here, only media delivered through onAddData are.
              mAdapter = SelectPictureAdapter(
                arrayListOf(LocalMedia()),
                this@FeedbackActivity,
                object : SelectPictureAdapter.OnAddDataListener {
                  override fun onAddData(list: List<LocalMedia>) {
                    mLocalMedia.addAll(list)
                  }

                  override fun onDeleteData(pos: Int) {
                    // pos is used directly as an index into mLocalMedia, so it must match the
                    // order in which onAddData added items; an index outside the list throws.
                    mLocalMedia.removeAt(pos)
                  }
                }
              )
              rvPic.adapter = mAdapter
            }
    }

    /**
     * 上传图片
     */
    private fun uploadPic(list: MutableList<LocalMedia>) {
      // Each picture is sent from its compressPath, giving one File per selected item in selection
      // order.
      val file = mutableListOf<File>()
      list.forEach {
        file.add(File(it.compressPath))
      }
      UploadUtils.uploadMultipleFile(file, "3",
        object : RxSubscriber<UploadMultipleFileBean?>(this@FeedbackActivity, true) {

          // The Disposable is not stored; the result arrives only through _onNext and _onError.
          override fun onSubscribe(d: Disposable) {

          }

          override fun _onNext(t: UploadMultipleFileBean?) {
            t?.apply {
              // Feedback is sent only when the upload answers code 200, with the returned picUrls
              // passed through unchanged. Any other code or an error shows a message.
              if (code == 200) {
                data.picUrls.apply {
                  feedback(this)
                }
              } else {
                // Passing null makes _onError fall back to the R.string.fail text.
                _onError(null)
              }
            }
          }

          override fun _onError(message: String?) {
            showToast(this@FeedbackActivity, message ?: getString(R.string.fail))
          }
        }
      )
    }

    /**
     * 反馈
     * @param picUrls
     */
    private fun feedback(picUrls: String) {
      // img and mobile are added only when non-empty, while empty content stops the send with a
      // hint. With pictures attached, this content check runs only after the upload has finished.
      // Example: no pictures, empty phone and content "hi" give a map holding only content.
      val map = HashMap<String, String>()
      if (picUrls != "") {
        map["img"] = picUrls
      }
      if (binding.etPhone.text.toString() != "") {
        map["mobile"] = binding.etPhone.text.toString()
      }
      if (binding.etFeedbackContent.text.toString() == "") {
        showToast(this@FeedbackActivity, getString(R.string.enter_feedback_content_hint))
        return
      }
      // encodeToByteArray gives UTF-8 bytes, so "hi" is sent as "aGk=". FeedbackListActivity
      // decodes the same way when it shows the history.
      map["content"] = EncodeUtils.base64Encode2String(binding.etFeedbackContent.text.toString().encodeToByteArray())

      RetrofitManager.service.feedback(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          object : RxSubscriber<BaseBean?>(this@FeedbackActivity, true) {
            override fun onSubscribe(d: Disposable) {

            }

            // Only code 200 shows the success toast and closes the screen; other codes leave the
            // form open without a message.
            override fun _onNext(t: BaseBean?) {
              t?.apply {
                if (code == 200) {
                  showToast(this@FeedbackActivity, getString(R.string.success))
                  finish()
                }
              }
            }

            override fun _onError(message: String?) {

            }

          }
        )
    }

    override fun initListener() {
      binding
        .apply {
          historicalFeedback.setOnClickListener {
            startActivity(this@FeedbackActivity, FeedbackListActivity::class.java)
          }
          include6.apply {
              include6.ivBack.setOnClickListener { finish() }
          }
          feedbackSubmit.setOnClickListener {
            // Without pictures, the empty string tells feedback() to leave out the img field.
            if (mLocalMedia.isEmpty()) {
              feedback("")
              return@setOnClickListener
            }
            uploadPic(mLocalMedia)
          }
        }
    }

    override fun initData() {
    }
}
