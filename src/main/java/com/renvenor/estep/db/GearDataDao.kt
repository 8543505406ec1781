/*
 * Declares the gear data operations: inserting beans, reading all or id-filtered lists as
 * Flowables, and deleting every row.
 */
package com.renvenor.estep.db

import com.renvenor.estep.module.main.GearDataListBean

import io.reactivex.rxjava3.core.Flowable

interface GearDataDao {

    fun insertData(vararg data: GearDataListBean.DataBean)

    fun loadAllData(): Flowable<List<GearDataListBean.DataBean>>

    fun searchGearFromId(dmId: Int): Flowable<List<GearDataListBean.DataBean>>

    fun deleteAll()
}
