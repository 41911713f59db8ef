package com.mi.global.shopcomponents.cartv3

import app.cart.dialogs.CartDialogListener
import app.cart.dialog.CartGroupItem
import app.cart.dialog.ConfirmDialogData
import app.cart.dialog.ProtectData
import app.coupon.CartViewModel
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCartActivityV3 {

    /**
     * Each emission opens the insurance dialog. Collecting a shared flow never returns normally,
     * so this needs its own coroutine.
     */
    private suspend fun observeInsuranceSelection(viewModel: CartViewModel) {
        viewModel.tradeInAlertFlowShared.collect(object : FlowCollector<ProtectData> {
            override suspend fun emit(value: ProtectData) {
                unitsAdapterHelper.showInsuranceDialog(value.insuranceListData, object : CartDialogListener {
                    override fun onInsuranceSelected(insuranceIds: String) {
                        super.onInsuranceSelected(insuranceIds)
                        //保险弹窗确认加保
                        value.productName?.let {
                            this@ShoppingCartActivityV3.viewModel.selectInsuranceProduct(it)
                        }
                        // The product is marked selected even when no ids come back. Insurance is
                        // added only when there is a parent unit id and at least one id.
                        value.parentUnitId?.let { parentUnitId ->
                            if (insuranceIds.isNotEmpty()) {
                                this@ShoppingCartActivityV3.viewModel.addInsurance(insuranceIds, parentUnitId)
                            }
                        }
                    }
                })
            }
        })
    }

    private suspend fun observeConfirmDialog(viewModel: CartViewModel) {
        viewModel.installFlowShared.collect(ConfirmDialogCollector(viewModel))
    }

    private suspend fun observeRedeemDialog(viewModel: CartViewModel) {
        viewModel.insuranceFlowShared.collect(RedeemDialogCollector())
    }

    private inner class ConfirmDialogCollector(private val viewModel: CartViewModel) :
        FlowCollector<ConfirmDialogData> {
        override suspend fun emit(value: ConfirmDialogData) {
            // Keys other than these three are ignored. For these keys, data must be a String or
            // the cast throws.
            if (value.key == "confirm_insurance") {
                popupDialog.setType(2).setContent(value.content)
                // popupDialog is shared, so each emission replaces the previous confirm listener
                // and only the latest content's listener acts.
                popupDialog.setOnConfirmListener { confirm ->
                    if (confirm) {
                        this@ShoppingCartActivityV3.viewModel.confirmInsurance(value.data as String)
                    }
                }
                popupDialog.show()
            } else if (value.key == "confirm_redeem" || value.key == "confirm_redeem_activity") {
                popupDialog.setType(3).setContent(value.content)
                popupDialog.setOnConfirmListener { confirm ->
                    if (confirm) {
                        viewModel.confirmRedeem(value.data as String)
                    }
                }
                popupDialog.show()
            }
        }
    }

    /**
     * This runs for any key. Data must be CartGroupItem.ServiceIntro or the cast throws. The trade-in is
     * updated only when a price quote exists.
     */
    private inner class RedeemDialogCollector : FlowCollector<ConfirmDialogData> {
        override suspend fun emit(value: ConfirmDialogData) {
            popupDialog.setType(2).setContent(value.content).setOnConfirmListener { confirm ->
                if (confirm) {
                    (value.data as CartGroupItem.ServiceIntro).tradeInInfo?.priceQuote?.let {
                        viewModel.updateTradeIn(
                            (value.data as CartGroupItem.ServiceIntro).unitId,
                            2,
                            1,
                            "",
                            it.priceQuoteId,
                            it.productName,
                            ""
                        )
                    }
                }
            }.show()
        }
    }

}
