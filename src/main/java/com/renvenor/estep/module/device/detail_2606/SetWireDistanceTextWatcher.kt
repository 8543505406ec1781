/*
 * Keeps one wire-distance row's text field in step with its CusWireDistanceBean and validates what
 * the user enters. Each edit is trimmed by EditTextUtil and copied into item.distance at once. A
 * non-empty edit is checked one second later against max, min and the previous row's distance in
 * adapter.items. A value that fails is replaced or cleared in both the field and the bean, and the
 * fragment shows a toast.
 */
package com.renvenor.estep.module.device.detail_2606

import android.text.Editable
import android.text.TextWatcher

import com.blankj.utilcode.util.ThreadUtils
import com.renvenor.estep.R
import com.renvenor.estep.databinding.ItemSetWireDistanceBinding
import com.renvenor.estep.module.device.detail_2601.CusWireDistanceBean
import com.renvenor.estep.utils.EditTextUtil
import com.renvenor.estep.utils.showToast

class SetWireDistanceTextWatcher(
    private val itemView: ItemSetWireDistanceBinding,
    private val item: CusWireDistanceBean,
    private val max: Int,
    private val fragment: RearDerailleur2606Fragment,
    private val min: Int,
    private val holder: RearDerailleur2606Fragment.SetWireDistanceAdapter.VH,
    private val adapter: RearDerailleur2606Fragment.SetWireDistanceAdapter
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * This runs on every change, before afterTextChanged stores the text.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        EditTextUtil.keepTwoDecimals(itemView.etDistance, 5)
    }

    override fun afterTextChanged(s: Editable) {
        // The text is stored even when it is empty, so the bean holds the latest raw text until
        // the delayed check overrides it.
        item.distance = s.toString()
        if (s.toString() != "") {
            // Validate the entered value once the user has paused typing
            ThreadUtils.runOnUiThreadDelayed({
                // The text is tested again here because this block runs a second after the edit,
                // and every non-empty edit schedules its own check.
                if (s.toString() != "") {
                    if (s.toString().toFloat() > max) {
                        // Example with max 30: "45" becomes "30", the cursor moves to index 2, and
                        // the toast appends 30 to the hint. Because setText fires this watcher
                        // again, "30" is then checked and passes.
                        itemView.etDistance.setText(max.toString())
                        itemView.etDistance.setSelection(max.toString().length)
                        item.distance = max.toString()
                        fragment.showToast(fragment.getString(R.string.max_value_hint) + max)
                    } else if (s.toString().toFloat() < min) {
                        // Example with min 1: "0.5" is cleared, and the empty text schedules no
                        // further check.
                        itemView.etDistance.setText("")
                        item.distance = ""
                        fragment.showToast(fragment.getString(R.string.min_value_hint))
                    } else {
                        // The first row has no previous row, so only the range check applies to
                        // it.
                        if (holder.adapterPosition == 0) {
                            item.distance = s.toString()
                            return@runOnUiThreadDelayed
                        }
                        // Each distance must be smaller than the one in the previous row
                        val currentValue: Float = s.toString().toFloat()
                        val bean: CusWireDistanceBean =
                            adapter.items[holder.adapterPosition - 1]
                        val previousDistance: String = bean.distance
                        // Example: if the previous row holds "20", then "20" and "25" are rejected
                        // and "19.5" is accepted. An empty previous distance accepts any value in
                        // range.
                        if (previousDistance != "" && currentValue >= previousDistance.toFloat()) {
                            fragment.showToast(fragment.getString(R.string.set_wire_distance_error_tips))
                            itemView.etDistance.setText("")
                            item.distance = ""
                            return@runOnUiThreadDelayed
                        } else {
                            item.distance = s.toString()
                        }
                    }
                } else {
                    item.distance = s.toString()
                }
            }, 1000)
        }
    }
}
