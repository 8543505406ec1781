/*
 * Subscriber built with the 2501 manage activity. Its subscribe, result and error callbacks are
 * all empty, so every outcome is ignored here.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.RxSubscriber
import io.reactivex.rxjava3.disposables.Disposable

class EquipmentSaveSubscriber(activity: DeviceManage2501Activity) :
    RxSubscriber<BaseBean>(activity,false) {
    override fun onSubscribe(d: Disposable) {
    }

    override fun _onNext(t: BaseBean) {
    }

    override fun _onError(message: String) {
    }

}
