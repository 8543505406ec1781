/*
 * Receives a BaseBean result through an RxSubscriber created with false as its second argument,
 * and ignores the value, the error message and the Disposable.
 */
package com.renvenor.estep.module.device.detail_2606

import android.content.Context

import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.RxSubscriber

import io.reactivex.rxjava3.disposables.Disposable

class SaveShiftNumSubscriber(context: Context?) : RxSubscriber<BaseBean>(context, false) {
    override fun _onNext(t: BaseBean?) {

    }

    override fun _onError(msg: String?) {

    }

    override fun onSubscribe(d: Disposable) {

    }
}
