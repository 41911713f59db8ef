/*
 * Lists out-of-stock checkout items and, on remove, deletes them on the server, then reports the
 * outcome to a ResultListener. Items are split by type into bargain and regular id lists, and a
 * background thread sends up to two blocking requests in turn, one for each non-empty list. Server
 * error messages are toasted and the final result is posted back on the UI thread, but only while
 * the context is a live Activity. The loading flag stops a second remove tap from starting another
 * run until the first one finishes, and the remove path itself never dismisses the dialog.
 */
package com.mi.global.shopcomponents.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.RequestFuture
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.adapter.checkout.OutOfStockAdapter
import com.mi.global.shopcomponents.cart.model.CartEditResult
import com.mi.global.shopcomponents.newmodel.checkout.NewCheckoutCartItem
import com.mi.global.shopcomponents.request.GoRequest
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.global.shopcomponents.util.StatsLogger
import com.mi.util.RequestManager

class NoStockDialog(context: Context, list: ArrayList<NewCheckoutCartItem>) :
    Dialog(context, R.style.BaseDialog) {

    interface ResultListener {
        fun onSuccess()
        fun onError()
    }

    private val context: Context
    private var dataList: ArrayList<NewCheckoutCartItem>
    private var listener: ResultListener? = null
    /**
     * Set on the UI thread when a removal starts and cleared on the background thread once both
     * requests are done.
     */
    private var loading: Boolean = false

    init {
        this.context = context
        dataList = list
        setContentView(R.layout.dialog_no_stock)
        StatsLogger.onEvent("warehouse-nostock_show", "checkout")
        val backBtn: View = findViewById<View>(R.id.no_stock_dialog_back)
        backBtn.setOnClickListener { view ->
            onClickBack(
                this,
                view
            )
        }
        val removeBtn: View = findViewById<View>(R.id.no_stock_dialog_remove)
        removeBtn.setOnClickListener { view ->
            onClickRemove(
                this,
                view
            )
        }
        val recyclerView: RecyclerView = findViewById(R.id.no_stock_dialog_list)
        recyclerView.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        val adapter = OutOfStockAdapter(getContext())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(OutOfStockAdapter.SpacingItemDecoration(dataList.size))
        adapter.setData(dataList)
    }

    /**
     * Back only closes the dialog; nothing is removed and the listener is not called.
     */
    private fun onClickBack(dialog: NoStockDialog, view: View) {
        dialog.dismiss()
        StatsLogger.onEvent("warehouse-nostock_back_click", "checkout")
    }

    private fun onClickRemove(dialog: NoStockDialog, view: View) {
        dialog.removeSelectedItems()
        StatsLogger.onEvent("warehouse-nostock_remove_click", "checkout")
    }

    /**
     * 取消要购买的商品
     */
    private fun removeSelectedItems() {
        // Example: items A (bargain), B and C give sbBargain "A" and sb "B,C"; ids are joined with
        // commas, with no comma before the first.
        val sb = StringBuilder()
        val sbBargain = StringBuilder()
        for (data in dataList) {
            if (TextUtils.equals("bargain", data.getType)) {
                if (TextUtils.isEmpty(sbBargain)) {
                    sbBargain.append(data.itemId)
                } else {
                    sbBargain.append(",").append(data.itemId)
                }
            } else {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(data.itemId)
                } else {
                    sb.append(",").append(data.itemId)
                }
            }
        }
        // The id lists are built on every tap, but while a run is in progress this returns without
        // sending anything.
        if (loading) {
            return
        }
        loading = true
        // The network calls block on future.get, so they run on the shared AsyncTask pool rather
        // than the UI thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable { run(sbBargain, this, sb) })
    }

    /**
     * Sends the bargain delete and then the cart delete, each waiting for its reply before going
     * on.
     */
    private fun run(
            sbBargain: StringBuilder,
            dialog: NoStockDialog,
            sb: StringBuilder
    ) {
        var unSelectSuccess = true
        var deleteSuccess = true
        // With no bargain items deleteSuccess is false, which on its own does not cause onError;
        // see notifyResult.
        if (!TextUtils.isEmpty(sbBargain)) {
            val builder: Uri.Builder = Uri.parse(
                ApiUrls.appendItemIds(
                    ApiUrls.bargainDeleteBaseUrl(),
                    sbBargain.toString()
                )
            ).buildUpon()
            val future = RequestFuture.newFuture<CartEditResult>()
            val req =
                GoRequest(
                    builder.toString(),
                    CartEditResult::class.java,
                    future
                )
            RequestManager.getInstance().add(req)
            // Any exception from the request or its wait becomes a null result and counts as a
            // failure with no toast.
            val result: CartEditResult? = try { future.get() } catch (e: Exception) { null }
            if (result == null || result.errno != 0) {
                deleteSuccess = false
                val context: Context = dialog.context
                // A toast is shown only when the server answered with a nonzero errno and the
                // activity is neither finishing nor destroyed.
                if (result != null && context is Activity && !(context as Activity).isFinishing() && !(context as Activity).isDestroyed()) {
                        (context as Activity).runOnUiThread { showBargainError(dialog, result) }
                }
            }
        } else {
            deleteSuccess = false
        }
        if (!TextUtils.isEmpty(sb)) {
            val builder: Uri.Builder = Uri.parse(
                ApiUrls.buildCartDeleteUrl(
                    ApiUrls.cartDeleteBaseUrl(),
                    "",
                    sb.toString(),
                    "",
                    "",
                    "0"
                )
            ).buildUpon()
            val future = RequestFuture.newFuture<CartEditResult>()
            val req =
                GoRequest(
                    builder.toString(),
                    CartEditResult::class.java,
                    future
                )
            RequestManager.getInstance().add(req)
            val result: CartEditResult? = try { future.get() } catch (e: Exception) { null }
            if (result == null || result.errno != 0) {
                unSelectSuccess = false
                val context: Context = dialog.context
                if (result != null && context is Activity && !(context as Activity).isFinishing() && !(context as Activity).isDestroyed()
                ) {
                    (context as Activity).runOnUiThread { showItemError(dialog, result) }
                }
            }
        } else {
            unSelectSuccess = false
        }
        // Cleared before the liveness check, so a later tap can start a new run even when no
        // result is delivered.
        dialog.loading = false
        val context: Context = dialog.context
        // If the context is not an Activity, or it is finishing or destroyed, no listener callback
        // is made.
        if (context is Activity) {
            if ((context as Activity).isDestroyed() || (context as Activity).isFinishing()) {
                return
            }
            (context as Activity).runOnUiThread { notifyResult(unSelectSuccess, deleteSuccess, dialog) }
        }
    }

    private fun showBargainError(dialog: NoStockDialog, result: CartEditResult) {
        Toast.makeText(dialog.context, result.errmsg, Toast.LENGTH_SHORT).show()
    }

    private fun showItemError(dialog: NoStockDialog, result: CartEditResult) {
        Toast.makeText(dialog.context, result.errmsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reports onError only when both flags are false; e.g. a failed bargain delete with a
     * successful cart delete still gives onSuccess, and so does a list with only regular items
     * whose delete succeeds.
     */
    private fun notifyResult(
            unSelectSuccess: Boolean,
            deleteSuccess: Boolean,
            dialog: NoStockDialog
    ) {
        if (!unSelectSuccess && !deleteSuccess) {
            dialog.listener?.onError()
        } else {
            dialog.listener?.onSuccess()
        }
    }

    fun setListener(listener: ResultListener) {
        this.listener = listener
    }
}
